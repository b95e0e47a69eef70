// Stand-in for the RetrofitUrlManager library (me.jessyan.retrofiturlmanager): an OkHttp
// interceptor (added by with(builder)) that sends a request carrying the header "Domain-Name: x" to
// the base URL put for x: scheme, host and port are replaced, that URL's path goes in front of the
// request's path, and the header is removed. Requests without the header, or naming no known
// domain, go out unchanged (apart from the header's removal).
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

public class RetrofitUrlManager {
    public static final String DOMAIN_NAME_HEADER = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> mDomainNameHub = new ConcurrentHashMap<>();
    private boolean debug;

    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Adds the domain interceptor to builder and returns builder. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(mInterceptor);
    }

    /** true: every redirected request is logged through Timber. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void putDomain(String domainName, String domainUrl) {
        mDomainNameHub.put(domainName, HttpUrl.get(domainUrl));
    }

    private Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME_HEADER);
        if (domainName == null) return request;
        Request.Builder newRequest = request.newBuilder().removeHeader(DOMAIN_NAME_HEADER);
        HttpUrl domain = mDomainNameHub.get(domainName);
        if (domain == null) return newRequest.build();
        HttpUrl.Builder url = request.url().newBuilder()
                .scheme(domain.scheme()).host(domain.host()).port(domain.port()).encodedPath("/");
        for (String segment : domain.encodedPathSegments()) {
            if (!segment.isEmpty()) url.addEncodedPathSegment(segment);
        }
        for (String segment : request.url().encodedPathSegments()) url.addEncodedPathSegment(segment);
        HttpUrl newUrl = url.build();
        if (debug) Timber.d("RetrofitUrlManager: %s -> %s", request.url(), newUrl);
        return newRequest.url(newUrl).build();
    }
}
