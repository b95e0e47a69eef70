/*
 * Checks the "my" tab of the home screen, for a signed-in user and for a signed-out one. Each test
 * opens HomeActivity, switches to the tab's MyFragment and clicks its entries, then checks the
 * started intent or the dialog, the toast and SERVER's token state. The red dots follow two
 * sources: unread messages on SERVER and the stored new-version flag set by the update check. The
 * last test changes both sources and pauses and resumes the activity to make the tab reload them.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.home.ui.fragment.MyFragment;
import com.google.gson.JsonElement;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MyTabTest extends HomeScreen {
    /**
     * The application context that PrefUtils reads and writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void myTabShowsUserAndSignsOut() {
        String phone = "13200000501";
        String token = login(phone);
        HomeActivity h = home();
        waitFor(() -> dialog() != null);  // the update check has found a new version
        // tab() switches to the given tab and returns the root view of its fragment.
        View my = tab(h, R.id.ll_tab_my, MyFragment.class);
        // The message dot appears only after the unread count has come back from the server.
        waitFor(() -> my.findViewById(R.id.iv_dot_message).getVisibility() == View.VISIBLE);
        // The phone number is shown with its middle four digits masked: 13200000501 becomes
        // 132****0501.
        assertEquals("132****0501", text(my.findViewById(R.id.tv_my_id)).trim());
        // The about dot shows because the update check has already stored that a newer version
        // exists.
        assertEquals(View.VISIBLE, my.findViewById(R.id.iv_dot_about).getVisibility());
        click(my, R.id.ll_my_message);
        assertEquals("MyMessageActivity", started(h));
        click(my, R.id.ll_about_ymj);
        assertEquals("AboutActivity", started(h));
        // exit: asked first, then signed out on the server and here, and the login screen opens
        click(my, R.id.ll_exit_current);
        // Tapping exit opens only a confirm dialog; no screen is started yet.
        assertEquals(null, nextActivity(h));
        assertTrue(text(dialog()).contains("确定要退出吗?"));
        clickText(dialog(), "确定");
        // Sign-out is complete only when the token is invalid on the server and also cleared from
        // local prefs.
        waitFor(() -> !SERVER.tokenValid(token) && PrefUtils.getToken(app).isEmpty());
        assertEquals("登录", text(my.findViewById(R.id.tv_my_id)).trim());
        assertEquals(View.GONE, my.findViewById(R.id.iv_dot_message).getVisibility());
        assertEquals("退出成功", toast());
        assertEquals("LoginActivity", started(h));
    }

    @Test
    public void loggedOutTapsGoToLoginButAbout() {
        // No login here, so every guarded entry should divert to the login screen.
        HomeActivity h = home();
        View my = tab(h, R.id.ll_tab_my, MyFragment.class);
        assertEquals("登录", text(my.findViewById(R.id.tv_my_id)).trim());
        assertEquals(View.GONE, my.findViewById(R.id.ll_exit_current).getVisibility());
        // The name, the avatar and the messages entry all need a login; each tap starts
        // LoginActivity.
        for (int id : new int[] {R.id.tv_my_id, R.id.iv_my_avator, R.id.ll_my_message}) {
            click(my, id);
            assertEquals("LoginActivity", started(h));
        }
        click(my, R.id.ll_about_ymj);
        Intent about = nextActivity(h);
        // Strips the package from the short class name, so ".x.AboutActivity" compares as
        // "AboutActivity".
        assertEquals("AboutActivity", about.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        // About is open without login and is told whether an update is pending.
        assertTrue(about.hasExtra("isupdate"));
    }

    @Test
    public void dotsGoWhenAllIsReadAndNoUpdate() {
        String phone = "13200000502";
        login(phone);
        ActivityController<HomeActivity> c = launch(HomeActivity.class, new Intent());
        waitFor(() -> dialog() != null);
        View my = tab(c.get(), R.id.ll_tab_my, MyFragment.class);
        waitFor(() -> my.findViewById(R.id.iv_dot_message).getVisibility() == View.VISIBLE);
        // Changes the server data in place, so the next unread query reports zero.
        for (JsonElement m : SERVER.user(phone).getAsJsonArray("messages")) m.getAsJsonObject().addProperty("unread", false);
        PrefUtils.setHasNewVersion(app, false);
        // The pause and resume make the fragment refresh both dots from the changed sources.
        c.pause().resume();
        waitFor(() -> my.findViewById(R.id.iv_dot_message).getVisibility() == View.GONE);
        assertEquals(View.GONE, my.findViewById(R.id.iv_dot_about).getVisibility());
        // The refresh only clears the dots; the user stays signed in.
        assertFalse(PrefUtils.getToken(app).isEmpty());
    }
}
