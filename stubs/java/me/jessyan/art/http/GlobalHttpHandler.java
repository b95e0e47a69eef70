// Stand-in for the MVP framework me.jessyan.art (MVPArt): the app's global HTTP hook, run by
// RequestInterceptor on every request of the app's OkHttpClient.
package me.jessyan.art.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {
    /**
     * Sees every response with its body text (the body itself is left unread) and returns what the
     * caller receives; null means the original response.
     */
    @Nullable
    Response onHttpResultResponse(@Nullable String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response);

    /** Returns the request to send in place of request. */
    @NonNull
    Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request);
}
