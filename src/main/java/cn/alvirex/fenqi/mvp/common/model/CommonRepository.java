/*
 * Wraps the network endpoints used by the shared phone, captcha, registration and
 * reverse-verification flows as RxJava Observables. Each method asks the injected
 * IRepositoryManager for the CommonService Retrofit interface and forwards its arguments unchanged
 * to one service method, so the HTTP path, verb and parameter encoding are all set by
 * CommonService's annotations. The class keeps no state beyond the manager. Callers such as
 * CommonPresenter choose the schedulers and subscribe, since nothing here does.
 */
package cn.alvirex.fenqi.mvp.common.model;

import cn.alvirex.fenqi.mvp.common.model.api.service.CommonService;
import cn.alvirex.fenqi.mvp.login.entity.LoginEntity;
import cn.alvirex.fenqi.mvp.model.entity.User;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * @explain 公共模型从网络获取数据的封装
 */
public class CommonRepository implements IModel {

    /**
     * Set once in the constructor and used by every request method to obtain the Retrofit service.
     */
    private IRepositoryManager mManager;

    public CommonRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    /**
     * Left empty: the only state is the manager reference, and no subscription is held here.
     */
    @Override
    public void onDestroy() {

    }

    // 检测手机号
    public Observable<User> CheckPhoneNum(String phoneNum) {
        // The service is fetched from the manager on every call rather than stored in a field, so
        // each method stands alone.
        return mManager.createRetrofitService(CommonService.class)
                .checkPhoneNum(phoneNum);
    }

    // 检测手机号是否注册
    public Observable<User> CheckISPhoneNum(String phoneNum) {
        return mManager.createRetrofitService(CommonService.class)
                .checkISPhoneNum(phoneNum);
    }

    // 检测验证码
    public Observable<User> CheckVcode(String phone, String vcode, String code, String type) {
        return mManager.createRetrofitService(CommonService.class)
                .checkVcode(phone, vcode, code, type);
    }

    // 获取图形验证码
    public Observable<User> pictVcode() {
        return mManager.createRetrofitService(CommonService.class)
                .pictVcode();
    }

    // 获取图形验证码图片
    public Observable<User> getPicCode(String vcode) {
        // Sends vcode as the query parameter of the captcha-picture endpoint, which pictVcode does
        // not take.
        return mManager.createRetrofitService(CommonService.class)
                .pictCode(vcode);
    }

    // 注册
    public Observable<User> RegisterPhone(String phone, String pwd) {
        return mManager.createRetrofitService(CommonService.class)
                .setRegister(phone, pwd);
    }

    // 忘记密码信息
    public Observable<User> ForgetPhone(String phone, String pwd) {
        return mManager.createRetrofitService(CommonService.class)
                .setForget(phone, pwd);
    }

    // 确认验证信息
    public Observable<User> startVerfyPhone(String phone) {
        // Issues the GET that starts reverse verification; VerfyPhone below posts the check itself
        // and is the only method here typed as LoginEntity.
        return mManager.createRetrofitService(CommonService.class)
                .startVerfyPhine(phone);
    }

    // 确认验证信息
    public Observable<LoginEntity> VerfyPhone(String phone) {
        return mManager.createRetrofitService(CommonService.class)
                .verfyPhine(phone);
    }
}
