package cn.alvirex.fenqi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the sign-in, register, password, phone and nickname tests (jobs 11-16). */
public abstract class AuthFlowBase extends AppTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts an activity like start(), and destroys it after the test, as a device does with a
     *  finished screen: so it leaves the shared EventBus and later posts cannot reach it. */
    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Destroys one opened activity now (a finished screen). */
    protected void close(Activity a) {
        for (ActivityController<?> c : opened) if (c.get() == a) c.destroy();
        opened.removeIf(c -> c.get() == a);
    }

    @After
    public void closeAll() {
        for (ActivityController<?> c : opened) c.destroy();
        opened.clear();
    }

    /** The text of the latest ToastUtil toast (its own y_toast view), or null. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_content)).getText().toString();
    }

    /** Clicks a view, then lets the main looper run (ButterKnife's debouncing needs that). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Advances the clock of the main looper (the countdowns are delayed Handler messages). */
    static void idleSeconds(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /** A code the server did not send. */
    static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }
}
