/*
 * Runs a User request on the io scheduler, delivers it on the main thread and posts the user to
 * EventBus under the caller's tag. Each subscription is handed to addDispose as it starts, and
 * errors reach the injected RxErrorHandler.
 */
package cn.alvirex.fenqi.mvp.common.presenter;

import cn.alvirex.fenqi.mvp.model.entity.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IModel;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

/**
 * Presenter of screens that hear back through EventBus: each reply is posted under the tag the
 * screen's @Subscriber waits for; failures go to the error handler.
 */
public abstract class TagPostPresenter<M extends IModel> extends BasePresenter<M> {
    protected RxErrorHandler errorHandler;

    protected TagPostPresenter(M model, RxErrorHandler errorHandler) {
        super(model);
        this.errorHandler = errorHandler;
    }

    protected void request(Observable<User> observable, String tag) {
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
        // Nulled after super.onDestroy, so request belongs before the presenter is destroyed.
        errorHandler = null;
    }
}
