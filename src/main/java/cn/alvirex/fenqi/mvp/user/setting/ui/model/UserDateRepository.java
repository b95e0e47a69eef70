/*
 * Builds the avatar upload and gender change requests from the CommonService that mManager.createRetrofitService
 * returns. Callers get back a cold Observable of User.
 */
package cn.alvirex.fenqi.mvp.user.setting.ui.model;

import cn.alvirex.fenqi.mvp.common.model.api.service.CommonService;
import cn.alvirex.fenqi.mvp.model.entity.User;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserDateRepository implements IModel {
    private IRepositoryManager mManager;

    public UserDateRepository(IRepositoryManager repositoryManager) {
        mManager=repositoryManager;
    }

    public Observable<User> ModifyUserHeader(RequestBody requestBody, MultipartBody.Part imgs, boolean isforce) {

        // The request body and the image part go to updateAvatar exactly as the caller built them.
        return mManager.createRetrofitService(CommonService.class).updateAvatar(requestBody, imgs);
    }

    public Observable<User> ModifyUserSex(int gender, boolean isforce) {

        // The gender value goes to updateGender exactly as the caller passed it.
        return mManager.createRetrofitService(CommonService.class).updateGender(gender);
    }

    @Override
    public void onDestroy() {

    }
}
