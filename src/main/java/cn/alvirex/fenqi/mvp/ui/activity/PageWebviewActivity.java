/*
 * start puts the URL in the intent; initData builds the header map once, sets up the WebView and
 * loads the URL with those headers. Every link the page follows is intercepted: a link on the same
 * host as the first URL is reloaded with the map, any other without it. The chrome client keeps
 * the toolbar title, progress bar and loading overlay in step with the page, and back steps
 * through the page history before closing the screen.
 */
package cn.alvirex.fenqi.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;

import com.mcxiaoke.packer.helper.PackerNg;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IPresenter;

/**
 * Web page opened by start(context, url). The page is loaded with the app headers (those
 * ScanResultActivity sends), which also go with every link on the same host; the title follows
 * the page.
 */
public class PageWebviewActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_right)
    RelativeLayout toolbarRight;
    @BindView(R.id.wv_resume_detail)
    WebView wvResumeDetail;
    @BindView(R.id.pb_resume_detail)
    ProgressBar pbResumeDetail;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;

    private String url;
    /**
     * Filled once in initData and reused for each same-host navigation, so it carries the values
     * read when the screen opened.
     */
    private Map<String, String> headers = new HashMap<>();

    public static void start(Context context, String url) {
        start(context, PageWebviewActivity.class, url);
    }

    /**
     * Package-level so a subclass can open itself with the same "url" extra, as
     * YPageWebviewActivity does.
     */
    static void start(Context context, Class<? extends PageWebviewActivity> screen, String url) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_page_webview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        // Read from PrefUtils at open time; a token saved later does not reach the requests of
        // this page.
        headers.put("X-Token", PrefUtils.getToken(this));
        headers.put("X-Imei", PrefUtils.getImei(this));
        headers.put("platform", "android");
        // The market channel read by PackerNg, with "YMJ" as the value when none is found.
        headers.put("X-Refer-Id", "" + PackerNg.getMarket(this, "YMJ"));
        headers.put("X-Source", "1");
        // Settings and clients are set before loadUrl so the first page already runs JavaScript
        // and reports title and progress.
        initWebView();
        wvResumeDetail.loadUrl(url, headers);
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = wvResumeDetail.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Every load goes to the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvResumeDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (isSameHost(link)) {
                    view.loadUrl(link, headers);
                } else {
                    view.loadUrl(link);
                }
                // Returning true tells the WebView the app handled the link itself, so it does not
                // also load it.
                return true;
            }
        });
        wvResumeDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Guards against the title view being null when the callback runs.
                if (mToolbarTitle != null) {
                    mToolbarTitle.setText(title == null ? "" : title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pbResumeDetail != null) {
                    pbResumeDetail.setProgress(newProgress);
                    // At 100 both the bar and the overlay hide; any lower value shows them again,
                    // for example when a followed link starts loading.
                    pbResumeDetail.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    ll_loading.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private boolean isSameHost(String link) {
        String host = Uri.parse(link).getHost();
        // A link without a host, such as a javascript: link, gives null and counts as another
        // host, so it gets no headers.
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            // The right button closes the screen outright, skipping the page history.
            case R.id.toolbar_right:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; only with no history left does it close the screen.
        if (wvResumeDetail.canGoBack()) {
            wvResumeDetail.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
