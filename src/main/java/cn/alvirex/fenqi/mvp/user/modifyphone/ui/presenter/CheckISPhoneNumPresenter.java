package cn.alvirex.fenqi.mvp.user.modifyphone.ui.presenter;

import android.content.Context;

import cn.alvirex.fenqi.mvp.common.model.CommonRepository;
import cn.alvirex.fenqi.mvp.model.entity.User;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

/**
 * Picture captcha of the identify screen: a new captcha (vcode and image in one reply) is posted
 * under "get_indentify_code", the check of the typed captcha under "check_is_phone_num".
 */
public class CheckISPhoneNumPresenter extends BasePresenter<CommonRepository> {
    private RxErrorHandler errorHandler;

    public CheckISPhoneNumPresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(CommonRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    // 获取图形验证码
    public void requestPictureCode() {
        request(mModel.pictVcode(), "get_indentify_code");
    }

    // 校验图形验证码
    public void checkVerifyCode(String phone, String vcode, String code, String type) {
        request(mModel.CheckVcode(phone, vcode, code, type), "check_is_phone_num");
    }

    private void request(Observable<User> observable, String tag) {
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<User>(errorHandler) {
                    @Override
                    public void onNext(User user) {
                        EventBus.getDefault().post(user, tag);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }
}
