package cn.alvirex.fenqi.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import cn.alvirex.fenqi.R;

/**
 * 全局 Activity 生命周期回调: the shared toolbar's back button (R.id.toolbar_back) closes its
 * screen, unless the screen already gave it a click listener of its own.
 */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Runs after onCreate, when the layout is inflated and ButterKnife has bound its listeners.
     */
    @Override
    public void onActivityStarted(final Activity activity) {
        View back = activity.findViewById(R.id.toolbar_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
