/*
 * Declares the two HTTP calls: updatePassword posts old_password and new_password as form fields to the
 * reset path, and checkPhone sends mobile_number as a query parameter. Both replies are typed as
 * plain Object.
 */
package cn.alvirex.fenqi.mvp.password.model.Api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UpdatePwdService {
    @FormUrlEncoded
    @POST("api/mobile/v1/users/reset_password")
    Observable<Object> updatePassword(@Field("old_password") String old_password, @Field
            ("new_password") String new_password);

    @GET("api/mobile/v1/accounts/check_is_mobile")
    Observable<Object> checkPhone(@Query("mobile_number") String mobile_number);
}
