/*
 * Application lifecycle hook that, outside LeakCanary's analyzer process, stores a disabled
 * RefWatcher in the app component's extras under the RefWatcher class name. The fragment-destroyed
 * callback in GlobalConfiguration reads it from there. It also installs a message listener on the
 * app manager that reacts to no message. attachBaseContext and onTerminate do nothing.
 */
package cn.alvirex.fenqi.app;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.utils.ArtUtils;

/**
 * <b>描述:</b>LeakCanary 代理类
 */
public class LeakCanaryDelegate implements AppLifecycles
{


    @Override
    public void onCreate(Application application)
    {
        if (LeakCanary.isInAnalyzerProcess(application))
        {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        // With the disabled watcher, later watch calls do nothing, so leak tracking is off while
        // the lookup in GlobalConfiguration still finds an object.
        ArtUtils.obtainAppComponentFromContext(application)
                .extras()
                .put(RefWatcher.class.getName(), RefWatcher.DISABLED);
        ArtUtils.obtainAppComponentFromContext(application)
                .appManager()
                .setHandleListener((manager, message) ->
                {
                    // The switch has no cases, so every message reaching the listener is ignored.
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
    public void onTerminate(Application application)
    {

    }
}
