package cn.alvirex.fenqi.app;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import me.jessyan.art.base.delegate.d;

/**
 * <b>描述:</b>LeakCanary 代理类
 */
public class LeakCanaryDelegate implements d
{


    @Override
    public void a(Application application)
    {
        if (LeakCanary.isInAnalyzerProcess(application))
        {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        // A disabled watcher is stored, so the watch calls in the fragment destroy callback do
        // nothing. None of this runs in the analyzer process.
        me.jessyan.art.b.a_2.aW(application)
                .mw()
                .put(RefWatcher.class.getName(), RefWatcher.DISABLED);
        me.jessyan.art.b.a_2.aW(application)
                .mq()
                .a((manager, message) ->
                {
                    switch (message.what)
                    {

                    }
                });
    }

    @Override
    public void attachBaseContext(Context base)
    {

    }

    @Override
    public void b(Application application)
    {

    }
}
