// Stand-in for the MVP framework me.jessyan.art (MVPArt): the OkHttp interceptor that runs the
// GlobalHttpHandler (request hook before sending, response hook with the peeked body text) and logs
// through Timber as Level says.
package me.jessyan.art.http;

import android.support.annotation.Nullable;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

public class RequestInterceptor implements Interceptor {
    private final GlobalHttpHandler mHandler;
    private final Level mLevel;

    public RequestInterceptor(@Nullable GlobalHttpHandler handler, Level level) {
        this.mHandler = handler;
        this.mLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mHandler != null) request = mHandler.onHttpRequestBefore(chain, request);
        if (mLevel == Level.ALL || mLevel == Level.REQUEST) Timber.d("--> %s %s", request.method(), request.url());
        Response response = chain.proceed(request);
        String body = response.body() == null ? null : response.peekBody(Long.MAX_VALUE).string();
        if (mLevel == Level.ALL || mLevel == Level.RESPONSE) Timber.d("<-- %d %s %s", response.code(), response.request().url(), body);
        if (mHandler == null) return response;
        Response result = mHandler.onHttpResultResponse(body, chain, response);
        return result == null ? response : result;
    }

    /** true for a JSON content type (e.g. application/json; charset=utf-8). */
    public static boolean isJson(@Nullable MediaType mediaType) {
        return mediaType != null && mediaType.subtype().toLowerCase().contains("json");
    }

    public enum Level {
        NONE, REQUEST, RESPONSE, ALL
    }
}
