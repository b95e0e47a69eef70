package cn.alvirex.fenqi.mvp.common.model.api.service;

import cn.alvirex.fenqi.mvp.common.model.api.Api;
import cn.alvirex.fenqi.mvp.home.model.entity.GankEntity;
import cn.alvirex.fenqi.mvp.home.model.entity.RefundsEntity;
import cn.alvirex.fenqi.mvp.login.entity.LoginEntity;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.model.entity.UserEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * @explain 该类提供Api接口的网络访问接口
 * 分期列表
 * <p>
 * 消息
 * <p>
 * 个人中心
 */
public interface CommonService {

    // 获取更新用户信息
    @Headers("Domain-Name: ymf")
    @GET(Api.USERS)
    Observable<UserEntity> getUser();

    // 获取闪白和退款信息
    @Headers("Domain-Name: ymf")
    @GET(Api.REFUNDS)
    Observable<RefundsEntity> getRefunds();

    // 检测手机号是否可用
    @GET("api/mobile/v1/users/check_mobile_number_valid")
    Observable<User> checkPhoneNum(@Query("mobile_number") String phone);

    // 检测手机号是否注册过
    @GET(Api.CHECK_PHONE)
    Observable<User> checkISPhoneNum(@Query("mobile_number") String phone);

    // 校验验证码
    @POST("api/mobile/v1/accounts/verify_image_captcha")
    Observable<User> checkVcode(@Query("mobile_number") String phone, @Query("vcode") String vcode, @Query("code") String code, @Query("type") String type);

    // 获取短信验证码
    @Headers("Domain-Name: ymf")
    @POST("api/v1/accounts/send_sms")
    Observable<User> getPhoneCode(@Query("mobile_number") String phone);

    // 上传头像
    @Multipart
    @POST("api/mobile/v1/users/update_avatar")
    Observable<User> updateAvatar(@Part("avatar") RequestBody requestBody, @Part MultipartBody.Part file);

    // 修改昵称
    @POST("api/mobile/v1/users/update_nickname")
    Observable<User> updateNickname(@Query("nickname") String nickname);

    // 修改性别
    @POST("api/mobile/v1/users/update_gender")
    Observable<User> updateGender(@Query("gender") int gender);

    // 获取图形验证码
    @GET("api/mobile/v1/accounts/captcha")
    Observable<User> pictVcode();

    // 获取图形验证码图片
    @GET("api/mobile/v1/accounts/captcha_picture")
    Observable<User> pictCode(@Query("vcode") String vcode);

    // 忘记密码---设置密码
    @FormUrlEncoded
    @POST("api/mobile/v1/accounts/find_password")
    Observable<User> setForget(@Field("mobile_number") String mobile_number, @Field("password") String password);

    // 注册---设置密码
    @FormUrlEncoded
    @POST("api/mobile/v1/accounts/register")
    Observable<User> setRegister(@Field("mobile_number") String mobile_number, @Field("password") String password);

    // 校验短信验证码
    @POST("api/mobile/v1/accounts/verify_sms_code")
    Observable<User> verfyCode(@Query("mobile_number") String mobile_number, @Query("code") String code, @Query("type") String type);

    // 修改手机号
    @POST("api/mobile/v1/users/update_mobile_number")
    Observable<User> updateMobileNumber(@Query("mobile_number") String mobile_number, @Query("sms_code") String smsCode);

    /**------------------------------------发现接口--------------------*/
    // 扫一扫
    @GET("api/mobile/v1/installments/scan")
    Observable<User> scanInfo(@Query("qr_url") String qr_url);

    // app 分期额度
    @GET("api/mobile/v1/home/infos")
    Observable<User> creditInfo();

    // 获取通知消息
    @GET("api/mobile/v1/messages/notification")
    Observable<GankEntity> getCategory();

    // app 退出
    @Headers("Domain-Name: ymf")
    @POST("api/v1/accounts/sign_out")
    Observable<User> cleanLogin();

    // app 轮播图
    @GET("api/v1/focus_pictures")
    @Headers("Domain-Name: ymf")
    Observable<User> creditBorder(@Query("version_type") String version_type);


    // 反向验证手机号
    @Headers("Domain-Name: ymf")
    @POST("api/v1/accounts/reverse_verify")
    Observable<LoginEntity> verfyPhine(@Query("mobile_number") String mobile_number);

    // 开始反向验证手机号
    @GET("api/v1/accounts/reverse_verification")
    @Headers("Domain-Name: ymf")
    Observable<User> startVerfyPhine(@Query("mobile_number") String mobile_number);

}
