/*
 * Checks the scan result screen. It takes a scanned text, asks the server's scan endpoint about
 * it, and then either loads the returned page in its WebView or shows a status message. open
 * starts the screen the way the app does. The first test checks the page URL and request headers,
 * and drives the page's scanner bridge through to the JavaScript callback. The second covers the
 * status messages and the retry page after a failed request. The third drives the WebView's file
 * chooser through the permission, gallery and camera paths.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.credit.ui.activity.ScanResultActivity;
import cn.alvirex.fenqi.mvp.credit.ui.activity.ScannerActivity;
import com.yanzhenjie.permission.PermissionActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScanResultTest extends AppTest {
    /**
     * The endpoint path that statusMessagesAndRetry makes fail.
     */
    private static final String SCAN_PATH = "api/mobile/v1/installments/scan";

    /** The result page the way ScanResultActivity.start opens it for a scanned text. */
    private static ScanResultActivity open(String qr) {
        return start(ScanResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class).putExtra("", qr));
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A valid code loads its instalment page with the app headers; the page's JS scan bridge
     *  opens the scanner and hands the scanned text back to the page. */
    @Test
    public void validCodeLoadsPageWithHeadersAndScanBridge() throws Exception {
        String token = login("13500000011");
        ScanResultActivity a = open(SERVER.baseUrl() + "qr/shop1");
        WebView web = WebPageTest.web(a, R.id.wv_resume_detail);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The scanned URL itself is not loaded; the page is the one named in the server's scan
        // answer.
        assertEquals(SERVER.baseUrl() + "h5/apply?id=1", shadowOf(web).getLastLoadedUrl());
        Map<String, String> h = shadowOf(web).getLastAdditionalHttpHeaders();
        // The token checked is the one login returned, so the page opens as the signed-in user.
        assertEquals(token, h.get("X-Token"));
        assertEquals(PrefUtils.getImei(a), h.get("X-Imei"));
        assertEquals("android", h.get("platform"));
        assertEquals("1", h.get("X-Source"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_net).getVisibility());

        // The bridge is found by the name the page uses, and its scan method is reached by
        // reflection and made accessible before the call.
        Object bridge = shadowOf(web).getJavascriptInterface("appScanClick");
        Method scan = bridge.getClass().getMethod("scan");
        scan.setAccessible(true);
        scan.invoke(bridge);
        ShadowActivity.IntentForResult scanner = shadowOf(a).getNextStartedActivityForResult();
        // The scanner opens for a result with request code 188 and webtype 2, the mode in which
        // ScannerTest shows the text coming back as SCAN_RESULT.
        assertEquals(188, scanner.requestCode);
        assertEquals("2", scanner.intent.getStringExtra("webtype"));
        // The intent is resolved through the package manager to confirm that it reaches
        // ScannerActivity.
        assertTrue(scanner.intent.resolveActivity(a.getPackageManager()).getClassName().equals(ScannerActivity.class.getName()));
        // run as script, so the text's %22 stays as it is and is not decoded into a quote
        shadowOf(a).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "code'1%22"));
        // The text is wrapped in double quotes inside afterAppScanCb, and the single quote passes
        // through unchanged.
        assertEquals("afterAppScanCb(\"code'1%22\")", shadowOf(web).getLastEvaluatedJavascript());
    }

    /** Scan info by status: 1 unknown and 3 expired show their messages instead of the page; a failed
     *  request shows the retry page, and retry loads the page. */
    @Test
    public void statusMessagesAndRetry() {
        login("13500000012");
        ScanResultActivity unknown = open(SERVER.baseUrl() + "qr/unknown");
        waitFor(() -> shown(unknown, R.id.tv_scan_title).equals("未识别到分期信息"));
        assertEquals(View.GONE, unknown.findViewById(R.id.fl_webview).getVisibility());
        assertEquals("如有疑问请联系客服", shown(unknown, R.id.tv_phone_server));
        ScanResultActivity expired = open(SERVER.baseUrl() + "qr/expired");
        waitFor(() -> shown(expired, R.id.tv_scan_title).equals("二维码已失效"));
        assertEquals(View.GONE, expired.findViewById(R.id.fl_webview).getVisibility());

        // The first scan request is made to fail, and the retry later succeeds.
        SERVER.failNext(SCAN_PATH, 1);
        ScanResultActivity a = open(SERVER.baseUrl() + "qr/shop1");
        // The error toast uses its own view, so its text is read from toast_content.
        waitFor(() -> ShadowToast.getLatestToast() != null
                && "服务器发生错误".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_net).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_Progress).getVisibility());
        WebView web = WebPageTest.web(a, R.id.wv_resume_detail);
        // Nothing was loaded while the request failed.
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
        // Retry repeats the scan request, and on success it loads the page and hides the retry
        // view.
        a.findViewById(R.id.btn_qust_net).performClick();
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(SERVER.baseUrl() + "h5/apply?id=1", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_net).getVisibility());
    }

    /** The page's file chooser: a denied camera permission answers the page with no file; with the
     *  permission the picture source dialog opens; a gallery pick goes back to the page, and so does
     *  a camera photo. */
    @Test
    public void fileChooserReturnsGalleryOrCameraPicture() throws Exception {
        login("13500000013");
        ScanResultActivity a = open(SERVER.baseUrl() + "qr/shop1");
        WebView web = WebPageTest.web(a, R.id.wv_resume_detail);
        // The chooser calls below go through the chrome client, so the test waits until the screen
        // has set one.
        waitFor(() -> shadowOf(web).getWebChromeClient() != null);
        AtomicReference<Uri[]> got = new AtomicReference<>();
        ValueCallback<Uri[]> callback = got::set;

        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String p : perms) shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        AtomicBoolean answered = new AtomicBoolean();
        // This callback records only whether the page got null, the answer given after a denied
        // permission.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answered.set(uris == null), null);
        Intent ask = shadowOf(a).getNextStartedActivity();
        // The chooser call started the permission library's PermissionActivity; the test builds it
        // from that intent and denies both permissions.
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        asking.onRequestPermissionsResult(1, perms, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Idling the main looper lets the denial reach the chooser callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answered.get());

        // Granted for the rest of the test, so the later chooser calls go straight to the picture
        // source dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        // The gallery is offered through a chooser intent, and its returned data URI reaches the
        // page as a one-element array.
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/9");
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, got.get());

        // The camera path needs the same Pictures folder setup as the profile camera test.
        ProfileTest.cameraWritesToPublicPictures();
        got.set(null);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        java.io.File photo = ProfileTest.photoFile(camera.intent);
        // The photo only has to exist, even empty, for its file URI to reach the page;
        // createNewFile returning true shows it did not exist before.
        assertTrue(photo.createNewFile());
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {Uri.fromFile(photo)}, got.get());
    }
}
