/*
 * Checks the first-launch guide. With is_first set, starting StartActivity clears the flag and
 * shows a three-page pager whose button is found only on the last page. That button starts
 * HomeActivity and finishes the start screen.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

import cn.alvirex.fenqi.app.utils.AppPrefs;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.ui.activity.StartActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The guide's three pages, the last one's button to the home screen, first launch marked done. */
public class GuideTest extends AppTest {

    @Test
    public void lastGuidePageOpensHomeAndFirstLaunchIsDone() {
        AppPrefs.putValue(RuntimeEnvironment.getApplication(), "is_first", true);
        StartActivity s = start(StartActivity.class, new Intent());
        // The flag is already false right after start, so it is cleared when the guide opens, not
        // when its button is pressed.
        assertEquals(false, AppPrefs.getValue(RuntimeEnvironment.getApplication(), "is_first", true));
        ViewPager pager = s.findViewById(R.id.viewpager_start);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(text(pager).contains("立即体验"));
        pager.setCurrentItem(2, false);
        // Idling applies the page change before the views are searched for the button.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "立即体验", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        Intent home = next(s);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(s.isFinishing());
    }
}
