/*
 * Supplies the framework's global setup through the ConfigModule callbacks. applyOptions
 * configures the networking stack: base URL, the request and response hook, the error listener,
 * Gson, OkHttp and RxCache. The inject methods register app, activity and fragment lifecycle
 * callbacks. The fragment callback reads the RefWatcher that LeakCanaryDelegate, registered here,
 * stores in the app component.
 */
package cn.alvirex.fenqi.app;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.squareup.leakcanary.RefWatcher;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.http.RequestInterceptor;
import me.jessyan.art.integration.ConfigModule;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * <b>描述:</b>框架代理配置管理
 */
public final class GlobalConfiguration implements ConfigModule
{

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder)
    {
        // The base URL comes from a JVM system property and falls back to the built-in default
        // when that property is unset. Log level NONE keeps request and response bodies out of the
        // log.
        builder.httpLogLevel(RequestInterceptor.Level.NONE)
                .baseUrl(System.getProperty("fenqi.baseUrl", "https://api.sample-lender.example/"))
                //统一处理 http 请求与响应
                .globalHttpHandler(new GlobalHttpHandlerImpl(context))
                //统一处理错误
                .responseErrorListener(new ErrorHandler())
                .gsonConfiguration((context1, gsonBuilder) ->
                {
                    // serializeNulls writes null fields explicitly instead of omitting them.
                    // Complex map key serialization writes maps with object keys as key/value
                    // arrays instead of relying on toString of each key.
                    gsonBuilder.serializeNulls().enableComplexMapKeySerialization();
                })
                .retrofitConfiguration((context1, retrofitBuilder) ->
                {
                })

                .okHttpConfiguration((context1, okHttpBuilder) ->
                { //配置 OkHttp 的参数
                    // Only the write timeout is set here; the connect and read timeouts keep the
                    // client defaults.
                    okHttpBuilder.writeTimeout(10, TimeUnit.SECONDS);
                    // Both managers hook into the same builder, so progress listening and
                    // per-request domain switching, including the domains registered in
                    // MyApplication, apply to every call made by this client.
                    ProgressManager.getInstance().with(okHttpBuilder);
                    RetrofitUrlManager.getInstance().with(okHttpBuilder);
                })
                .rxCacheConfiguration((context1, rxCacheBuilder) ->
                {
                    rxCacheBuilder.useExpiredDataIfLoaderNotAvailable(true);
                    // Returning null instead of a built instance leaves construction to the
                    // framework, which uses the builder options set above.
                    return null;
                });
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> list)
    {
        // LeakCanaryDelegate stores a RefWatcher in the app component's extras, and
        // onFragmentDestroyed below reads it back.
        list.add(new LeakCanaryDelegate());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> list)
    {
        list.add(new ActivityLifecycleCallbacksImpl());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> list)
    {
        list.add(new FragmentManager.FragmentLifecycleCallbacks()
        {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState)
            {
                // Retained fragments keep the same instance across configuration changes such as
                // rotation instead of being recreated.
                f.setRetainInstance(true);
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f)
            {
                // Depends on LeakCanaryDelegate.onCreate having stored a watcher under the
                // class-name key. The watcher stored there is the disabled one, so this watch call
                // does nothing.
                RefWatcher refWatcher = (RefWatcher) ArtUtils.obtainAppComponentFromContext(f.getActivity())
                        .extras()
                        .get(RefWatcher.class.getName());
                refWatcher.watch(f);
            }
        });
    }
}
