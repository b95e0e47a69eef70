// Stand-in for the MVP framework me.jessyan.art (MVPArt): framework helpers (AppComponent lookup,
// snackbar on the current activity, RecyclerView set-up, dp conversion, screen width, exit).
package me.jessyan.art.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import me.jessyan.art.base.App;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.integration.AppManager;

public final class ArtUtils {
    private ArtUtils() {
    }

    /** The AppComponent of the context's Application (which must implement App). */
    public static AppComponent obtainAppComponentFromContext(Context context) {
        return ((App) context.getApplicationContext()).getAppComponent();
    }

    /** Shows text in a Snackbar on the current activity (on the main thread); nothing without one. */
    public static void snackbarText(final String text) {
        final Activity activity = AppManager.getAppManager().getCurrentActivity();
        if (activity == null) return;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content),
                        text, Snackbar.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else activity.runOnUiThread(show);
    }

    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Leaves the app: finishes every live activity. */
    public static void exitApp() {
        AppManager.getAppManager().killAll();
    }
}
