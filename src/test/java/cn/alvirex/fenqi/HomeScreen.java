package cn.alvirex.fenqi;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the home-screen tests. */
abstract class HomeScreen extends AppTest {
    HomeActivity home() {
        return start(HomeActivity.class, new Intent());
    }

    /** Taps a tab of the bottom bar and returns the view of the fragment it shows. */
    static View tab(HomeActivity h, int tabId, Class<? extends Fragment> type) {
        h.findViewById(tabId).performClick();
        idle();
        Fragment f = h.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        assertNotNull(f);
        return f.getView();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started intent that names an activity. */
    static Intent nextActivity(Activity a) {
        Intent i;
        do {
            i = next(a);
        } while (i != null && i.getComponent() == null);
        return i;
    }

    static String started(Activity a) {
        Intent i = nextActivity(a);
        return i == null ? null : i.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** Text of the last ToastUtil toast (its y_toast view). */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView());
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks the text view under root whose text is exactly t. */
    static void clickText(View root, String t) {
        View v = find(root, t);
        assertNotNull(t, v);
        v.performClick();
        idle();
    }

    private static View find(View v, String t) {
        if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), t);
                if (f != null) return f;
            }
        }
        return null;
    }
}
