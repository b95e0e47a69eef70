/*
 * Builds the nickname change request from CommonService, passing the given name straight to
 * getUserName and returning an Observable of User.
 */
package cn.alvirex.fenqi.mvp.user.setting.ui.model;

import cn.alvirex.fenqi.mvp.common.model.api.service.CommonService;
import cn.alvirex.fenqi.mvp.model.entity.User;

import io.reactivex.Observable;

import me.jessyan.art.mvp.a_2;
import me.jessyan.art.mvp.c;

public class UserNameRepository implements a_2 {
    private c mManager;

    public UserNameRepository(c repositoryManager) {
        mManager=repositoryManager;
    }


    public Observable<User> ModifyUserName(String getUserName, boolean isforce) {
        return mManager.D(CommonService.class).getUserName(getUserName);
    }

    @Override
    public void onDestroy() {

    }
}
