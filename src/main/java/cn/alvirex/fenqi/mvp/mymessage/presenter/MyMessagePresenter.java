/*
 * Drives the message list screen and the message detail screen. It runs each model request on the
 * io scheduler, passes the subscription to addDispose, and handles the result on the Android main
 * thread. There are two constructors, and each fills only its own screen's fields, so list methods
 * need the adapter constructor and loadMessageDetail needs the Context constructor. Results are
 * written into the list obtained from the adapter's getInfos, the adapter is notified, and the
 * view is told the outcome through the Message's what code and obj.
 */
package cn.alvirex.fenqi.mvp.mymessage.presenter;

import android.content.Context;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.mvp.common.widget.dialog.LoadingDialogManager;
import cn.alvirex.fenqi.mvp.mymessage.model.MyMessageModel;
import cn.alvirex.fenqi.mvp.mymessage.model.entity.MessageDetailEntity;
import cn.alvirex.fenqi.mvp.mymessage.model.entity.YMessageEntity;
import cn.alvirex.fenqi.mvp.mymessage.ui.adapter.MessageDetailAdapter;
import cn.alvirex.fenqi.mvp.mymessage.ui.adapter.MyMessageAdapter;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessagePresenter extends BasePresenter<MyMessageModel> {

    private RxErrorHandler errorHandler;
    private MyMessageAdapter messageAdapter;
    private MessageDetailAdapter messageDetailAdapter;
    /**
     * This list is cleared and refilled in place, then the adapter it came from is notified,
     * rather than a new list being handed over.
     */
    private List<YMessageEntity.DataBean.MessagesBean> messageList;
    private List<MessageDetailEntity.DataBean.MessageBean.InfosBean> detailInfos;
    private Context mContext;

    /**
     * This is the list-screen constructor. It leaves mContext, messageDetailAdapter and
     * detailInfos null, so loadMessageDetail cannot run on this instance.
     */
    public MyMessagePresenter(MyMessageAdapter adapter, AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MyMessageModel.class));
        this.messageAdapter = adapter;
        messageList = messageAdapter.getInfos();
        this.errorHandler = appComponent.rxErrorHandler();
    }

    /**
     * This is the detail-screen constructor. It leaves messageAdapter and messageList null, so the
     * list and mark-read methods cannot run on this instance.
     */
    public MyMessagePresenter(Context mContext, MessageDetailAdapter messageDetailAdapter, AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MyMessageModel.class));
        this.mContext = mContext;
        this.messageDetailAdapter = messageDetailAdapter;
        detailInfos = messageDetailAdapter.getInfos();
        this.errorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 获取消息列表
     */
    public void loadMessageList(final Message message) {
        mModel.getMessageList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<YMessageEntity>(errorHandler) {
                    @Override
                    public void onNext(YMessageEntity entity) {
                        handleMessageList(entity);
                    }

                    public void handleMessageList(YMessageEntity entity) {
                        // Only status 0 is handled. Any other status leaves the list unchanged and
                        // sends no Message to the view.
                        if (entity.getStatus() == 0) {
                            messageList.clear();
                            List<YMessageEntity.DataBean.MessagesBean> messageBeanList = entity.getData().getMessages();
                            // what is 3 for an empty list, 2 when every message is read, and 1
                            // when at least one is unread. The adapter is notified either way.
                            if (messageBeanList.size() != 0) {
                                messageList.addAll(messageBeanList);
                                // hasUnread is asked only after the list is refilled. For example,
                                // two loaded messages that are both read give what 2.
                                if (!messageAdapter.hasUnread()) {//是否所有消息已读,已读为2,有未读为1
                                    message.what = 2;
                                } else {
                                    message.what = 1;
                                }
                            } else {
                                message.what = 3;
                            }
                            messageAdapter.notifyDataSetChanged();
                            message.handleMessageToTarget();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the failure to the RxErrorHandler first. The loading
                        // dialog is then closed, even though this method never opens it itself.
                        super.onError(t);
                        LoadingDialogManager.getInstance().dismissLoading();
                    }
                });
    }

    /**
     * 全部标记已读
     */
    public void updateAllMessages(final Message message) {
        mModel.updateAll()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 5))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(Object entity) {
                        // The response body is untyped, so it is serialized back to JSON with Gson
                        // and re-read as a JSONObject just to read status.
                        String json = new Gson().toJson(entity);
                        try {
                            JSONObject object = new JSONObject(json);
                            // what is set to 0 only on success. A missing or non-zero status still
                            // sends the Message, carrying whatever what the caller set.
                            if (object.has("status")) {
                                if (object.optInt("status") == 0) {//成功
                                    message.what = 0;
                                    messageAdapter.markAllRead();
                                }
                            }
                            message.handleMessageToTarget();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 标记单条消息为已读
     */
    public void updateUnitMessage(final Message message, String id, final int position, String channel) {
        // position must be an index into the adapter's list, because it is what markRead receives
        // on success.
        mModel.updateUnit(id, channel)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 5))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(Object entity) {
                        String json = new Gson().toJson(entity);
                        try {
                            JSONObject object = new JSONObject(json);
                            if (object.has("status")) {
                                if (object.optInt("status") == 0) {//成功
                                    // No path in this subscriber calls handleMessageToTarget, so
                                    // updating the row is the only effect.
                                    messageAdapter.markRead(position);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取单条数据详情
     */
    public void loadMessageDetail(final Message message, String id, String channel) {
        // The dialog needs mContext, which only the detail constructor sets. It is closed in
        // handleMessageDetail or in onError.
        LoadingDialogManager.getInstance().showLoading(mContext, mContext.getResources().getString(R.string.loading_quset));
        mModel.getMessageDetail(id, channel)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 5))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<MessageDetailEntity>(errorHandler) {
                    @Override
                    public void onNext(MessageDetailEntity entity) {
                        handleMessageDetail(entity);
                    }

                    public void handleMessageDetail(MessageDetailEntity entity) {
                        // The dialog is closed before the status check, so it also closes when
                        // status is non-zero or data is missing.
                        LoadingDialogManager.getInstance().dismissLoading();
                        if (entity.getStatus() == 0) {
                            // Nothing is updated or sent unless status is 0 and both data and
                            // message are present.
                            if (entity.getData() != null) {
                                if (entity.getData().getMessage() != null) {
                                    detailInfos.clear();
                                    List<MessageDetailEntity.DataBean.MessageBean.InfosBean> infosBeanList
                                            = entity.getData().getMessage().getInfos();
                                    detailInfos.addAll(infosBeanList);
                                    message.what = 1;
                                    // The view receives what 1 together with the message title in
                                    // obj. The adapter is notified only after the Message is sent.
                                    message.obj = entity.getData().getMessage().getTitle();
                                    message.handleMessageToTarget();
                                    messageDetailAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // As in loadMessageList, the error handler runs first and then the loading
                        // dialog opened at the start of this call is closed.
                        super.onError(t);
                        LoadingDialogManager.getInstance().dismissLoading();
                    }
                });
    }
}
