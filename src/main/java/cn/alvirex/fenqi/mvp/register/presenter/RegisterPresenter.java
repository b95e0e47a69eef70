package cn.alvirex.fenqi.mvp.register.presenter;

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
 * Sets the password of a new account ("setpsw_activity_setpse") or of a forgotten one
 * ("forget_setpsw_activity_setpse"). Failures go to the error handler.
 */
public class RegisterPresenter extends BasePresenter<CommonRepository> {
    private RxErrorHandler errorHandler;

    public RegisterPresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(CommonRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    // 注册
    public void registerPhone(String phone, String password) {
        request(mModel.RegisterPhone(phone, password), "setpsw_activity_setpse");
    }

    // 忘记密码
    public void forgetPassword(String phone, String password) {
        request(mModel.ForgetPhone(phone, password), "forget_setpsw_activity_setpse");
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
