/*
 * Builds the avatar upload and gender change requests from the CommonService that mManager.D
 * returns. Callers get back a cold Observable of User.
 */
package cn.alvirex.fenqi.mvp.user.setting.ui.model;

import cn.alvirex.fenqi.mvp.common.model.api.service.CommonService;
import cn.alvirex.fenqi.mvp.model.entity.User;

import io.reactivex.Observable;

import me.jessyan.art.mvp.a_2;
import me.jessyan.art.mvp.c;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserDateRepository implements a_2 {
    private c mManager;

    public UserDateRepository(c repositoryManager) {
        mManager=repositoryManager;
    }

    public Observable<User> ModifyUserHeader(RequestBody requestBody, MultipartBody.Part imgs, boolean isforce) {

        // The request body and the image part go to getHeaderPic exactly as the caller built them.
        return mManager.D(CommonService.class).getHeaderPic(requestBody, imgs);
    }

    public Observable<User> ModifyUserSex(int p, boolean isforce) {

        // The gender value p goes to getUserSex exactly as the caller passed it.
        return mManager.D(CommonService.class).getUserSex(p);
    }

    @Override
    public void onDestroy() {

    }
}
