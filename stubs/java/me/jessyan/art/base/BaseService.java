// Stand-in for the MVP framework me.jessyan.art (MVPArt): a Service that runs init() in onCreate
// and does not support binding.
package me.jessyan.art.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public abstract class BaseService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    /** Set-up the service runs once it is created. */
    public abstract void init();
}
