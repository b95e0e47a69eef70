/*
 * Hosts a Tencent smtt WebView that shows a loan page whose address is held in loanUrl, a static
 * field shared by all instances and persisted with PrefUtils. onCreate restores the saved address
 * and initView configures the WebView. onLazyInit then loads that address, or asks
 * LoanSiperPresenter for channel 5 when none is known, and onChannelLoaded stores and loads the
 * returned URL. The WebView callbacks keep currentUrl in step with navigation. Comparing
 * currentUrl with loanUrl decides whether the back bar shows and whether Back walks the history or
 * starts the double-press exit. A Timer and a Handler hide the progress views half a second after
 * a page completes.
 */
package cn.alvirex.fenqi.mvp.home.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseFragment;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.utils.NetworkUtils;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.home.model.entity.AppChannelEntity;
import cn.alvirex.fenqi.mvp.home.presenter.LoanSiperPresenter;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.art.utils.DeviceUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class LoanSupermaketFragment extends BaseFragment {

    /**
     * Static, so setUrl, onCreate or onChannelLoaded on any instance changes it for all. An empty
     * value means no address is known yet.
     */
    private static String loanUrl = "";
    private WebView wvResumeDetail;


    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.iv_back_bar)
    ImageView mIvBackBar;                       /*返回*/
    @BindView(R.id.tv_state_title)
    TextView mTitle;
    @BindView(R.id.ll_no_net)
    RelativeLayout mLlnoNet;
    @BindView(R.id.rl_Progress)
    RelativeLayout mProgress;

    private ProgressBar pbResumeDetail;

    /**
     * Last address the WebView started or was sent to, with one trailing slash removed. An empty
     * value means nothing is shown yet, and the load paths check for that before loading.
     */
    private String currentUrl = "";


    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return buildPresenter();
    }

    /**
     * The arguments bundle is empty; the address comes from preferences or from the channel
     * request.
     */
    public static LoanSupermaketFragment newInstance() {
        LoanSupermaketFragment fragment = new LoanSupermaketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the address that onChannelLoaded saves through PrefUtils.setAppUrl.
        loanUrl = PrefUtils.getAppUrl(getActivity());
    }


    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        // The channel name from preferences replaces the title only when it is non-empty.
        if (!TextUtils.isEmpty(PrefUtils.getAppChannel(getActivity()))) {
            mTextTitle.setText(PrefUtils.getAppChannel(getActivity()));
        }
        // With no page shown and no saved URL, channel 5 is requested. The no-net overlay stays up
        // until onChannelLoaded delivers a URL. The progress layer is shown only while online.
        if (TextUtils.isEmpty(currentUrl) && TextUtils.isEmpty(loanUrl)) {
            ((LoanSiperPresenter) mPresenter).loadChannelIcon(5);
            if (mLlnoNet != null) {
                mLlnoNet.setVisibility(View.VISIBLE);
            }
            if (!NetworkUtils.isConnected(getActivity())) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                }
            } else {
                if (mProgress != null) {
                    mProgress.setVisibility(View.VISIBLE);
                }

            }

        } else if (TextUtils.isEmpty(currentUrl)) {
            // An address is known but nothing has been shown, so it is loaded now. When currentUrl
            // is already set, the page on screen is kept.
            wvResumeDetail.loadUrl(loanUrl);
        }

    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview_detial, container, false);
        // The WebView and the progress bar are looked up by hand instead of bound, and initWebView
        // relies on both.
        wvResumeDetail = (WebView) view.findViewById(R.id.wv_resume_detail);
        pbResumeDetail = (ProgressBar) view.findViewById(R.id.pb_resume_detail);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Uptime in ms of the last Back press that showed the exit toast. It starts at 0, so a first
     * press counts as a second one only within 2000 ms of boot.
     */
    long lastBackPressTime = 0;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Below Lollipop the status title keeps its layout height and visibility.
        int statusBarHeight = DeviceUtils.getStatusBarHeight(getActivity());
        if (mTitle != null) {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                mTitle.setHeight(statusBarHeight);
                if (mTitle != null) {
                    mTitle.setVisibility(View.VISIBLE);
                }
            }

        }
        initWebView();
    }

    @Nullable
    public LoanSiperPresenter buildPresenter() {
        return new LoanSiperPresenter(getActivity(), ArtUtils.obtainAppComponentFromContext(getActivity()));
    }


    @SuppressLint({"JavascriptInterface", "WrongConstant"})
    private void initWebView() {
        WebSettings webSettings = wvResumeDetail.getSettings();
        wvResumeDetail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a Back key-down while history exists is handled here. Every other key
                // returns false and falls through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && wvResumeDetail.canGoBack()) {  //表示按返回键时的操作
                    if (wvResumeDetail != null && wvResumeDetail.canGoBack()) {
                        //后退
                        if (currentUrl.equals(loanUrl)) {
                            if (mIvBackBar != null) {
                                mIvBackBar.setVisibility(View.GONE);
                                return true;
                            }
                            return false;
                        }
                        wvResumeDetail.goBack();
                        return true;
                    }

                }
                return false;
            }
        });

        wvResumeDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, and returning true stops the default
                // handling of the URL.
                view.loadUrl(url);
                if (mLlnoNet != null) {
                    mLlnoNet.setVisibility(View.GONE);
                }
                currentUrl = url;
                // Dropping one trailing slash lets "x/" compare equal to a loanUrl of "x". For a
                // 20-character URL ending in "/", substring(0, 19) keeps the first 19 characters.
                // Only one slash is removed.
                if (currentUrl.endsWith("/")) {
                    currentUrl = currentUrl.substring(0, currentUrl.length() - 1);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Applies the same trim to loads that do not pass through
                // shouldOverrideUrlLoading, such as direct loadUrl calls.
                currentUrl = url;
                if (currentUrl.endsWith("/")) {
                    currentUrl = currentUrl.substring(0, currentUrl.length() - 1);
                }

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            }
        });
        //设置WebChromeClient类
        wvResumeDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Without the progress bar, only the default handling runs.
                if (pbResumeDetail == null) {
                    super.onProgressChanged(view, newProgress);
                    return;
                }
                if (newProgress != 100) {
                    if (pbResumeDetail != null) {
                        pbResumeDetail.setVisibility(View.VISIBLE);
                    }
                    if (ll_loading != null) {
                        ll_loading.setVisibility(View.VISIBLE);
                    }
                    // While a page loads, the back bar is hidden on the home page and shown on
                    // every other page.
                    if (currentUrl.equals(loanUrl)) {
                        if (mIvBackBar != null) {
                            mIvBackBar.setVisibility(View.GONE);
                        }
                    } else if (mIvBackBar != null) {
                        mIvBackBar.setVisibility(View.VISIBLE);
                    }

                }
                pbResumeDetail.setProgress(newProgress);
                // At 100 the hide waits 500 ms on a one-shot Timer. The Timer thread cannot touch
                // views, so it posts what=1 to handler, which hides them on the handler's thread.
                // Each completion creates its own Timer, and the Timer cancels itself after
                // firing.
                if (pbResumeDetail.getProgress() == 100) {
                    final Timer timer = new Timer();
                    TimerTask t = new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                            timer.cancel();
                        }
                    };
                    timer.schedule(t, 500);
                }
                super.onProgressChanged(view, newProgress);

            }

        });


        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("utf-8");
        wvResumeDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setNeedInitialFocus(false);
        // 支持缩放
        webSettings.setSupportZoom(true);
        //网页适配
        webSettings.setLoadWithOverviewMode(true);
        //用单栏的方式显示网页
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // LOAD_NO_CACHE makes every load go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The no-net overlay starts hidden; onLazyInit shows it again when no address is known.
        if (mLlnoNet != null) {
            mLlnoNet.setVisibility(View.GONE);
        }


    }


    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment. Only what=1 has an effect.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (pbResumeDetail != null) {
                    pbResumeDetail.setVisibility(View.GONE);
                }
                if (ll_loading != null) {
                    ll_loading.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView. It is never recreated, so the fragment cannot show pages after
        // this.
        wvResumeDetail.destroy();
    }

    @OnClick({R.id.btn_qust_net, R.id.iv_back_bar})
    void onClick(View view) {
        switch (view.getId()) {
            // Retry repeats the channel-5 request and shows the progress layer. The no-net overlay
            // is hidden only when onChannelLoaded arrives.
            case R.id.btn_qust_net:
                ((LoanSiperPresenter) mPresenter).loadChannelIcon(5);
                if (mProgress != null) {
                    mProgress.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_back_bar:
                goBack();
                break;
        }
    }


    /**
     * Goes back in the web history unless this is the home page. Otherwise it is
     * double-press-to-exit: a second press within 2000 ms of uptime calls ArtUtils.exitApp() and passes
     * Back to the activity, and a first press only shows a toast.
     */
    public void goBack() {
        if (wvResumeDetail != null && wvResumeDetail.canGoBack() && !currentUrl.equals(loanUrl)) {
            wvResumeDetail.goBack();
        } else {
            if (mIvBackBar != null) {
                mIvBackBar.setVisibility(View.GONE);
            }
            if (SystemClock.uptimeMillis() - lastBackPressTime < 2000) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArtUtils.exitApp();
                    }
                });
                // When goBack runs on the main thread, as it does from a click, runOnUiThread runs
                // exitApp at once, and only then is Back passed to the activity.
                getActivity().onBackPressed();
            } else {
                // Example: a press at uptime 10000 stores 10000. A next press at 11500 gives 1500
                // < 2000 and exits; one at 12500 gives 2500 and only shows the toast again.
                lastBackPressTime = SystemClock.uptimeMillis();
                ToastUtil.show(getActivity(), "再按一次返回键退出该程序");
            }
        }
    }

    /**
     * A new address clears currentUrl so that the next onLazyInit loads it. The parameter must be
     * non-null. This writes the shared static field and loads nothing itself.
     */
    public void setUrl(String loanUrl) {
        if (!loanUrl.equals(this.loanUrl)) {
            currentUrl = "";
        }
        this.loanUrl = loanUrl;

    }


    /**
     * Receives AppChannelEntity events posted under the "HOME_FRAGMENT_SUPER" tag. The URL
     * replaces the shared address and is saved for later onCreate calls, but it is loaded only if
     * no page is shown yet.
     */
    @Subscriber(tag = "HOME_FRAGMENT_SUPER")
    private void onChannelLoaded(AppChannelEntity appChannelEntity) {
        loanUrl = appChannelEntity.getUrl();
        PrefUtils.setAppUrl(getActivity(), loanUrl);
        if (TextUtils.isEmpty(currentUrl)) {
            wvResumeDetail.loadUrl(loanUrl);
        }
        if (mLlnoNet != null) {
            mLlnoNet.setVisibility(View.GONE);
        }

    }
}
