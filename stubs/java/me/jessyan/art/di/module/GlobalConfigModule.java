// Stand-in for the MVP framework me.jessyan.art (MVPArt): the options a ConfigModule fills in
// applyOptions; AppComponent reads them when it builds the app's network and error handling.
package me.jessyan.art.di.module;

import me.jessyan.art.http.GlobalHttpHandler;
import me.jessyan.art.http.RequestInterceptor;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public final class GlobalConfigModule {
    public String baseUrl;
    public RequestInterceptor.Level httpLogLevel = RequestInterceptor.Level.ALL;
    public GlobalHttpHandler globalHttpHandler;
    public ResponseErrorListener responseErrorListener;
    public AppModule.GsonConfiguration gsonConfiguration;
    public ClientModule.RetrofitConfiguration retrofitConfiguration;
    public ClientModule.OkHttpConfiguration okHttpConfiguration;
    public ClientModule.RxCacheConfiguration rxCacheConfiguration;

    private GlobalConfigModule() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final GlobalConfigModule mModule = new GlobalConfigModule();

        public Builder baseUrl(String baseUrl) {
            // Keeps null or empty as given; the framework's builder rejects an empty base URL at
            // once, while here Retrofit's baseUrl throws later, in AppComponent.
            mModule.baseUrl = baseUrl;
            return this;
        }

        public Builder httpLogLevel(RequestInterceptor.Level level) {
            mModule.httpLogLevel = level;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            mModule.globalHttpHandler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            mModule.responseErrorListener = listener;
            return this;
        }

        public Builder gsonConfiguration(AppModule.GsonConfiguration configuration) {
            mModule.gsonConfiguration = configuration;
            return this;
        }

        public Builder retrofitConfiguration(ClientModule.RetrofitConfiguration configuration) {
            mModule.retrofitConfiguration = configuration;
            return this;
        }

        public Builder okHttpConfiguration(ClientModule.OkHttpConfiguration configuration) {
            mModule.okHttpConfiguration = configuration;
            return this;
        }

        public Builder rxCacheConfiguration(ClientModule.RxCacheConfiguration configuration) {
            mModule.rxCacheConfiguration = configuration;
            return this;
        }

        public GlobalConfigModule build() {
            // Hands out the builder's own instance, so later builder calls still change it; the
            // framework copies the options into a new module.
            return mModule;
        }
    }
}
