/*
 * Resolves a scanned QR code into either a web page or a failure panel. The QR text from the
 * launching intent goes to ScanPresenter, and its answer arrives on the event bus as a User under
 * one of two tags. Status "0" loads the returned URL into the WebView with token headers, while
 * "1" and "3" hide the WebView and fill the panel with one of two icon and message pairs. Once
 * loaded, the page can call appScanClick.scan() to open the scanner, and onActivityResult passes
 * the scanned text back into the page's afterAppScanCb. File inputs on the page go through a
 * permission request, an album-or-camera dialog and onActivityResult before the stored upload
 * callback is answered.
 */
package cn.alvirex.fenqi.mvp.credit.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.utils.ErrorHelper;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.utils.FileUtils;
import cn.alvirex.fenqi.mvp.common.utils.PermissionUtils;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.common.widget.dialog.SeleteDialog;
import cn.alvirex.fenqi.mvp.credit.presenter.ScanPresenter;
import cn.alvirex.fenqi.mvp.model.entity.User;

import com.mcxiaoke.packer.helper.PackerNg;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * BaseActivity drives the lifecycle through obtainPresenter, getLayoutId and initData; initData
 * uses the bound views directly, so they must already be bound by the time it runs.
 */
public class ScanResultActivity extends BaseActivity<ScanPresenter> {


    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_right)
    RelativeLayout toolbarRight;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.wv_resume_detail)
    WebView wvResumeDetail;
    @BindView(R.id.tv_scan_title)
    TextView mtv_scan_title;
    @BindView(R.id.tv_scan_src)
    TextView mtv_scan_src;
    @BindView(R.id.tv_phone_server)
    TextView mPhoneServer;
    @BindView(R.id.iv_scan_fiald)
    ImageView miv_scan_fiald;
    @BindView(R.id.fl_webview)
    FrameLayout mFlWebview;
    private Context context;
    /**
     * Raw QR text from the launching intent, kept so the retry button can resend the same request.
     */
    private String qrUrl;
    private String currentUrl;
    /**
     * Pending upload callbacks: the single-Uri one comes from the openFileChooser variants and the
     * array one from onShowFileChooser. Each is set to null once answered, and onActivityResult
     * returns early when both are null.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Path of the photo file the camera writes to; used when the camera result carries no data
     * Uri.
     */
    private String cameraImagePath;
    /**
     * Page address returned by the presenter for status "0"; it is also the reference host for
     * isScanHost.
     */
    private String scanUrl;
    /**
     * Created in buildPresenter and handed to ScanPresenter; cleared in onDestroy.
     */
    private RxPermissions rxPermissions;
    private Map<String, String> extraHeaders = new HashMap<>();

    @Override
    public ScanPresenter obtainPresenter() {
        // Delegates to buildPresenter so the RxPermissions instance exists before the presenter
        // that receives it.
        return buildPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the window starts without the keyboard and resizes rather
        // than pans when the page's inputs open it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {

        // PackerNg reads the channel name from the installed package, with "YMJ" as the fallback;
        // it becomes the X-Refer-Id header.
        String channel = PackerNg.getMarket(this, "YMJ");

        // These are the same headers as in shouldOverrideUrlLoading; both maps must change
        // together so every load on the scan host sends identical identity fields. "" + channel
        // turns a null channel into the text "null".
        Map<String, String> headers = new HashMap<>();

        headers.put("X-Token", PrefUtils.getToken(this));
        headers.put("X-Imei", PrefUtils.getImei(this));
        headers.put("platform", "android");
        headers.put("X-Refer-Id", "" + channel);
        headers.put("X-Source", "1");
        wvResumeDetail.loadUrl(scanUrl, headers);

        // Exposes ScanJsInterface to page script as the global object appScanClick; the page can
        // call only methods annotated with JavascriptInterface.
        wvResumeDetail.addJavascriptInterface(new ScanJsInterface(), "appScanClick");
        WebSettings settings = wvResumeDetail.getSettings();
        wvResumeDetail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acts only on key-down so the key-up of the same press does not step back twice;
                // it returns false when there is no history, so the activity's onKeyDown still
                // gets the key.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && wvResumeDetail.canGoBack()) {
                    wvResumeDetail.goBack();
                    return true;
                }
                return false;
            }
        });
        wvResumeDetail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links off the scan host load without the token headers. Returning true in both
                // branches means this client performs each load itself instead of letting the
                // WebView continue.
                if (!isScanHost(url)) {
                    view.loadUrl(url);
                    return true;
                }
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Token", PrefUtils.getToken(ScanResultActivity.this));
                headers.put("X-Imei", PrefUtils.getImei(ScanResultActivity.this));
                headers.put("platform", "android");
                headers.put("X-Refer-Id", "" + channel);
                headers.put("X-Source", "1");
                // Headers passed to loadUrl apply to that one request only, so every in-host
                // navigation rebuilds and resends them.
                view.loadUrl(url, headers);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            }
        });


        // Every file-input entry point leads to the same permission request, and the chosen files
        // come back through onActivityResult.
        wvResumeDetail.setWebChromeClient(new WebChromeClient() {


            // The three openFileChooser overloads serve older WebView versions and store the
            // single-Uri callback; onShowFileChooser stores the array callback instead.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadCallback = valueCallback;
                requestCameraPermission();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadCallback = valueCallback;
                requestCameraPermission();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadCallback = valueCallback;
                requestCameraPermission();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadCallbackArray = filePathCallback;
                requestCameraPermission();
                // Returning true tells the WebView this activity will answer filePathCallback, so
                // it must be answered later, with null if the user backs out.
                return true;
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mToolbarTitle != null) {
                    // Reads the view's current title rather than the title argument; a null or
                    // empty title clears the toolbar text so the previous page's title does not
                    // stay.
                    if (view.getTitle() != null && !TextUtils.isEmpty(view.getTitle())) {
                        mToolbarTitle.setText(view.getTitle());
                    } else {
                        if (mToolbarTitle != null) {
                            mToolbarTitle.setText("");
                        }
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pbResumeDetail != null) {
                    // The bar is shown for any value below 100 and stays visible at 100 until the
                    // delayed hide.
                    if (newProgress != 100) {
                        pbResumeDetail.setVisibility(View.VISIBLE);
                    }
                    pbResumeDetail.setProgress(newProgress);
                    if (pbResumeDetail.getProgress() == 100) {
                        // Timer runs its task on a background thread, so the task only posts
                        // message 1 to the main-thread handler, which hides the bar; the timer
                        // cancels itself after that single run. Example: progress reaches 100 at
                        // time t, and the bar is hidden about 500 ms later.
                        final Timer loadingTimer = new Timer();
                        loadingTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                                loadingTimer.cancel();
                            }
                        }, 500);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Replaces the page's confirm() prompt with a native dialog; returning true makes
                // the page wait until showJsDialog resolves result.
                showJsDialog(message, result);
                return true;
            }
        });

        // JavaScript is needed by the page itself, by the appScanClick bridge and by the
        // afterAppScanCb calls in onActivityResult.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("utf-8");
        wvResumeDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setNeedInitialFocus(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);//设置自动加载图片
        //缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //注意cookie
        CookieSyncManager.createInstance(wvResumeDetail.getContext());
        // Syncs and then clears all cookies, so a load of the scan page starts without cookies
        // from earlier sessions; identity travels in the request headers instead.
        CookieSyncManager.getInstance().sync();
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.removeSessionCookie();
        manager.removeAllCookie();
    }

    /**
     * Compares hosts only, ignoring case. A null url, a null scanUrl or a URL without a host gives
     * false, which sends the load down the no-header path. Hosts that differ only in letter case
     * match, but a subdomain of the scan host does not.
     */
    private boolean isScanHost(String url) {
        if (url == null || scanUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(scanUrl).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    //权限动态申请
    private void requestCameraPermission() {
        String[] PERMISSIONS = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // Asks for camera and storage access under request code 130; permissionListener checks
        // that code before opening the image source dialog.
        PermissionUtils.requestPermission(this, 130, permissionListener, PERMISSIONS);
    }

    private void showJsDialog(String message, final JsResult result) {
        // Uses the activity context saved in initData, since an AlertDialog needs an activity
        // context to show.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirm makes the page's confirm() call return true and cancel makes it return
                // false; each button also closes the dialog.
                result.confirm();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                result.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Callers open the screen through this method; the extra key here must match the one initData
     * reads.
     */
    public static void start(Context context, String qrUrl) {
        Intent intent = new Intent(context, ScanResultActivity.class);
        intent.putExtra("", qrUrl);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_qust_net, R.id.toolbar_back, R.id.toolbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qust_net:
                // Retry shows the no-network page in its progress state and resends the original
                // QR text; the answer comes back through scanInfo or scanInfoerrod.
                showNoNetWithProgress();
                mPresenter.requestScanInfo(qrUrl);
                break;

            case R.id.toolbar_back:
                // Steps back through the page history first and leaves the activity only when
                // there is none, like the hardware back key.
                if (wvResumeDetail.canGoBack()) {
                    wvResumeDetail.goBack();
                } else {
                    finish();
                }
                break;

            case R.id.toolbar_right:
                // The right toolbar button always closes the activity, whatever the page history.
                finish();
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        context = this;
        toolbarRight.setVisibility(View.VISIBLE);
        // This is null if the activity was started without the extra, and it goes to the presenter
        // unchanged.
        qrUrl = getIntent().getStringExtra("");
        mToolbarTitle.setText("二维码");
        // Starts the lookup, then shows the no-network page until scanInfo hides it or
        // scanInfoerrod switches it to its retry state.
        mPresenter.requestScanInfo(qrUrl);
        showNoNetPage();

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_resume_detial;
    }

    public ScanPresenter buildPresenter() {
        // RxPermissions is bound to this activity so the presenter can request permissions through
        // it.
        rxPermissions = new RxPermissions(this);
        return new ScanPresenter(ArtUtils.obtainAppComponentFromContext(this), this, rxPermissions);
    }

    /**
     * js 回调
     */
    class ScanJsInterface {
        @JavascriptInterface
        public void scan() {
            // Page script calls this as appScanClick.scan(). onActivityResult handles request code
            // 188 by passing the SCAN_RESULT extra to the page's afterAppScanCb.
            ScannerActivity.start(ScanResultActivity.this, false, 0, 0, false, false, false, "2");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as the WebView's key listener; it covers back presses that reach the activity
        // instead of the WebView.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvResumeDetail.canGoBack()) {
            wvResumeDetail.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy. Afterwards cookies are cleared and
        // cookie acceptance is turned off, so nothing the page stored outlives this screen.
        wvResumeDetail.destroy();
        super.onDestroy();
        rxPermissions = null;
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(false);
        manager.removeSessionCookie();
        manager.removeAllCookie();
    }


    /**
     * The event bus delivers the presenter's successful result under this tag.
     */
    @Subscriber(tag = "credit_scan_info")
    private void scanInfo(User baseEntity) {
        hideNoNetPage();
        // Any status other than "0", "1" or "3" leaves the screen with only the no-network page
        // hidden.
        if (baseEntity.getStatus().equals("0")) {
            // Concatenating "" turns a null URL into the text "null" instead of null.
            scanUrl = baseEntity.getData().getApply_installment_url() + "";
            // The WebView is set up and loaded only here, after scanUrl is assigned, because the
            // first loadUrl and isScanHost both read it.
            initWebView();
        } else if (baseEntity.getStatus().equals("1")) {
            // Both failure statuses hide the WebView container and reuse the same panel, differing
            // only in icon and message; the service phone text is the same for both.
            mFlWebview.setVisibility(View.GONE);
            miv_scan_fiald.setImageResource(R.drawable.sm_unidentified_icon);
            mtv_scan_title.setText(getResources().getString(R.string.credit_scan_no_messge));
            mPhoneServer.setText(getResources().getString(R.string.ymj_phone_server));
        } else if (baseEntity.getStatus().equals("3")) {
            mFlWebview.setVisibility(View.GONE);
            miv_scan_fiald.setImageResource(R.drawable.sm_sorry_icon);
            mtv_scan_title.setText(getResources().getString(R.string.credit_scan_out_messge));
            mPhoneServer.setText(getResources().getString(R.string.ymj_phone_server));
        }

    }

    @Subscriber(tag = "credit_scan_info_faild")
    private void scanInfoerrod(Throwable throwable) {
        // Puts the no-network page into its state without progress so the retry button can be
        // pressed.
        showNoNetHideProgress();
        // Nothing is shown when ErrorHelper yields an empty message; the message is computed once
        // for the check and again for the toast.
        if (!TextUtils.isEmpty(ErrorHelper.getErrorMessage(getApplicationContext(), throwable))) {
            ToastUtil.show(getApplicationContext(), ErrorHelper.getErrorMessage(getApplicationContext(), throwable));
        }
    }


    /**
     * Field initialisers run when the activity is constructed on the main thread, so this
     * handler's messages run there too. That lets the Timer in onProgressChanged change the
     * progress bar safely through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (pbResumeDetail != null) {
                        pbResumeDetail.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    };

    /**
     * Bound like the other views despite being declared here; onProgressChanged and the handler
     * both null-check it.
     */
    @BindView(R.id.pb_resume_detail)
    ProgressBar pbResumeDetail;


    /**
     * Kept in a field so the option listeners, which run after create(), can dismiss the same
     * dialog; replaced each time showImageSourceDialog runs.
     */
    SeleteDialog seleteDialog = null;

    private void showImageSourceDialog() {

        SeleteDialog.Builder builder = new SeleteDialog.Builder(ScanResultActivity.this);
        builder.setTitle("图片选择");
        builder.setAlbumOption("从相册选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // dismiss() does not fire the cancel listener, so picking an option leaves the
                // upload callback pending until onActivityResult answers it.
                if (seleteDialog != null) {
                    seleteDialog.dismiss();
                }
                openGallery();
            }
        });
        builder.setCameraOption("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (seleteDialog != null) {
                    seleteDialog.dismiss();
                }
                openCamera();
            }
        });
        seleteDialog = builder.create();
        seleteDialog.setCanceledOnTouchOutside(true);
        // Only a cancel, such as a tap outside or the back key, answers the page with no file.
        seleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelFileChooser();
            }
        });
        seleteDialog.show();
    }

    private void openGallery() {
        // Request code 128 marks a gallery pick in onActivityResult; the chooser wrapper lets the
        // user pick which app handles ACTION_PICK.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 128);
    }

    private void openCamera() {
        // FileUtils.takePhoto starts the camera with request code 129, and the text form of its
        // return value is stored as the photo path.
        cameraImagePath = FileUtils.takePhoto(ScanResultActivity.this, 129).toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //二维码获取值
        if (requestCode == 188 && resultCode == RESULT_OK) {
            if (data != null) {
                String msg = data.getStringExtra("SCAN_RESULT");
                if (msg != null) {
                    // quote the scanned text so it cannot break out of the JS string literal; run as
                    // script, not as a javascript: URL, whose %XX escapes would be decoded first
                    wvResumeDetail.evaluateJavascript("afterAppScanCb(" + JSONObject.quote(msg) + ")", null);
                } else {
                    // A missing SCAN_RESULT still calls afterAppScanCb, with an empty string,
                    // before the toast.
                    wvResumeDetail.loadUrl("javascript:afterAppScanCb('')");
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
        // Everything below concerns the file chooser; a scan result with no upload pending ends
        // here.
        if (null == uploadCallback && null == uploadCallbackArray)
            return;
        // Any result other than OK, whatever its request code, answers the pending upload with no
        // file.
        if (resultCode != RESULT_OK) {
            cancelFileChooser();
        } else if (requestCode == 129) {//WebChromeClient.onShowFileChooser 这个回调中的拍照
            // When the result carries no Uri, the stored cameraImagePath is used if that file
            // exists. Example: result OK, data null and the photo file present give a file Uri for
            // that photo.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result == null && fileExists(cameraImagePath)) {
                File cameraFile = new File(cameraImagePath);
                result = Uri.fromFile(cameraFile);
            }
            // The array callback takes precedence when both are set, and the answered one is set
            // to null so it is not answered twice.
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(new Uri[]{result});
                uploadCallbackArray = null;
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        } else if (requestCode == 128) {//WebChromeClient.onShowFileChooser 系统相册选择
            // The single-Uri path takes data.getData(); the array path reads the whole Intent in
            // handleFileChooserResult.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadCallbackArray != null) {
                handleFileChooserResult(data);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }
    }

    /**
     * Returns false for a missing file and for any exception, including the NullPointerException
     * that new File(null) throws when no photo path was stored.
     */
    public static boolean fileExists(String path) {
        try {
            File file = new File(path);
            boolean exist = file.exists();
            if (!exist) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(Intent data) {
        // Stays null when data is null, which answers the page the same way as a cancel.
        Uri[] results = null;
        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            // A multiple selection arrives as ClipData, one Uri per item.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // A data string replaces any ClipData list with a single Uri. Example: ClipData with 3
            // items plus a data string yields a one-element array.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // Requires uploadCallbackArray to be non-null; onActivityResult calls this only in that
        // case.
        uploadCallbackArray.onReceiveValue(results);
        uploadCallbackArray = null;
    }

    /**
     * Both callbacks decide by running PermissionUtils.hasPermissions on the reported list, not by
     * which callback fired.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> permissions) {
            // 允许
            boolean hasPermission = PermissionUtils.hasPermissions(ScanResultActivity.this, permissions);
            // Only code 130, the one requestCameraPermission uses, is handled here.
            if (requestCode == 130) {
                if (hasPermission) {
                    showImageSourceDialog();
                } else {
                    PermissionUtils.showPermissionDeniedDialog(ScanResultActivity.this, "相机");
                    cancelFileChooser();
                }
            }

        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> permissions) {
            // 拒绝的权限中是否有不再提示的权限
            boolean hasPermission = PermissionUtils.hasPermissions(ScanResultActivity.this, permissions);
            // On failure, the denial dialog appears only when hasAlwaysDenied reports a permission
            // denied for good; the pending upload is answered with no file either way.
            boolean hasAlwaysDenied = PermissionUtils.hasAlwaysDenied(ScanResultActivity.this, permissions);
            if (requestCode == 130) {
                if (hasPermission) {
                    showImageSourceDialog();
                } else {
                    if (hasAlwaysDenied) {
                        PermissionUtils.showPermissionDeniedDialog(ScanResultActivity.this, "相机");
                    }
                    cancelFileChooser();
                }
            }
        }
    };

    /**
     * Answers the page's pending file chooser with no file, so the page can open it again.
     */
    private void cancelFileChooser() {
        // Each callback is checked and cleared on its own, so a call with nothing pending does
        // nothing.
        if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(null);
            uploadCallbackArray = null;
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }
}
