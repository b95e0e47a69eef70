/*
 * Runs the password requests and turns each reply into a Message outcome. Both methods subscribe
 * on the io scheduler and receive on the Android main thread. They serialise the reply back to
 * JSON with Gson and read its status field: 0 sets what to 0, anything else sets what to 1, and
 * then msg.handleMessageToTarget is called. Request errors go to the ErrorHandleSubscriber built on mErrorHandler
 * rather than to onNext, so msg is left untouched in that case.
 */
package cn.alvirex.fenqi.mvp.password.presenter;

import android.content.Context;

import cn.alvirex.fenqi.mvp.password.model.UpdatePwdModel;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdPresenter extends BasePresenter<UpdatePwdModel> {
    private RxErrorHandler mErrorHandler;
    private Context mContext;

    public UpdatePwdPresenter(Context context, AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(UpdatePwdModel.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
        this.mContext = context;
    }


    public void updatePassword(Message msg, String old_password, String new_password) {
        mModel.updatePassword(old_password, new_password)//
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object response) {

                        // The reply is typed Object, so it is turned back into a JSON string in
                        // order to read its fields by name.
                        String strResult = new Gson().toJson(response);
                        try {

                            JSONObject object = new JSONObject(strResult);

                            // A reply such as {"status":0} counts as success; {"status":2} or a
                            // reply with no status at all takes the else branch. optInt also reads
                            // the string "0" as 0.
                            if (object.has("status") && object.optInt("status") == 0) {
                                msg.what = 0;
                                msg.handleMessageToTarget();
                            } else {
                                msg.what = 1;
                                // Only this failure path carries text: obj gets status_text, while
                                // checkPhone sets no obj on failure.
                                msg.obj = object.optString("status_text");
                                msg.handleMessageToTarget();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    public void checkPhone(Message msg, String phone) {
        mModel.checkPhone(phone)//
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object response) {

                        String strResult = new Gson().toJson(response);
                        try {

                            JSONObject object = new JSONObject(strResult);

                            if (object.has("status") && object.optInt("status") == 0) {
                                msg.what = 0;
                                msg.handleMessageToTarget();
                            } else {
                                msg.what = 1;

                                msg.handleMessageToTarget();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
