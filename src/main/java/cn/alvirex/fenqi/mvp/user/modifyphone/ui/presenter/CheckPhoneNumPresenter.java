package cn.alvirex.fenqi.mvp.user.modifyphone.ui.presenter;

import android.content.Context;

import cn.alvirex.fenqi.mvp.common.model.CommonRepository;
import cn.alvirex.fenqi.mvp.model.entity.User;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

/**
 * Checks that a new phone number can be bound; the reply is posted under "check_phone_num".
 */
public class CheckPhoneNumPresenter extends BasePresenter<CommonRepository> {
    private RxErrorHandler errorHandler;

    public CheckPhoneNumPresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(CommonRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    // 检测手机号是否可用
    public void checkPhoneNum(String phone) {
        mModel.CheckPhoneNum(phone)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<User>(errorHandler) {
                    @Override
                    public void onNext(User user) {
                        EventBus.getDefault().post(user, "check_phone_num");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }
}
