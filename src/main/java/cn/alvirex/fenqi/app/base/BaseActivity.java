/*
 * Base activity that locks the screen to portrait, makes the status bar transparent and, for every
 * activity except WelcomeActivity and StartActivity, wraps the subclass's layout in a shared frame
 * with a title view, a network-error bar and a content container. In onCreate the subclass
 * supplies a layout id through getLayoutId, then the views are bound, the status bar area is adjusted, initData
 * runs and a connectivity receiver is registered. That receiver shows or hides the network-error
 * bar while the activity lives. onDestroy unbinds the views, drops the presenter and unregisters
 * the receiver, and a per-activity cache is created on first request.
 */
package cn.alvirex.fenqi.app.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.mvp.common.utils.StatusBarUtils;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.ui.activity.StartActivity;
import cn.alvirex.fenqi.mvp.ui.activity.WelcomeActivity;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.DeviceUtils;
import me.jessyan.art.utils.ThirdViewUtil;
import me.jessyan.art.base.delegate.IActivity;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;
import me.jessyan.art.mvp.IPresenter;

import org.simple.eventbus.EventBus;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IActivity<P> {

    protected final String TAG = this.getClass().getSimpleName();
    protected P mPresenter;
    protected TextView mTitleText;
    /**
     * Filled by ButterKnife.bind in onCreate; if binding throws, the failure is only printed and
     * this and mProgress stay null, so every use checks for null.
     */
    @BindView(R.id.rl_Progress)
    RelativeLayout mProgress;
    @BindView(R.id.ll_no_net)
    RelativeLayout pageNoNet;

    private View mContentView;
    private RelativeLayout mContainer;
    private TextView mNetErrorText;
    private LinearLayout mNetErrorLayout;
    private Unbinder mUnbinder;
    /**
     * Created on the first provideCache call and returned unchanged afterwards.
     */
    private Cache<String, Object> mCache;
    /**
     * Set only when the shared frame is built, so it stays null for WelcomeActivity and
     * StartActivity.
     */
    private ConnectionChangeReceiver mConnectionChangeReceiver;

    @NonNull
    @Override
    public synchronized Cache<String, Object> provideCache() {
        // Because the method is synchronized, concurrent first calls create one cache rather than
        // two; the key passed is CacheType.ACTIVITY.
        if (mCache == null) {
            mCache = ArtUtils.obtainAppComponentFromContext(this).cacheFactory().build(CacheType.ACTIVITY);
        }
        return mCache;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // 若返回null, 则继续向下分派来创建View
        View view = ThirdViewUtil.convertAutoView(name, context, attrs);
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before any layout, so every subclass runs in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Status bar styling failures are only printed, so they cannot stop the activity from
        // being created.
        try {
            StatusBarUtils.setTransparentStatusBar(this);
            StatusBarUtils.setStatusBarDarkMode(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // WelcomeActivity and StartActivity skip everything below (the frame, binding, initData and the
        // receiver), so they must set up their own content.
        if (!(this instanceof WelcomeActivity) && !(this instanceof StartActivity)) {
            setContentView(R.layout.layout_base_activity);
            mContainer = (RelativeLayout) findViewById(R.id.base_container_content);
            mNetErrorText = (TextView) findViewById(R.id.base_net_error_text);
            mNetErrorLayout = (LinearLayout) findViewById(R.id.base_net_error_layout);
            mTitleText = (TextView) findViewById(R.id.tv_state_title);

            // getLayoutId returns the subclass's layout id; 0 means nothing is inflated, so a subclass
            // returning 0 gets only the empty frame.
            int layoutResID = 0;
            try {
                layoutResID = getLayoutId(savedInstanceState);
                if (layoutResID != 0) {
                    inflateContent(layoutResID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Binding runs after the content is inflated, so views from both the frame and the
                // subclass layout can be found; if it throws, mUnbinder stays null and onDestroy
                // skips unbinding.
                mUnbinder = ButterKnife.bind(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                //设置根布局的参数
                if (this instanceof HomeActivity) {
                    // On API 21 and above, HomeActivity keeps the title view as an invisible view
                    // whose height is the value returned by DeviceUtils.getStatusBarHeight.
                    int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
                    if (mTitleText != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mTitleText.setVisibility(View.INVISIBLE);
                        mTitleText.setHeight(statusBarHeight);
                    }
                } else {
                    // Other activities hide the title view and, on API 21 and above, make the
                    // frame's root view fit system windows; any exception in this block is only
                    // printed.
                    mTitleText.setVisibility(View.GONE);
                    View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                    if (rootView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rootView.setFitsSystemWindows(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //调用实现类的创建方法
            initData(savedInstanceState);
            // Registered last, after initData, and only for framed activities.
            registerNetReceiver();
        }
    }

    protected void inflateContent(int layoutResID) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout root's own params, so match-parent params
        // are set by hand; with no container the view is inflated but not attached.
        mContentView = inflater.inflate(layoutResID, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(params);
        if (mContainer != null) {
            mContainer.addView(mContentView);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When the activity is recreated without a presenter, one is obtained again from obtainPresenter.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY is never unbound; unbind nulls pageNoNet and mProgress.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        this.mPresenter = null;
        this.mUnbinder = null;
        // The null check covers WelcomeActivity and StartActivity, which never register a
        // receiver.
        unregisterNetReceiver();
    }

    protected void showNetError() {
        // mNetErrorLayout is set only when the frame is built, and that is also the only case in
        // which a receiver exists to call this.
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    protected void hideNetError() {
        mNetErrorLayout.setVisibility(View.GONE);
        if (this instanceof HomeActivity) {
            // Only HomeActivity announces regained connectivity on the default EventBus, posting
            // the same string as both the event and the tag.
            EventBus.getDefault().post("credit_changre_hasnet", "credit_changre_hasnet");
        }
    }

    protected void showNoNetPage() {
        if (pageNoNet != null) {
            pageNoNet.setVisibility(View.VISIBLE);
        }
    }

    protected void hideNoNetPage() {
        if (pageNoNet != null) {
            pageNoNet.setVisibility(View.GONE);
        }
    }

    protected void showNoNetWithProgress() {
        // Does nothing unless both views were bound.
        if (pageNoNet != null && mProgress != null) {
            pageNoNet.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    protected void showNoNetHideProgress() {
        if (pageNoNet != null && mProgress != null) {
            pageNoNet.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectionChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(mConnectionChangeReceiver, filter);
    }

    private void unregisterNetReceiver() {
        if (mConnectionChangeReceiver != null) {
            unregisterReceiver(mConnectionChangeReceiver);
        }
    }

    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobilnet = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifinet = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // With both mobile and Wi-Fi info present, the bar shows only if neither is connected,
            // so mobile down and Wi-Fi up hides it. With no mobile info, Wi-Fi alone decides, and
            // with no Wi-Fi info nothing changes.
            if (mobilnet != null && wifinet != null) {
                if (!mobilnet.isConnected() && !wifinet.isConnected()) {
                    showNetError();
                } else {
                    hideNetError();
                }
            } else if (mobilnet == null && wifinet != null) {
                if (!wifinet.isConnected()) {
                    showNetError();
                } else {
                    hideNetError();
                }
            }
        }
    }

}
