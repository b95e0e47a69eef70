/*
 * Sends a new nickname to the server through a UserNameRepository and posts the returned User on
 * the default EventBus under the nickname tag. The request runs on an io thread and delivers on
 * the main thread. Failures are left to the subscriber's default handling through errorHandler, so
 * no event is posted for them. onDestroy clears the error handler and the context, so
 * updateUserName must not be called after it.
 */
package cn.alvirex.fenqi.mvp.user.setting.ui.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.user.setting.ui.model.UserNameRepository;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;
import timber.log.Timber;

public class UserNamePresenter extends BasePresenter<UserNameRepository> {
    private RxErrorHandler errorHandler;
    private List<User> users = new ArrayList<>();
    private RxPermissions permissions;
    private Context mContext;

    public UserNamePresenter(AppComponent component, Context context,
                             RxPermissions permissions) {
        super(component.repositoryManager().createRepository(UserNameRepository.class));
        this.errorHandler = component.rxErrorHandler();
        this.permissions = permissions;
        this.mContext = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        Timber.d("onCreate");
    }

    private String userName;

    public void updateUserName(String userName) {
        this.userName = userName;
        // With a retry count of 0 in RetryWithDelay, a failed request is not repeated and goes
        // straight to errorHandler.
        mModel.ModifyUserName(userName, false)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        // The repository's observable must emit a User for this cast to succeed.
                        postUser((User) o);
                    }

                    public void postUser(User e) {
                        EventBus.getDefault().post(e, "user_actvity_nick");

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.users = null;
        this.errorHandler = null;
        // Clearing mContext means the presenter keeps no reference to the screen's context after
        // destruction.
        this.mContext = null;
    }
}
