/*
 * Gives the password presenter its two requests: each method obtains UpdatePwdService from
 * mManager.createRetrofitService and returns the resulting Observable, which sends nothing until it is subscribed.
 * onDestroy has nothing to release.
 */
package cn.alvirex.fenqi.mvp.password.model;

import cn.alvirex.fenqi.mvp.password.model.Api.UpdatePwdService;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class UpdatePwdModel implements IModel {

    private IRepositoryManager mManager;

    public UpdatePwdModel(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }


    public Observable<Object> updatePassword(String old_password, String new_password) {
        return mManager.createRetrofitService(UpdatePwdService.class).updatePassword(old_password, new_password);
    }


    public Observable<Object> checkPhone(String phone) {
        return mManager.createRetrofitService(UpdatePwdService.class).checkPhone(phone);
    }
}
