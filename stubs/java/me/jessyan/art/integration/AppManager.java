// Stand-in for the MVP framework me.jessyan.art (MVPArt): keeps the live activities (fed by
// ActivityLifecycle), the current (last resumed) one, and a handle listener.
package me.jessyan.art.integration;

import android.app.Activity;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class AppManager {
    private static AppManager sAppManager;
    private final List<Activity> mActivityList = new ArrayList<>();
    private Activity mCurrentActivity;
    private HandleListener mHandleListener;

    public AppManager() {
        sAppManager = this;
    }

    /** The instance the running app uses (the last one created). */
    public static AppManager getAppManager() {
        return sAppManager;
    }

    public void setHandleListener(HandleListener handleListener) {
        this.mHandleListener = handleListener;
    }

    @Nullable
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /** Finishes every live activity. */
    public void killAll() {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }

    void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    void removeActivity(Activity activity) {
        mActivityList.remove(activity);
        if (mCurrentActivity == activity) mCurrentActivity = null;
    }

    public interface HandleListener {
        void handleMessage(@NonNull AppManager appManager, @NonNull Message message);
    }
}
