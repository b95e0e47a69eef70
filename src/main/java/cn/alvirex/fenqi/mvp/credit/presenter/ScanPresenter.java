package cn.alvirex.fenqi.mvp.credit.presenter;

import android.content.Context;

import cn.alvirex.fenqi.mvp.common.presenter.TagPostPresenter;
import cn.alvirex.fenqi.mvp.credit.model.CreditRepository;
import cn.alvirex.fenqi.mvp.model.entity.User;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

/**
 * Presenter of the scan result screen: the reply is posted under "credit_scan_info", a failure
 * under "credit_scan_info_faild" (the screen shows its retry page and the message itself).
 */
public class ScanPresenter extends TagPostPresenter<CreditRepository> {

    public ScanPresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(CreditRepository.class), appComponent.rxErrorHandler());
    }

    /**
     * @param qrUrl the scanned text, sent as is
     */
    public void requestScanInfo(String qrUrl) {
        mModel.scanInfo(qrUrl)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<User>(errorHandler) {
                    @Override
                    public void onNext(User user) {
                        EventBus.getDefault().post(user, "credit_scan_info");
                    }

                    @Override
                    public void onError(Throwable t) {
                        EventBus.getDefault().post(t, "credit_scan_info_faild");
                    }
                });
    }
}
