/*
 * Hooks every HTTP exchange made through the framework. onHttpRequestBefore adds device, token,
 * channel and source headers to each outgoing request, reading the values from preferences on each
 * call. onHttpResultResponse parses JSON bodies, and a status of 2 opens the login screen and
 * clears the stored login info. Both methods use the context held here for preferences, the
 * channel lookup and starting the activity.
 */
package cn.alvirex.fenqi.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.login.LoginActivity;

import com.mcxiaoke.packer.helper.PackerNg;

import me.jessyan.art.http.RequestInterceptor;
import me.jessyan.art.http.GlobalHttpHandler;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>描述:</b>给 http 请求添加 header, 并处理响应
 */
public class GlobalHttpHandlerImpl implements GlobalHttpHandler
{
    /**
     * Set from the context that GlobalConfiguration receives in applyOptions and kept for the
     * lifetime of the handler.
     */
    private Context context;

    public GlobalHttpHandlerImpl(Context context)
    {
        this.context = context;
    }

    @Override
    public Response onHttpResultResponse(String json, Interceptor.Chain chain, Response response)
    {
        // 响应中 status 为 2 时跳转登录页
        try
        {
            // Only non-empty bodies with a JSON content type are parsed. A malformed body raises
            // JSONException, which is printed, and the response is then passed on unchanged.
            if (!TextUtils.isEmpty(json) && RequestInterceptor.isJson(response.body().contentType()))
            {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("status"))
                {
                    // optInt yields 0 for a value it cannot convert, so "status":"abc" does not
                    // log the user out, while the string "2" is converted to 2 and does.
                    int status = jsonObject.optInt("status");
                    if (status == 2)
                    {
                        //跳转登录页并清除登录信息
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        // Needed because the context may not be an Activity, and starting an
                        // activity from a non-Activity context requires a new task.
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(loginIntent);
                        PrefUtils.clearLoginInfo(context);
                        return null;
                    }
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request)
    {
        // The channel is read from the market information embedded in the package, with "YMJ" as
        // the default when none is present.
        String channel = PackerNg.getMarket(context, "YMJ");
        // Token and device values are read from preferences on every request, so a token saved
        // after login is sent with the next request without rebuilding the client.
        return chain.request()
                .newBuilder()
                .addHeader("X-Imei", PrefUtils.getImei(context))
                .addHeader("X-Token", PrefUtils.getToken(context))
                .addHeader("platform", "android")
                .addHeader("X-Android-Token", PrefUtils.getXgToken(context))
                .addHeader("X-Refer-Id", "" + channel)
                .addHeader("X-App-Channel", "ymf_faker_one")
                .addHeader("X-Source", "1")
                .build();
    }
}
