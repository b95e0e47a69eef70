/*
 * Turns each SMS code call into an Observable of the common User reply by asking the repository
 * manager for the CommonService Retrofit service on every call. Nothing is cached or combined
 * here; the presenter subscribes and reads the reply.
 */
package cn.alvirex.fenqi.mvp.user.modifyphone.ui.model;

import cn.alvirex.fenqi.mvp.common.model.api.service.CommonService;
import cn.alvirex.fenqi.mvp.model.entity.User;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * SMS code requests: sending a code, checking it, and binding a new phone number with it.
 */
public class GetPhoneCodeRepository implements IModel {
    private IRepositoryManager mManager;

    public GetPhoneCodeRepository(IRepositoryManager repositoryManager) {
        mManager = repositoryManager;
    }

    // 获取短信验证码
    public Observable<User> getPhoneCode(String phone) {
        return mManager.createRetrofitService(CommonService.class).getPhoneCode(phone);
    }

    // 校验短信验证码
    public Observable<User> verfyCode(String phone, String code, String type) {
        return mManager.createRetrofitService(CommonService.class).verfyCode(phone, code, type);
    }

    // 修改手机号
    public Observable<User> updateMobileNumber(String phone, String smsCode) {
        return mManager.createRetrofitService(CommonService.class).updateMobileNumber(phone, smsCode);
    }

    /**
     * Left empty because the repository holds nothing of its own to release.
     */
    @Override
    public void onDestroy() {

    }
}
