/*
 * Gives the password presenter its two requests: each method obtains UpdatePwdService from
 * mManager.D and returns the resulting Observable, which sends nothing until it is subscribed.
 * onDestroy has nothing to release.
 */
package cn.alvirex.fenqi.mvp.password.model;

import cn.alvirex.fenqi.mvp.password.model.Api.UpdatePwdService;

import io.reactivex.Observable;

import me.jessyan.art.mvp.a_2;
import me.jessyan.art.mvp.c;

public class UpdatePwdModel implements a_2 {

    private c mManager;

    public UpdatePwdModel(c mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }


    public Observable<Object> updateApp(String old_password, String new_password) {
        return mManager.D(UpdatePwdService.class).updateApp(old_password, new_password);
    }


    public Observable<Object> checkPhone(String phone) {
        return mManager.D(UpdatePwdService.class).checkPhone(phone);
    }
}
