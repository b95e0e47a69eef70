/*
 * Drives the settings screen's two network actions: logging out and loading the current user, both
 * through a SettingRepository taken from the app component's repository manager. Each action runs
 * its request on an io thread, delivers on the main thread and registers its subscription with the
 * base presenter through addDispose. Results never go to a view directly. They are posted on the
 * default EventBus under a string tag, so a subscriber registered for that tag is what sees them.
 * onDestroy clears the error handler, so neither action should be started after it.
 */
package cn.alvirex.fenqi.mvp.user.setting.ui.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.text.TextUtils;

import cn.alvirex.fenqi.app.utils.ErrorHelper;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.model.entity.UserEntity;
import cn.alvirex.fenqi.mvp.user.setting.ui.model.SettingRepository;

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

public class SettingPresenter extends BasePresenter<SettingRepository> {
    private RxErrorHandler errorHandler;
    private List<User> users = new ArrayList<>();
    private RxPermissions permissions;
    private Context mContext;

    public SettingPresenter(AppComponent component, Context context,
                            RxPermissions permissions) {
        super(component.repositoryManager().createRepository(SettingRepository.class));
        this.errorHandler = component.rxErrorHandler();
        this.permissions = permissions;
        this.mContext = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        Timber.d("onCreate");
    }


    public void logout() {
        // The first subscribeOn keeps the logout request on an io thread. The later
        // subscribeOn(mainThread) decides where doOnSubscribe runs, so addDispose is called on the
        // main thread. RetryWithDelay takes a retry count and a delay in seconds; with a count of
        // 0, a failure goes straight to the error handler without a repeat.
        mModel.logout()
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

                        // The repository's observable must emit a User; any other value fails this
                        // cast inside onNext.
                        postUser((User) o);
                    }

                    public void postUser(User e) {
                        EventBus.getDefault().post(e, "my_fragment_exquit");

                    }
                });
    }

    public void loadUser() {
        // Unlike logout, this chain has no retry and no second subscribeOn, so doOnSubscribe runs
        // on the subscribing thread.
        mModel.getUser()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        postUserEntity((UserEntity) o);
                    }

                    public void postUserEntity(UserEntity e) {
                        EventBus.getDefault().post(e, "userentity");

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Overriding onError replaces the subscriber's default routing to
                        // errorHandler. A failed load only shows a toast, shows nothing when
                        // ErrorHelper yields an empty message, and posts no event.
                        if (!TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            ToastUtil.show(mContext.getApplicationContext(), ErrorHelper.getErrorMessage(mContext, t));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.users = null;
        this.errorHandler = null;
    }
}
