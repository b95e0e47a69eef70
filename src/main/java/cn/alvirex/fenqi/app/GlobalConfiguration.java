package cn.alvirex.fenqi.app;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.squareup.leakcanary.RefWatcher;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.a.b.f;
import me.jessyan.art.a.b.o;
import me.jessyan.art.base.delegate.d;
import me.jessyan.art.http.RequestInterceptor;
import me.jessyan.art.integration.e;
import me.jessyan.progressmanager.b;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * <b>描述:</b>框架代理配置管理
 */
public final class GlobalConfiguration implements e
{

    @Override
    public void a(Context context, o.a_2 builder)
    {
        // Logging is off for all requests; this base URL is the default that RetrofitUrlManager
        // replaces for requests tagged with a domain registered in MyApplication.
        builder.a(RequestInterceptor.Level.NONE)
                .aC("https://api.sample-lender.example/")
                //统一处理 http 请求与响应
                .a(new GlobalHttpHandlerImpl(context))
                //统一处理错误
                .a(new ErrorHandler())
                .a((me.jessyan.art.a.b.a_2.a_3) (context1, buil) ->
                {
                    buil.dM().dN();
                })
                .a((f.b) (context1, buil) ->
                {
                })

                .a((f.a_2) (context1, buil) ->
                { //配置 OkHttp 的参数
                    // Only the write timeout is changed; connect and read timeouts keep OkHttp's
                    // defaults.
                    buil.writeTimeout(10, TimeUnit.SECONDS);
                    b.oj().with(buil);
                    // RetrofitUrlManager has to wrap the builder before the client is built, or
                    // the domains registered in MyApplication never take effect.
                    RetrofitUrlManager.getInstance().with(buil);
                })
                .a((context1, builder1) ->
                {
                    builder1.J(true);
                    return null;
                });
    }

    @Override
    public void e(Context context, List<d> list)
    {
        // Each delegate in this list receives the app lifecycle calls.
        list.add(new LeakCanaryDelegate());
    }

    @Override
    public void f(Context context, List<Application.ActivityLifecycleCallbacks> list)
    {
        list.add(new ActivityLifecycleCallbacksImpl());
    }

    @Override
    public void g(Context context, List<FragmentManager.FragmentLifecycleCallbacks> list)
    {
        list.add(new FragmentManager.FragmentLifecycleCallbacks()
        {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState)
            {
                // Every fragment is kept across configuration changes, not only the ones created
                // by FragmentHelper.
                f.setRetainInstance(true);
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f)
            {
                // Reads back the watcher that LeakCanaryDelegate stored under the same class-name
                // key; the two keys must match.
                RefWatcher refWatcher = (RefWatcher) me.jessyan.art.b.a_2.aW(f.getActivity())
                        .mw()
                        .get(RefWatcher.class.getName());
                refWatcher.watch(f);
            }
        });
    }
}
