/*
 * Builds the nickname change request from CommonService, passing the given name straight to
 * updateNickname and returning an Observable of User.
 */
package cn.alvirex.fenqi.mvp.user.setting.ui.model;

import cn.alvirex.fenqi.mvp.common.model.api.service.CommonService;
import cn.alvirex.fenqi.mvp.model.entity.User;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class UserNameRepository implements IModel {
    private IRepositoryManager mManager;

    public UserNameRepository(IRepositoryManager repositoryManager) {
        mManager=repositoryManager;
    }


    public Observable<User> ModifyUserName(String nickname, boolean isforce) {
        return mManager.createRetrofitService(CommonService.class).updateNickname(nickname);
    }

    @Override
    public void onDestroy() {

    }
}
