/*
 * Turns a failed request's throwable into a message for the user and closes the shared loading
 * dialog. handleResponseError logs the error and checks connectivity. When online it picks a
 * message by exception type, handing HTTP errors to getHttpErrorMessage, and shows it as a
 * snackbar; when offline it shows a fixed toast instead. In both cases it then tries to dismiss
 * the loading dialog.
 */
package cn.alvirex.fenqi.app;

import android.content.Context;
import android.net.ParseException;

import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.utils.NetworkUtils;
import cn.alvirex.fenqi.mvp.common.widget.dialog.LoadingDialog;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;
import timber.log.Timber;

/**
 * <b>描述:</b>一个通用的异常处理和loading的关闭
 */
public class ErrorHandler implements ResponseErrorListener
{

    public ErrorHandler()
    {
    }

    @Override
    public void handleResponseError(Context context, final Throwable e)
    {

        Timber.tag("Catch-Error").e(e.getMessage());
        // Default text for connected cases that match none of the checks below; an
        // IllegalStateException, for example, keeps this generic message.
        String errorMsg = "网络异常，请求失败";

        // Connectivity is checked before the exception type, so with no connection even a timeout
        // only produces the not-connected toast and no snackbar is shown.
        boolean isNet = NetworkUtils.isConnected(context);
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

            ArtUtils.snackbarText(errorMsg);
        } else
        {
            ToastUtil.show(context.getApplicationContext(), "网络未连接，请检查手机网络");
        }

        //关闭loading对话框
        try
        {
            // Runs on both the online and offline branches; any exception from the singleton is
            // printed and swallowed so that error handling itself does not throw.
            LoadingDialog.getInstance().dismiss();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the status codes 500, 404, 403 and 307 to fixed texts. Any other code, for example 401,
     * falls back to the reason phrase that message() reports for the response.
     */
    private String getHttpErrorMessage(HttpException httpException)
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
