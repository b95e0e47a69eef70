package cn.alvirex.fenqi.mvp.common.model;

import cn.alvirex.fenqi.mvp.common.model.api.service.CommonService;
import cn.alvirex.fenqi.mvp.login.entity.LoginEntity;
import cn.alvirex.fenqi.mvp.model.entity.User;

import io.reactivex.Observable;

import me.jessyan.art.mvp.a_2;
import me.jessyan.art.mvp.c;

/**
 * @explain 公共模型从网络获取数据的封装
 */
public class CommonRepository implements a_2 {

    private c mManager;

    public CommonRepository(c mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    // 检测手机号
    public Observable<User> CheckPhoneNum(String phoneNum) {
        return mManager.D(CommonService.class)
                .checkPhoneNum(phoneNum);
    }

    // 检测手机号是否注册
    public Observable<User> CheckISPhoneNum(String phoneNum) {
        return mManager.D(CommonService.class)
                .checkISPhoneNum(phoneNum);
    }

    // 检测验证码
    public Observable<User> CheckVcode(String key, String vcode, String code, String type) {
        return mManager.D(CommonService.class)
                .checkVcode(key, vcode, code, type);
    }

    // 获取图形验证码
    public Observable<User> pictVcode() {
        return mManager.D(CommonService.class)
                .pictVcode();
    }

    // 获取图形验证码图片
    public Observable<User> getPicCode(String vcode) {
        return mManager.D(CommonService.class)
                .pictCode(vcode);
    }

    // 注册
    public Observable<User> RegisterPhone(String key, String pwd) {
        return mManager.D(CommonService.class)
                .setRegister(key, pwd);
    }

    // 忘记密码信息
    public Observable<User> ForgetPhone(String key, String pwd) {
        return mManager.D(CommonService.class)
                .setForget(key, pwd);
    }

    // 确认验证信息
    public Observable<User> startVerfyPhone(String key) {
        return mManager.D(CommonService.class)
                .startVerfyPhine(key);
    }

    // 确认验证信息
    public Observable<LoginEntity> VerfyPhone(String key) {
        return mManager.D(CommonService.class)
                .verfyPhine(key);
    }
}
