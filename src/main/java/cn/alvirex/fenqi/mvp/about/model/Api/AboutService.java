package cn.alvirex.fenqi.mvp.about.model.Api;

import cn.alvirex.fenqi.mvp.about.model.entity.AppUpdateEntity;
import cn.alvirex.fenqi.mvp.common.model.api.Api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 关于页面的网络请求
 */
public interface AboutService {

    // app下载更新弹框
    @Headers("Domain-Name: ymf")
    @GET(Api.UPDATE_APP)
    Observable<AppUpdateEntity> updateApp(@Query("device_type") String device_type, @Query("version") String verCode);
}
