/*
 * Exercises the shared building blocks under the screens. It covers error-to-message mapping
 * through ErrorHelper and ErrorHandler, with the snackbar or toast each one shows. It also covers
 * typed storage in AppPrefs, the APK download-and-install path through DownloadManager, device id
 * selection, two custom widgets and the profile photo dialog. The Robolectric shadows stand in for
 * the network state, telephony, downloads and dialogs, and the main looper is idled by hand so
 * that UI effects can be seen.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.zhy.autolayout.AutoFrameLayout;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.alvirex.fenqi.app.ErrorHandler;
import cn.alvirex.fenqi.app.utils.AppPrefs;
import cn.alvirex.fenqi.app.utils.ErrorHelper;
import cn.alvirex.fenqi.app.widght.HideShowImageView;
import cn.alvirex.fenqi.app.widght.MyDialog;
import cn.alvirex.fenqi.mvp.common.utils.ApkInstaller;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.password.ui.GetBackPwdActivity;
import cn.alvirex.fenqi.mvp.ui.widget.AutoCardView;
import cn.alvirex.fenqi.mvp.user.setting.ui.activity.UserDateActivity;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import retrofit2.HttpException;
import retrofit2.Response;

/** The small parts the screens rest on, and the ErrorHandler/ErrorHelper and AppPrefs rules. */
public class PartsTest extends AppTest {
    /**
     * The application context used for system services and prefs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a retrofit HttpException whose raw response has the given status code and reason
     * phrase, with an empty body.
     */
    private static HttpException http(int code, String message) {
        okhttp3.Response raw = new okhttp3.Response.Builder().code(code).message(message).protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url("http://127.0.0.1/").build()).build();
        return new HttpException(Response.error(ResponseBody.create(null, ""), raw));
    }

    /** The text of the snackbar now showing on the activity, then lets it time out. */
    private static String snackbar(Activity a) {
        // Runs pending main-thread work first so that a snackbar just posted is attached.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = null;
        List<View> views = new ArrayList<>();
        collect(a.getWindow().getDecorView(), views);
        // Keeps the text of the last visible snackbar; it stays null if none is showing.
        for (View v : views) shown = ((TextView) v).getText().toString();
        // Lets the snackbar time out, so the next case starts with none on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shown;
    }

    /**
     * Depth-first walk of the view tree that collects the visible snackbar text views.
     */
    private static void collect(View v, List<View> out) {
        if (v.getId() == android.support.design.R.id.snackbar_text && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void errorTextsByTypeAndOfflineOnTheEmptyGetBackPwdScreen() {
        GetBackPwdActivity a = start(GetBackPwdActivity.class, new Intent());
        // an empty screen: the shared frame with nothing in it
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.base_container_content)).getChildCount());
        assertEquals("", text(a.getWindow().getDecorView()));

        // Each error paired with its expected text; 502 is not one of the mapped codes, so it
        // falls back to the response's own message, "Bad Gateway".
        Object[][] cases = {
                {new UnknownHostException(), "网络异常"},
                {new SocketTimeoutException(), "请求网络超时"},
                {http(500, "x"), "服务器发生错误"},
                {http(404, "x"), "服务器错误"},
                {http(403, "x"), "请求被服务器拒绝"},
                {http(307, "x"), "请求被重定向到其他页面"},
                {http(502, "Bad Gateway"), "Bad Gateway"},
                {new JsonParseException("x"), "数据解析错误"},
        };
        ErrorHandler handler = new ErrorHandler();
        for (Object[] c : cases) {
            // Both classes must agree: the helper returns the text and the handler shows the same
            // text as a snackbar.
            assertEquals(c[1], ErrorHelper.getErrorMessage(app, (Throwable) c[0]));
            handler.handleResponseError(app, (Throwable) c[0]);
            assertEquals(c[1], snackbar(a));
        }
        // An unmapped exception gives the helper's empty string, while the handler shows a generic
        // failure text instead.
        assertEquals("", ErrorHelper.getErrorMessage(app, new IllegalStateException()));
        handler.handleResponseError(app, new IllegalStateException());
        assertEquals("网络异常，请求失败", snackbar(a));

        // offline: ErrorHelper gives nothing, ErrorHandler toasts whatever the error
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("", ErrorHelper.getErrorMessage(app, http(500, "x")));
        handler.handleResponseError(app, http(500, "x"));
        assertEquals("网络未连接，请检查手机网络", toast());
        // When offline, the handler shows a toast instead of a snackbar.
        assertNull(snackbar(a));
    }

    @Test
    public void appPrefsKeepsEachType() {
        // Each put takes the branch for its value's type; the reads below use a default of the
        // same type to select the getter.
        AppPrefs.putValue(app, "s", "text");
        AppPrefs.putValue(app, "i", 7);
        AppPrefs.putValue(app, "b", true);
        AppPrefs.putValue(app, "f", 1.5f);
        AppPrefs.putValue(app, "l", 1L << 40);
        // A type that is not a primitive wrapper is stored as its string form, so it reads back as
        // "other".
        AppPrefs.putValue(app, "o", new StringBuilder("other"));
        assertEquals("text", AppPrefs.getValue(app, "s", ""));
        assertEquals(7, AppPrefs.getValue(app, "i", 0));
        assertEquals(true, AppPrefs.getValue(app, "b", false));
        assertEquals(1.5f, AppPrefs.getValue(app, "f", 0f));
        assertEquals(1L << 40, AppPrefs.getValue(app, "l", 0L));
        assertEquals("other", AppPrefs.getValue(app, "o", ""));
        assertEquals("dflt", AppPrefs.getValue(app, "missing", "dflt"));
        assertEquals(3, AppPrefs.getValue(app, "missing", 3));
        // A default of an unsupported type gets null even when the key exists.
        assertNull(AppPrefs.getValue(app, "s", new Object()));
    }

    @Test
    public void apkInstallerInstallsTheDownloadOrToastsItsFailure() {
        // as on a device, the public Download folder lies in external storage (the provider's root)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        HomeActivity h = start(HomeActivity.class, new Intent());
        // Starting the home screen runs the update check, which shows the update dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更新");
        ShadowDownloadManager dm = shadowOf(app.getSystemService(DownloadManager.class));
        // Tapping "更新" queues exactly one download.
        assertEquals(1, dm.getRequestCount());
        DownloadManager.Request req = null;
        // The request id is unknown, so probe ids upward from 0 until a request is found.
        for (long id = 0; req == null; id++) req = dm.getRequest(id);
        ShadowDownloadManager.ShadowRequest shadowReq = Shadow.extract(req);
        assertEquals(SERVER.baseUrl() + "download/app.apk", shadowReq.getUri().toString());

        // Marks the download successful, then broadcasts completion; idling delivers the broadcast
        // to the installer's receiver.
        shadowReq.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the downloaded file through the app's download FileProvider
        // authority, as a content URI and not a file path.
        assertTrue(install.getData().toString().startsWith("content://cn.alvirex.fenqi.waistcoat.fileproviderdownload/"));
        assertTrue(install.getData().toString().endsWith("fenqi.apk"));
        // the receiver went with its download: another completion installs nothing
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Starts a second download directly, without the dialog.
        ApkInstaller.downloadApk(h, SERVER.baseUrl() + "download/app.apk", "fenqi.apk");
        DownloadManager.Request again = null;
        // Skips the first request to find the one just queued.
        for (long id = 0; again == null || again == req; id++) again = dm.getRequest(id);
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(again)).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        // A failed status gives a toast and no install intent.
        assertEquals("下载失败", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deviceIdPrefersImeiThenSimThenAStoredUuid() {
        // Reading the IMEI and SIM serial needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setDeviceId("860000000000001");
        shadowOf(tm).setSimSerialNumber("89860000000000000001");
        PrefUtils.saveImei(app);
        // An IMEI is preferred, stored with an imei prefix.
        assertEquals("demoapp_imei_860000000000001", PrefUtils.getImei(app));
        shadowOf(tm).setDeviceId(null);
        PrefUtils.saveImei(app);
        // Without an IMEI, the SIM serial is used with a sim prefix.
        assertEquals("demoapp_sim_89860000000000000001", PrefUtils.getImei(app));
        shadowOf(tm).setSimSerialNumber(null);
        PrefUtils.saveImei(app);
        String id = PrefUtils.getImei(app);
        // With neither, a random UUID (36 characters with dashes) is used.
        assertTrue(id, id.matches("demoapp_id[0-9a-f-]{36}"));
        // Saving again keeps the stored UUID and does not make a new one.
        PrefUtils.saveImei(app);
        assertEquals(id, PrefUtils.getImei(app));
    }

    @Test
    public void smallWidgetsWorkWherePlaced() {
        Activity a = start(GetBackPwdActivity.class, new Intent());
        // HideShowImageView toggles a password field
        HideShowImageView eye = new HideShowImageView(a, Robolectric.buildAttributeSet().build());
        EditText pwd = new EditText(a);
        // With no attribute, the eye starts in the visible state.
        assertTrue(eye.getStatus());
        // The first toggle hides the text, so the field gets PasswordTransformationMethod; the
        // second shows it again.
        eye.togglePasswordVisibility(pwd);
        assertFalse(eye.getStatus());
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.togglePasswordVisibility(pwd);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // The passwordVisible attribute sets the starting state.
        HideShowImageView closed = new HideShowImageView(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.passwordVisible, "false").build());
        assertFalse(closed.getStatus());

        // AutoCardView lays its children out with AutoFrameLayout params
        AutoCardView card = new AutoCardView(a);
        // Layout params parsed from XML-style attributes come back as AutoFrameLayout params.
        ViewGroup.LayoutParams lp = card.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "40px").addAttribute(android.R.attr.layout_height, "30px").build());
        assertTrue(lp instanceof AutoFrameLayout.LayoutParams);
        View child = new View(a);
        card.addView(child, lp);
        // The card is measured with no constraint, so the child takes exactly its 40px by 30px.
        card.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(40, child.getMeasuredWidth());
        assertEquals(30, child.getMeasuredHeight());

    }

    @Test
    public void profilePhotoDialogSitsAtTheBottomFullWidth() {
        login("13100000010");
        UserDateActivity a = start(UserDateActivity.class, new Intent());
        a.findViewById(R.id.rl_person_header).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MyDialog);
        assertTrue(d.isShowing());
        String shown = text(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("从相册选择") && shown.contains("拍照") && shown.contains("取消"));
        // The dialog window sits at the bottom and spans the full screen width.
        assertEquals(Gravity.BOTTOM, d.getWindow().getAttributes().gravity);
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, d.getWindow().getAttributes().width);
        clickText(d.getWindow().getDecorView(), "取消");
        assertFalse(d.isShowing());
        // Cancel dismisses this dialog without opening another.
        assertSame(d, ShadowDialog.getLatestDialog());
    }
}
