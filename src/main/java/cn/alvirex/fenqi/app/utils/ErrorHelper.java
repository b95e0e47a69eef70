/*
 * Maps a request throwable to a message for the user without displaying it. It uses the same
 * exception-type and status-code rules as ErrorHandler, and callers show the returned text
 * themselves.
 */
package cn.alvirex.fenqi.app.utils;

import android.content.Context;
import android.net.ParseException;

import cn.alvirex.fenqi.mvp.common.utils.NetworkUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;
import timber.log.Timber;

/**
 * <b>描述:</b>统一处理网络异常
 */
public class ErrorHelper
{
    public static String getErrorMessage(Context context, Throwable e)
    {

        Timber.tag("Catch-Error").e(e.getMessage());
        // Unlike ErrorHandler, this starts empty, so an offline device, or a connected one with an
        // unrecognised exception type, gets "" instead of a generic text.
        String errorMsg = "";
        boolean isNet = NetworkUtils.isConnected(context);
        // When offline, no message is produced even for a recognised exception type.
        if (isNet)
        {
            if (e instanceof UnknownHostException)
            {
                errorMsg = "网络异常";
            } else if (e instanceof SocketTimeoutException)
            {
                errorMsg = "请求网络超时";
            } else if (e instanceof HttpException)
            {
                HttpException httpException = (HttpException) e;
                errorMsg = getHttpErrorMessage(httpException);
            } else if (e instanceof JsonParseException
                    || e instanceof ParseException
                    || e instanceof JSONException
                    || e instanceof JsonIOException)
            {
                errorMsg = "数据解析错误";
            }
        }
       return errorMsg;
    }
    /**
     * Public so that callers holding an HttpException can map it directly. Codes 500, 404, 403 and
     * 307 get fixed texts; for any other code, such as 502, the result is whatever message()
     * holds.
     */
    public static String getHttpErrorMessage(HttpException httpException)
    {
        String errorMsg;
        if (httpException.code() == 500)
        {
            errorMsg = "服务器发生错误";
        } else if (httpException.code() == 404)
        {
            errorMsg = "服务器错误";
        } else if (httpException.code() == 403)
        {
            errorMsg = "请求被服务器拒绝";
        } else if (httpException.code() == 307)
        {
            errorMsg = "请求被重定向到其他页面";
        } else
        {
            errorMsg = httpException.message();
        }
        return errorMsg;
    }

}
