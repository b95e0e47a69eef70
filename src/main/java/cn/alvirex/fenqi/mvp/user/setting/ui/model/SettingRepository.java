/*
 * Gives the settings screens two network calls, each built from the CommonService that mManager.createRetrofitService
 * returns. Each method returns an unsubscribed Observable, so nothing is sent until a caller
 * subscribes.
 */
package cn.alvirex.fenqi.mvp.user.setting.ui.model;

import cn.alvirex.fenqi.mvp.common.model.api.service.CommonService;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.model.entity.UserEntity;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SettingRepository implements IModel {
    private IRepositoryManager mManager;

    public SettingRepository(IRepositoryManager repositoryManager) {
        mManager = repositoryManager;
    }


    public Observable<User> logout()
    {
        return mManager.createRetrofitService(CommonService.class).cleanLogin();
    }

    public Observable<UserEntity> getUser(){
        return mManager.createRetrofitService(CommonService.class).getUser();
    }
    @Override
    public void onDestroy() {

    }
}
