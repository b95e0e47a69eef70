package cn.alvirex.fenqi.mvp.user.modifyphone.ui.presenter;

import android.content.Context;

import cn.alvirex.fenqi.mvp.common.model.CommonRepository;
import cn.alvirex.fenqi.mvp.common.presenter.TagPostPresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.di.component.AppComponent;

/**
 * Picture captcha of the identify screen: a new captcha (vcode and image in one reply) is posted
 * under "get_indentify_code", the check of the typed captcha under "check_is_phone_num".
 */
public class CheckISPhoneNumPresenter extends TagPostPresenter<CommonRepository> {

    public CheckISPhoneNumPresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(CommonRepository.class), appComponent.rxErrorHandler());
    }

    // 获取图形验证码
    public void requestPictureCode() {
        request(mModel.pictVcode(), "get_indentify_code");
    }

    // 校验图形验证码
    public void checkVerifyCode(String phone, String vcode, String code, String type) {
        request(mModel.CheckVcode(phone, vcode, code, type), "check_is_phone_num");
    }
}
