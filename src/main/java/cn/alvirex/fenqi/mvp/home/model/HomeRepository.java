/*
 * Hands out Retrofit observables for the home screen: the app update check, the home order data
 * and the channel icons. Each method creates its service from the repository manager on every call
 * and returns the observable unsubscribed. No request runs until a caller subscribes, and
 * onDestroy has nothing to release.
 */
package cn.alvirex.fenqi.mvp.home.model;

import cn.alvirex.fenqi.mvp.about.model.Api.AboutService;
import cn.alvirex.fenqi.mvp.about.model.entity.AppUpdateEntity;
import cn.alvirex.fenqi.mvp.home.model.entity.AppChannelEntity;
import cn.alvirex.fenqi.mvp.home.model.entity.HomeEntity;
import cn.alvirex.fenqi.mvp.login.LoginService;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class HomeRepository implements IModel {
    private IRepositoryManager mManager;

    public HomeRepository(IRepositoryManager repositoryManager) {
        mManager = repositoryManager;
    }

    //用来检测App版本更新
    public Observable<AppUpdateEntity> updateApp(String device_type, String verCode) {
        return mManager.createRetrofitService(AboutService.class).updateApp(device_type, verCode);
    }

    //用来获取首页的数据
    public Observable<HomeEntity> YMFcashOder() {
        return mManager.createRetrofitService(LoginService.class).YMFcashOder();
    }

    //获取首页的图标
    public Observable<AppChannelEntity> AppChannelIcon(int app_channel) {
        // The platform argument is fixed to "android"; only app_channel comes from the caller.
        return mManager.createRetrofitService(LoginService.class).getAppTabs(app_channel, "android");
    }

    @Override
    public void onDestroy() {

    }
}
