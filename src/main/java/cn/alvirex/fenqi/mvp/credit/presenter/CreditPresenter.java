package cn.alvirex.fenqi.mvp.credit.presenter;

import android.content.Context;

import cn.alvirex.fenqi.mvp.credit.model.CreditRepository;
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
 * Presenter of the credit tab (also handed to the welcome and guide screens, which call nothing
 * on it). The banner reply reaches CreditFragment under the "credit_fragmnet_info_border" tag.
 */
public class CreditPresenter extends BasePresenter<CreditRepository> {
    private RxErrorHandler errorHandler;

    public CreditPresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(CreditRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Loads the banner pictures. Failures only go to the error handler; CreditFragment asks again
     * when the network comes back.
     */
    public void loadBorder() {
        mModel.creditBorder("android")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<User>(errorHandler) {
                    @Override
                    public void onNext(User user) {
                        EventBus.getDefault().post(user, "credit_fragmnet_info_border");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }
}
