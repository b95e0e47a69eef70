package cn.alvirex.fenqi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the sign-in, register, password, phone and nickname tests. */
public abstract class AuthFlowBase extends AppTest {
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
