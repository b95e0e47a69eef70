package cn.alvirex.fenqi.mvp.register.presenter;

import android.content.Context;

import cn.alvirex.fenqi.mvp.common.model.CommonRepository;
import cn.alvirex.fenqi.mvp.common.presenter.TagPostPresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.di.component.AppComponent;

/**
 * Sets the password of a new account ("setpsw_activity_setpse") or of a forgotten one
 * ("forget_setpsw_activity_setpse"). Failures go to the error handler.
 */
public class RegisterPresenter extends TagPostPresenter<CommonRepository> {

    public RegisterPresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(CommonRepository.class), appComponent.rxErrorHandler());
    }

    // 注册
    public void registerPhone(String phone, String password) {
        request(mModel.RegisterPhone(phone, password), "setpsw_activity_setpse");
    }

    // 忘记密码
    public void forgetPassword(String phone, String password) {
        request(mModel.ForgetPhone(phone, password), "forget_setpsw_activity_setpse");
    }
}
