/*
 * Runs the two reverse phone-verification requests for a screen and reports back through a
 * ReQuestResultLintener. Each request is subscribed on the IO scheduler and observed on the
 * Android main thread, so listener callbacks arrive on the UI thread. Each subscription is
 * registered with addDispose. The repository comes from the AppComponent's repository manager, and
 * onDestroy drops the error handler and listener references.
 */
package cn.alvirex.fenqi.mvp.common.presenter;

import cn.alvirex.fenqi.mvp.common.model.CommonRepository;
import cn.alvirex.fenqi.mvp.login.entity.LoginEntity;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.user.setting.ui.model.inter.ReQuestResultLintener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @explain 公共展示层
 */
public class CommonPresenter extends BasePresenter<CommonRepository> {
    /**
     * Passed to each ErrorHandleSubscriber. Because both onError overrides skip super, the
     * subscriber's own error handling does not run for these requests.
     */
    private RxErrorHandler errorHandler;
    /**
     * Receives ReQuestResult, ReQuestSuccess and ReQuestResultfaild; it is null after onDestroy.
     */
    private ReQuestResultLintener listener;

    public CommonPresenter(AppComponent appComponent, ReQuestResultLintener listener) {
        // The repository manager builds the CommonRepository that becomes mModel in the base
        // presenter.
        super(appComponent.repositoryManager().createRepository(CommonRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
        this.listener = listener;
    }

    // 开始反向验证手机号: the reply goes to ReQuestResult, a failure to ReQuestResultfaild
    public void startVerfyPhone(String phone) {
        // doOnSubscribe hands the Disposable to addDispose at subscription time, and observeOn
        // placed after it moves only the downstream callbacks to the main thread.
        mModel.startVerfyPhone(phone)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<User>(errorHandler) {
                    @Override
                    public void onNext(User user) {
                        listener.ReQuestResult(user);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed request comes here instead of through the error handler, so the
                        // listener gets the raw Throwable.
                        listener.ReQuestResultfaild(t);
                    }
                });
    }

    // 反向验证手机号: the reply goes to ReQuestSuccess, a failure to ReQuestResultfaild
    public void verfyPhone(String phone) {
        mModel.VerfyPhone(phone)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<LoginEntity>(errorHandler) {
                    @Override
                    public void onNext(LoginEntity loginEntity) {
                        // The LoginEntity from the reverse-verify POST reaches a different
                        // callback from startVerfyPhone's User result.
                        listener.ReQuestSuccess(loginEntity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        listener.ReQuestResultfaild(t);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the presenter stops referencing the handler and the
        // listener.
        this.errorHandler = null;
        this.listener = null;
    }
}
