/*
 * Runs a camera code scanner and decides what to do with the decoded text. The launch options come
 * from the intent extras written by start: laser style, scan mode, thumbnail, full-screen scan,
 * laser frame visibility and a "webtype" switch. onCreate applies them to the ScannerView.
 * handleScanResult prefers the URI from the result bundle and falls back to the raw text. With
 * webtype "1" it opens the result screen; with "2" it hands the text back to the caller. The
 * scanner view is resumed and paused along with the activity.
 */
package cn.alvirex.fenqi.mvp.credit.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.fenqi.R;

import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.Result;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mylhyl.zxing.scanner.result.URIResult;

import me.jessyan.art.mvp.IPresenter;

public class ScannerActivity extends BasicScannerActivity {

    private ScannerView scannerView;
    private Result scanResult;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * Chooses what handleScanResult does: "1" opens ScanResultActivity and "2" returns the text to
     * the caller.
     */
    private String webType;

    @Override
    void handleScanResult(Result rawResult, ParsedResultType resultType, Bundle bundle) {
        // A code that is not a URI has no URIResult in the bundle: its raw text is used instead.
        String scanRStr = null;
        try {
            scanRStr = ((URIResult) bundle.getSerializable("SCAN_RESULT")).getUri();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast or the lookup can fail and leave the value null; that failure is only printed,
        // and the decoded raw text is used instead.
        if (scanRStr == null) scanRStr = rawResult.getText();

        // Example: with webType "1" the text goes to ScanResultActivity.start. With "2" the caller
        // gets RESULT_OK with the text under "SCAN_RESULT". With any other value no result is set,
        // and the caller sees the default cancelled result.
        if (webType.equals("1")) {
            ScanResultActivity.start(this, scanRStr);
        } else if (webType.equals("2")) {
            Intent mIntent = new Intent();
            mIntent.putExtra("SCAN_RESULT", scanRStr);
            setResult(Activity.RESULT_OK, mIntent);
        }
        // The activity always closes after one scan, whichever branch ran.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scannerView = (ScannerView) findViewById(R.id.scanner_view);
        scannerView.setOnScannerCompletionListener(this);

        // Each extra is read in its own try block, so a missing extras bundle makes each read fail
        // on its own and keep its default. webType falls back to "2" only when its read throws.
        Bundle bundle = getIntent().getExtras();
        int laserLineMode = 0;
        try {
            laserLineMode = bundle.getInt("extra_laser_line_mode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int scanMode = 0;
        try {
            scanMode = bundle.getInt("extra_scan_mode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            webType = bundle.getString("webtype");
        } catch (Exception e) {
            webType = "2";
            e.printStackTrace();
        }
        try {
            showThumbnail = bundle.getBoolean("EXTRA_SHOW_THUMBNAIL");
        } catch (Exception e) {
            showThumbnail = false;
            e.printStackTrace();
        }
        //打开声音
        scannerView.setBeepSound(R.raw.beep);
        //设置扫描文字
        scannerView.setHintText("将二维码放入框内，即可自动扫描", 14, Color.WHITE,
                true, 20);

        //设置扫描类型
        if (scanMode == 1) {
            // Scan mode 1 limits decoding to QR codes and 2 to product codes; 0 or any other value
            // leaves the scanner's own default.
            scannerView.setScanMode("QR_CODE");
        } else if (scanMode == 2) {
            scannerView.setScanMode("PRODUCT_MODE");
        }
        // showThumbnail is read from the extras just above and passed straight to the view.
        scannerView.setShowThumbnail(showThumbnail);
        //设置是全屏扫描还是有框全屏扫描
        boolean fullScreenScan = false;
        try {
            fullScreenScan = bundle.getBoolean("EXTRA_SCAN_FULL_SCREEN");
        } catch (Exception e) {
            e.printStackTrace();
        }
        scannerView.setFullScreenScan(fullScreenScan);

        //是否隐藏全屏悬浮的扫描框
        boolean isHideLaserFrame = false;
        try {
            isHideLaserFrame = bundle.getBoolean("EXTRA_HIDE_LASER_FRAME");
        } catch (Exception e) {
            e.printStackTrace();
        }
        scannerView.setHideLaserFrame(isHideLaserFrame);

        scannerView.setFrameSetting(106);
        //扫描线样式
        switch (laserLineMode) {
            case 0:
                scannerView.setLaserLineDrawable(R.drawable.wx_scan_line);
                break;
            case 1:
                scannerView.setLaserGridDrawable(R.drawable.zfb_grid_scan_line);
                scannerView.setGridColor(0xFF26CEFF);
                break;
            case 2:
                scannerView.setLaserColor(Color.RED);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * {@link ScannerView#onResume()}
     */
    @Override
    protected void onResume() {
        // The scanner view resumes before any held result is cleared, so a result kept from before
        // the pause does not survive into the new session.
        scannerView.onResume();
        clearScanResult();
        super.onResume();
    }

    /**
     * {@link ScannerView#onPause()}
     */
    @Override
    protected void onPause() {
        scannerView.onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a result is held, the back key restarts scanning at once and is consumed instead of
        // closing the screen.
        if (scanResult != null && keyCode == KeyEvent.KEYCODE_BACK) {
            restartScan(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 再次开启扫描
     *
     * @param delayMS 毫秒
     */
    private void restartScan(long delayMS) {
        // The held result is cleared along with the restart so a second back press behaves
        // normally.
        scannerView.restartScanAfterDelay(delayMS);
        clearScanResult();
    }

    private void clearScanResult() {
        scanResult = null;
    }

    /**
     * @param activity           上下文
     * @param isReturnResult     是否返回扫描结果
     * @param extraLaserLineMode 激光线模式
     * @param extraScanMode      扫码识别模式
     * @param isShowThumbnail    是否显示缩略图
     * @param isScanFullScreen   是否全屏扫描
     * @param isHideLaserFrame   是否隐藏扫描框
     * @param webtype            "1"打开扫描结果界面，"2"返回扫描结果
     */
    public static void start(Activity activity,
                             boolean isReturnResult,
                             int extraLaserLineMode,
                             int extraScanMode,
                             boolean isShowThumbnail,
                             boolean isScanFullScreen,
                             boolean isHideLaserFrame,
                             String webtype) {
        // Launches through an implicit intent action, so the scanner must be registered for that
        // action. The extra keys here must match those read in onCreate. The caller's
        // onActivityResult sees this launch under request code 188.
        activity.startActivityForResult(new Intent("cn.yimeijain.waistcoat.zxing.scanner.client.android.SCAN")
                .putExtra("return_scanner_result", isReturnResult)
                .putExtra("extra_laser_line_mode", extraLaserLineMode)
                .putExtra("extra_scan_mode", extraScanMode)
                .putExtra("EXTRA_SHOW_THUMBNAIL", isShowThumbnail)
                .putExtra("EXTRA_SCAN_FULL_SCREEN", isScanFullScreen)
                .putExtra("EXTRA_HIDE_LASER_FRAME", isHideLaserFrame)
                .putExtra("webtype", webtype), 188
        );
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_scanner;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the toolbar title is set here; all scanner setup happens in onCreate.
        mToolbarTitle.setText(getResources().getString(R.string.credit_scan_name));
    }

    @Override
    public IPresenter obtainPresenter() {
        // The screen has no presenter; all its logic lives in the activity.
        return null;
    }

    // 通过反射调用InputMethodManager的windowDismissed
    @Override
    protected void onDestroy() {
        // Calls InputMethodManager's non-public windowDismissed with the decor view's window
        // token. Any reflection failure is printed and ignored, so destruction always goes on to
        // the base class.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        try {
            InputMethodManager.class.getDeclaredMethod("windowDismissed", IBinder.class)
                    .invoke(inputMethodManager, getWindow().getDecorView().getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


}
