/*
 * Shared helpers for the home-screen tests, built on AppTest. They start HomeActivity, tap tabs
 * and views, and drain the main looper so click handlers and posted work run before assertions.
 * They also read which activity was started or which dialog is shown. nextActivity skips intents
 * with no component, so started sees only activity launches.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the home-screen tests. */
abstract class HomeScreen extends AppTest {
    HomeActivity home() {
        return start(HomeActivity.class, new Intent());
    }

    /** Taps a tab of the bottom bar and returns the view of the fragment it shows. */
    static View tab(HomeActivity h, int tabId, Class<? extends Fragment> type) {
        h.findViewById(tabId).performClick();
        idle();
        // Fragments are looked up with their simple class name as tag; the assertion fails if the
        // tab added none.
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
            // Intents without a component are skipped; a null from next ends the loop and is
            // returned.
            i = next(a);
        } while (i != null && i.getComponent() == null);
        return i;
    }

    static String started(Activity a) {
        Intent i = nextActivity(a);
        // Null when nothing was started, otherwise the class name cut after its last dot.
        return i == null ? null : i.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

}
