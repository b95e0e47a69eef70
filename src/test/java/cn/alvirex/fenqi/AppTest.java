package cn.alvirex.fenqi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import io.reactivex.plugins.RxJavaPlugins;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Base of the tests: the backend stand-in on 127.0.0.1, the app's URL settings pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer SERVER = StubServer.start(0);

    static {
        System.setProperty("fenqi.baseUrl", SERVER.baseUrl());
        System.setProperty("fenqi.ymfUrl", SERVER.baseUrl());
        System.setProperty("fenqi.xmkUrl", SERVER.baseUrl());
    }

    /** Loads this class, and so sets the URLs, before the first application is created. */
    @BeforeClass
    public static void pointAtServer() {
    }

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /** ButterKnife re-enables clicks from the main looper: let it run before the next test. The started
     *  activities are destroyed, as a device does, so they leave the shared EventBus. ToastUtil's
     *  shared toast is dropped: it belongs to this test's application, as do the file provider's roots,
     *  which it keeps from its first use (this test's temporary folders). */
    @After
    public void idleMainLooperAndDestroy() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : STARTED) c.destroy();
        STARTED.clear();
        RxJavaPlugins.setErrorHandler(null);
        ToastUtil.cancel();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Collects, until the test ends, what RxJava raises as unhandled: a crash on a device. */
    protected static List<Throwable> unhandledErrors() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        return errors;
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the phone in on the server and stores the login the way the app does. */
    protected static String login(String phone) {
        String token = SERVER.addUser(phone, "abc12345");
        PrefUtils.saveLoginInfo(RuntimeEnvironment.getApplication(), token, "1", "", "", phone);
        return token;
    }

    protected static <A extends Activity> ActivityController<A> launch(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(c);
        return c;
    }

    protected static <A extends Activity> A start(Class<A> type, Intent intent) {
        return launch(type, intent).get();
    }

    /** Destroys a started activity now (a finished screen). */
    protected static void close(Activity a) {
        for (ActivityController<?> c : STARTED) if (c.get() == a) c.destroy();
        STARTED.removeIf(c -> c.get() == a);
    }

    /** The intent the activity started last. */
    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The text of the latest ToastUtil toast (its own y_toast view), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_content)).getText().toString();
    }

    /** Clicks the view under root that shows exactly this text, then lets the main looper run. */
    public static void clickText(View root, String label) {
        View v = find(root, label);
        assertNotNull("no " + label, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** All visible text under a view, for assertions on what a screen shows. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
