package cn.alvirex.fenqi.mvp.mymessage.model;

import cn.alvirex.fenqi.mvp.mymessage.model.Api.MyMessageService;
import cn.alvirex.fenqi.mvp.mymessage.model.entity.MessageDetailEntity;
import cn.alvirex.fenqi.mvp.mymessage.model.entity.YMessageEntity;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * Thin model that builds the Retrofit service on each call and returns its Observable unchanged;
 * threading and error handling are left to the presenter.
 */
public class MyMessageModel implements IModel {

    private IRepositoryManager mManager;

    public MyMessageModel(IRepositoryManager manager) {
        this.mManager = manager;
    }

    /**
     * 消息列表
     */
    public Observable<YMessageEntity> getMessageList() {
         return mManager.createRetrofitService(MyMessageService.class).getMessageList();
    }

    /**
     * 全部标记已读
     */
    public Observable<Object> updateAll() {
        return mManager.createRetrofitService(MyMessageService.class).updateAllMessages();
    }

    /**
     * 标记单条消息为已读
     */
    public Observable<Object> updateUnit(String id, String channel) {
        // The channel argument is accepted but not sent; only id reaches the request.
        return mManager.createRetrofitService(MyMessageService.class).updateOneMessage(id);
    }

    /**
     * 消息详情
     */
    public Observable<MessageDetailEntity> getMessageDetail(String id, String channel) {
        // As with updateUnit, channel is ignored and only id is used in the request path.
        return mManager.createRetrofitService(MyMessageService.class).getMessageDetail(id);
    }

    @Override
    public void onDestroy() {

    }
}
