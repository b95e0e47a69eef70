// Stand-in for the MVP framework me.jessyan.art (MVPArt): the framework's own activity and fragment
// lifecycle callbacks. For an IActivity, before its onCreate body runs (onActivityPreCreated, or
// onActivityCreated before API 29): obtainPresenter() then setPresenter(p), EventBus registration
// when useEventBus(); on destroy: unregistration and the presenter's onDestroy. Every
// FragmentActivity (an IActivity only when useFragment()) gets FragmentLifecycle and the injected
// fragment callbacks on its support FragmentManager, recursively.
package me.jessyan.art.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import me.jessyan.art.base.delegate.IActivity;
import me.jessyan.art.base.delegate.IFragment;
import me.jessyan.art.mvp.IPresenter;
import org.simple.eventbus.EventBus;

/**
 * setUp adds the activity to AppManager and keeps its new presenter in a map keyed by activity;
 * onActivityDestroyed removes both and calls that presenter's onDestroy, and FragmentLifecycle
 * does the same per fragment. The version check in onActivityCreated lets setUp run once per
 * creation, since on API 29 and later the platform calls onActivityPreCreated as well.
 * onActivityResumed makes the activity AppManager's current one, which its destruction clears only
 * while it is still current.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final AppManager mAppManager;
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles;
    private final FragmentLifecycle mFragmentLifecycle = new FragmentLifecycle();
    private final Map<Activity, IPresenter> mPresenters = new HashMap<>();

    public ActivityLifecycle(AppManager appManager, List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles) {
        this.mAppManager = appManager;
        this.mFragmentLifecycles = fragmentLifecycles;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        setUp(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Before API 29 there is no pre-created call; this one still comes from Activity.onCreate,
        // i.e. within the subclass's super.onCreate call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) setUp(activity);
    }

    @SuppressWarnings("unchecked")
    private void setUp(Activity activity) {
        mAppManager.addActivity(activity);
        boolean useFragment = true;
        if (activity instanceof IActivity) {
            IActivity iActivity = (IActivity) activity;
            IPresenter presenter = iActivity.obtainPresenter();
            iActivity.setPresenter(presenter);
            mPresenters.put(activity, presenter);
            if (iActivity.useEventBus()) EventBus.getDefault().register(activity);
            useFragment = iActivity.useFragment();
        }
        if (activity instanceof FragmentActivity && useFragment) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            fm.registerFragmentLifecycleCallbacks(mFragmentLifecycle, true);
            for (FragmentManager.FragmentLifecycleCallbacks callbacks : mFragmentLifecycles) {
                fm.registerFragmentLifecycleCallbacks(callbacks, true);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mAppManager.setCurrentActivity(activity);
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
        mAppManager.removeActivity(activity);
        if (activity instanceof IActivity && ((IActivity) activity).useEventBus()) {
            EventBus.getDefault().unregister(activity);
        }
        IPresenter presenter = mPresenters.remove(activity);
        if (presenter != null) presenter.onDestroy();
    }

    /** Drives IFragment: presenter and EventBus on create, binding + initView + onLazyInit on view creation. */
    static class FragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {
        private final Map<Fragment, IPresenter> mPresenters = new HashMap<>();

        @Override
        @SuppressWarnings("unchecked")
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            if (f instanceof IFragment) {
                IFragment iFragment = (IFragment) f;
                IPresenter presenter = iFragment.obtainPresenter();
                iFragment.setPresenter(presenter);
                mPresenters.put(f, presenter);
                if (iFragment.useEventBus()) EventBus.getDefault().register(f);
            }
        }

        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            if (f instanceof IFragment) {
                ButterKnife.bind(f, v);
                ((IFragment) f).initView(savedInstanceState);
                if (!f.isHidden()) ((IFragment) f).onLazyInit(savedInstanceState);
            }
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            if (f instanceof IFragment) {
                if (((IFragment) f).useEventBus()) EventBus.getDefault().unregister(f);
                IPresenter presenter = mPresenters.remove(f);
                if (presenter != null) presenter.onDestroy();
            }
        }
    }
}
