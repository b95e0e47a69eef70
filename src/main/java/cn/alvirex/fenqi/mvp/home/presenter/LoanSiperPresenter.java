/*
 * Fetches channel icon data for a channel on an io thread and, on the main thread, posts the
 * entity on the default EventBus under the tag "HOME_FRAGMENT_SUPER" instead of returning it
 * through a Message.
 */
package cn.alvirex.fenqi.mvp.home.presenter;

import android.content.Context;

import cn.alvirex.fenqi.mvp.home.model.HomeRepository;
import cn.alvirex.fenqi.mvp.home.model.entity.AppChannelEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

public class LoanSiperPresenter extends BasePresenter<HomeRepository>
{
    private RxErrorHandler errorHandler;
    private Context        mContext;

    public LoanSiperPresenter(Context context, AppComponent appComponent)
    {
        super(appComponent.repositoryManager().createRepository(HomeRepository.class));
        errorHandler = appComponent.rxErrorHandler();
        mContext = context;
    }

    public void loadChannelIcon(int channel)
    {
        mModel.AppChannelIcon(channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<AppChannelEntity>(errorHandler)
                {
                    // Overrides onError without calling super, so a failure posts no event and
                    // subscribers receive nothing.
                    @Override
                    public void onError(Throwable t)
                    {
                    }

                    @Override
                    public void onNext(AppChannelEntity channelEntity)
                    {
                        postChannelEvent(channelEntity);
                    }

                    public void postChannelEvent(AppChannelEntity entity)
                    {
                        // Subscribers must register for this tag with a parameter accepting
                        // AppChannelEntity to receive it.
                        EventBus.getDefault().post(entity, "HOME_FRAGMENT_SUPER");
                    }
                });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dropped after super.onDestroy once the presenter is torn down.
        errorHandler = null;
    }
}
