/*
 * Declares the Retrofit calls for user messages: list all, mark all read, mark one read, and fetch
 * one message's detail. Each call returns an RxJava Observable and sends the same Domain-Name
 * header. The two update calls return untyped Object bodies that callers must inspect themselves
 * for a status.
 */
package cn.alvirex.fenqi.mvp.mymessage.model.Api;

import cn.alvirex.fenqi.mvp.mymessage.model.entity.MessageDetailEntity;
import cn.alvirex.fenqi.mvp.mymessage.model.entity.YMessageEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MyMessageService {
    /**
     * 消息列表
     */
    @Headers("Domain-Name: ymf")
    @GET("api/v1/messages")
    Observable<YMessageEntity> getMessageList();

    /**
     * 一键全部已读
     */
    @Headers("Domain-Name: ymf")
    @POST("api/v1/messages/update_all_messages")
    Observable<Object> updateAllMessages();

    /**
     * 标记其中一条为已读
     */
    @Headers("Domain-Name: ymf")
    @POST("api/v1/messages/update_unit_message")
    Observable<Object> updateOneMessage(@Query("id") String id);

    /**
     * 获取单条消息详情
     */
    @Headers("Domain-Name: ymf")
    @GET("api/v1/messages/{message_id}")
    Observable<MessageDetailEntity> getMessageDetail(@Path("message_id") String id);
}
