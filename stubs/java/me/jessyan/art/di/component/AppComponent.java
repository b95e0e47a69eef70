// Stand-in for the MVP framework me.jessyan.art (MVPArt): the app-wide container AppDelegate builds
// in onCreate from the ConfigModule options: Gson, OkHttp (GlobalHttpHandler interceptor first,
// then the app's OkHttp configuration), Retrofit (RxJava2 adapter, Gson converter, base URL), RxCache
// (app's builder or files under the cache dir), RxErrorHandler, image loader, caches, app manager.
package me.jessyan.art.di.component;

import android.app.Application;

import com.google.gson.GsonBuilder;

import java.io.File;

import io.rx_cache2.internal.RxCache;
import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.http.RequestInterceptor;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;
import me.jessyan.art.integration.cache.LruCache;
import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.art.mvp.RepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppComponent {
    private final Application mApplication;
    private final AppManager mAppManager = new AppManager();
    private final IRepositoryManager mRepositoryManager;
    private final RxErrorHandler mRxErrorHandler;
    private final ImageLoader mImageLoader = new ImageLoader();
    private final Cache<String, Object> mExtras = new LruCache<>(500);
    private final Cache.Factory mCacheFactory = new Cache.Factory() {
        @Override
        public Cache build(CacheType type) {
            // Every cache is an LruCache of 100 entries, whatever type is asked for, whereas the
            // framework's factory sizes each cache from its CacheType and the device's memory.
            return new LruCache<>(100);
        }
    };

    public AppComponent(Application application, GlobalConfigModule config) {
        mApplication = application;
        mRxErrorHandler = RxErrorHandler.builder().with(application)
                .responseErrorListener(config.responseErrorListener).build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        if (config.gsonConfiguration != null) config.gsonConfiguration.configGson(application, gsonBuilder);

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor(config.globalHttpHandler, config.httpLogLevel));
        if (config.okHttpConfiguration != null) config.okHttpConfiguration.configOkHttp(application, okHttpBuilder);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(okHttpBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
        if (config.retrofitConfiguration != null) config.retrofitConfiguration.configRetrofit(application, retrofitBuilder);

        RxCache.Builder rxCacheBuilder = new RxCache.Builder();
        RxCache rxCache = config.rxCacheConfiguration == null ? null
                : config.rxCacheConfiguration.configRxCache(application, rxCacheBuilder);
        if (rxCache == null) rxCache = rxCacheBuilder.persistence(new File(application.getCacheDir(), "RxCache"));

        mRepositoryManager = new RepositoryManager(retrofitBuilder.build(), rxCache);
    }

    public Application application() {
        return mApplication;
    }

    public AppManager appManager() {
        return mAppManager;
    }

    public IRepositoryManager repositoryManager() {
        return mRepositoryManager;
    }

    public RxErrorHandler rxErrorHandler() {
        return mRxErrorHandler;
    }

    public ImageLoader imageLoader() {
        return mImageLoader;
    }

    /** App-wide store (e.g. LeakCanary's RefWatcher under its class name). */
    public Cache<String, Object> extras() {
        return mExtras;
    }

    public Cache.Factory cacheFactory() {
        return mCacheFactory;
    }
}
