package cn.alvirex.fenqi.mvp.login;

import cn.alvirex.fenqi.mvp.home.model.entity.AppChannelEntity;
import cn.alvirex.fenqi.mvp.home.model.entity.HomeEntity;
import cn.alvirex.fenqi.mvp.login.entity.LoginEntity;
import cn.alvirex.fenqi.mvp.model.entity.User;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @describe 登录请求
 */

public interface LoginService {
    /**
     * 短信验证码登录
     */
    @POST("api/v1/accounts/signin/sms_code")
    @Headers({"Domain-Name: ymf"})
    Observable<LoginEntity> signIn(@Query("mobile_number") String phone, @Query("sms_code") String code);

    /**
     * 上传信鸽推送信息
     */
    @POST("api/v1/user_xinge_infos/update")
    @Headers({"Domain-Name: ymf"})
    Observable<LoginEntity> updateXingeInfo();

    /**
     * 获取额度
     */
    @GET("api/v1/loan_limits")
    @Headers({"Domain-Name: ymf"})
    Observable<User> getLoanLimits();

    /**
     * 提现状态
     */
    @GET("api/v1/weixin/withdraw_status")
    @Headers({"Domain-Name: ymf"})
    Observable<HomeEntity> YMFcashOder();


    /**
     * APP获取频道列表
     */
    @Headers({"Domain-Name: xmk"})
    @GET("v1/app_tab/")
    Observable<AppChannelEntity> getAppTabs(@Query("density") int density, @Query("os") String os);
}
