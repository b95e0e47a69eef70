/*
 * Updates the user's profile on the server by uploading a new avatar image or changing the gender
 * value, both through a UserDateRepository from the app component. Each request runs on an io
 * thread and delivers on the main thread. Each reports back by posting on the default EventBus:
 * the returned User goes under one tag and the failure Throwable under a second tag. The retry
 * count depends on network connectivity at the moment the call is made. onDestroy drops the error
 * handler and cancels toasts, so no call should start after it.
 */
package cn.alvirex.fenqi.mvp.user.setting.ui.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.text.TextUtils;

import cn.alvirex.fenqi.app.utils.ErrorHelper;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.utils.NetworkUtils;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.user.setting.ui.model.UserDateRepository;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;
import timber.log.Timber;

public class UserDatePresenter extends BasePresenter<UserDateRepository> {
    private RxErrorHandler errorHandler;
    private List<User> users = new ArrayList<>();
    private RxPermissions permissions;
    private Context mContext;

    public UserDatePresenter(AppComponent component, Context context,
                             RxPermissions permissions) {
        super(component.repositoryManager().createRepository(UserDateRepository.class));
        this.errorHandler = component.rxErrorHandler();
        this.permissions = permissions;
        this.mContext = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        Timber.d("onCreate");
    }


    private File avatarFile;

    public void uploadAvatar(File avatarFile) {
        this.avatarFile = avatarFile;
        // The MIME type comes from the file name's extension, matched case-sensitively and
        // defaulting to image/png. For example, avatar.JPG or avatar.jpeg both stay image/png,
        // while avatar.jpg becomes image/jpeg.
        String fileName = avatarFile.getName();
        String mediaType = "image/png";
        if (fileName.endsWith(".png")) {
            mediaType = "image/png";
        } else if (fileName.endsWith(".jpg")) {
            mediaType = "image/jpeg";
        } else if (fileName.endsWith(".gif")) {
            mediaType = "image/gif";

        } else if (fileName.endsWith(".bmp")) {
            mediaType = "image/bmp";
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse(mediaType),
                avatarFile);
        // The whole file is sent under the multipart field name avatar, and the repository
        // receives both the raw body and this built part.
        MultipartBody.Part uploadImg = MultipartBody.Part
                .createFormData("avatar", avatarFile.getName(), fileBody);
        // Connectivity is checked once, while the chain is built: when connected, a failure is
        // retried twice with a one-second delay, and when offline it is not retried at all. It is
        // not checked again between attempts.
        mModel.ModifyUserHeader(fileBody, uploadImg, false)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(NetworkUtils.isConnected(mContext) ? 2 : 0, 1))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {

                        postUser((User) o);
                    }

                    public void postUser(User e) {
                        EventBus.getDefault().post(e, "user_actvity_header");

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Upload failures are posted for listeners rather than shown here;
                        // overriding onError also bypasses errorHandler's default handling.
                        EventBus.getDefault().post(t, "user_actvity_header_faild");

                    }
                });
    }

    /**
     * The response is posted whatever its status is.
     */
    public void updateSex(int gender) {
        mModel.ModifyUserSex(gender, false)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(NetworkUtils.isConnected(mContext) ? 2 : 0, 1))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        postUser((User) o);
                    }

                    public void postUser(User e) {
                        EventBus.getDefault().post(e, "user_actvity_sex");
                        // Status values "0" and "1" also show the server's status_text as a toast;
                        // any other status is only posted.
                        if (e.getStatus().equals("0") || e.getStatus().equals("1")) {
                            ToastUtil.show(mContext.getApplicationContext(), "" + e.getStatus_text());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The Throwable is posted first, then a toast shows ErrorHelper's message
                        // unless that message is empty.
                        EventBus.getDefault().post(t, "user_actvity_sex_faild");
                        if (!TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            ToastUtil.show(mContext.getApplicationContext(), ErrorHelper.getErrorMessage(mContext, t));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.users = null;
        this.errorHandler = null;
        // Cancels any toast ToastUtil is holding as the presenter is torn down.
        ToastUtil.cancel();
    }
}
