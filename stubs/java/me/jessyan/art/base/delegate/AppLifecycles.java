// Stand-in for the MVP framework me.jessyan.art (MVPArt): application lifecycle hooks that
// AppDelegate forwards to every AppLifecycles a ConfigModule injects.
package me.jessyan.art.base.delegate;

import android.app.Application;
import android.content.Context;

public interface AppLifecycles {
    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
