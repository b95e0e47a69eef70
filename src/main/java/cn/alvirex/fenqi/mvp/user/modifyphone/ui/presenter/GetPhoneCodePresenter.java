package cn.alvirex.fenqi.mvp.user.modifyphone.ui.presenter;

import android.content.Context;

import cn.alvirex.fenqi.mvp.common.presenter.TagPostPresenter;
import cn.alvirex.fenqi.mvp.user.modifyphone.ui.model.GetPhoneCodeRepository;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.di.component.AppComponent;

/**
 * SMS code presenter of the register and phone code screens. Replies are posted under
 * "get_message_code", "get_message_code_first" and "verfy_message_code"; failures go to the
 * error handler, which also closes the loading dialog.
 */
public class GetPhoneCodePresenter extends TagPostPresenter<GetPhoneCodeRepository> {

    public GetPhoneCodePresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(GetPhoneCodeRepository.class), appComponent.rxErrorHandler());
    }

    /**
     * Sends a code on request. The send_sms call takes no purpose, so type is not sent.
     */
    public void getPhoneCode(String phone, String type) {
        request(mModel.getPhoneCode(phone), "get_message_code");
    }

    /**
     * The same request, sent by itself when the screen opens.
     */
    public void getPhoneCodeFirst(String phone, String type) {
        request(mModel.getPhoneCode(phone), "get_message_code_first");
    }

    // 校验短信验证码
    public void verifyCode(String phone, String code, String type) {
        request(mModel.verfyCode(phone, code, type), "verfy_message_code");
    }

    /**
     * Binds phone as the new number with its code; update_mobile_number takes no type.
     */
    public void updateMobileNumber(String phone, String code, String type) {
        request(mModel.updateMobileNumber(phone, code), "verfy_message_code");
    }
}
