/*
 * Runs three home-screen requests, an update check, the home data fetch and a channel icon fetch,
 * each on an io thread with results delivered on the main thread. Each result is written into the
 * caller's Message as a what code with optional obj and sent without recycling. The target tells
 * them apart by code: 0 and 1 for the update, 2 and 3 for home data, 4 and 5 for the channel icon.
 */
package cn.alvirex.fenqi.mvp.home.presenter;

import android.content.Context;

import cn.alvirex.fenqi.mvp.about.model.entity.AppUpdateEntity;
import cn.alvirex.fenqi.mvp.common.utils.AppVersionUtils;
import cn.alvirex.fenqi.mvp.home.model.HomeRepository;
import cn.alvirex.fenqi.mvp.home.model.entity.AppChannelEntity;
import cn.alvirex.fenqi.mvp.home.model.entity.HomeEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class HomePresenter extends BasePresenter<HomeRepository>
{
    private RxErrorHandler errorHandler;
    private Context        mContext;

    public HomePresenter(Context context, AppComponent appComponent)
    {
        super(appComponent.repositoryManager().createRepository(HomeRepository.class));
        errorHandler = appComponent.rxErrorHandler();
        mContext = context;
    }

    public void checkUpdate(Message message)
    {
        // Sends platform "android" with the base version name from AppVersionUtils.
        String version = AppVersionUtils.getBaseVersionName(mContext);
        mModel.updateApp("android", version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribe(new ErrorHandleSubscriber<AppUpdateEntity>(errorHandler)
                {
                    @Override
                    public void onNext(AppUpdateEntity appUpdateEntity)
                    {
                        handleUpdate(appUpdateEntity);
                    }

                    public void handleUpdate(AppUpdateEntity entity)
                    {
                        // Status 0 sends what 0 with the entity; any other status sends what 1 and
                        // leaves obj as it was, so a reused message may still carry an older
                        // object.
                        if (entity.getStatus()==0)
                        {
                            message.what = 0;
                            message.obj = entity;
                        }
                        else
                        {
                            message.what = 1;
                        }
                        message.handleMessageToTargetUnrecycle();
                    }

                    // Overrides onError without calling super, so a failed update check sends no
                    // message at all, unlike loadHomeData.
                    @Override
                    public void onError(Throwable t)
                    {
                    }
                });
    }


    public void loadHomeData(Message message)
    {
        // what 2 carries the entity on status 0, what 3 otherwise, a failed request included.
        mModel.YMFcashOder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribe(new ErrorHandleSubscriber<HomeEntity>(errorHandler)
                {
                    @Override
                    public void onNext(HomeEntity homeEntity)
                    {
                        handleHome(homeEntity);
                    }

                    public void handleHome(HomeEntity entity)
                    {
                        if (entity.getStatus()==0)
                        {
                            message.what = 2;
                            message.obj = entity;
                        }
                        else
                        {
                            message.what = 3;
                        }
                        message.handleMessageToTargetUnrecycle();
                    }

                    // Overrides onError without calling super, so the failure is reported only
                    // through the message.
                    @Override
                    public void onError(Throwable t)
                    {
                        message.what = 3;
                        message.handleMessageToTargetUnrecycle();
                    }
                });
    }

    /**
     * channel is passed to the model unchanged.
     */
    public void loadChannelIcon(Message message, int channel)
    {
        mModel.AppChannelIcon(channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribe(new ErrorHandleSubscriber<AppChannelEntity>(errorHandler)
                {
                    @Override
                    public void onError(Throwable t)
                    {
                        // what 5 sets no obj; obj keeps any earlier value.
                        message.what = 5;
                        message.handleMessageToTargetUnrecycle();
                    }

                    @Override
                    public void onNext(AppChannelEntity channelEntity)
                    {
                        handleChannel(channelEntity);
                    }

                    public void handleChannel(AppChannelEntity entity)
                    {
                        // Sends what 4 with the entity whatever its status, unlike the other two
                        // methods, which check getStatus.
                        message.what = 4;
                        message.obj = entity;
                        message.handleMessageToTargetUnrecycle();
                    }
                });
    }



    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cleared after super.onDestroy so the presenter drops its handler reference once torn
        // down.
        errorHandler = null;
    }
}
