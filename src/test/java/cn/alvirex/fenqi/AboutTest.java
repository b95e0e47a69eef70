/*
 * Checks the about screen. It shows the installed version, asks for updates on its own as it
 * opens, records a newer version in preferences and offers it in a dialog. After the dialog is
 * cancelled and the installed versionName is raised to 2.0.0, a tap on the update row reports the
 * app as current and clears that record.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.alvirex.fenqi.mvp.about.ui.AboutActivity;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AboutTest extends HomeScreen {

    @Test
    public void aboutShowsVersionAndChecksForUpdate() {
        Context app = RuntimeEnvironment.getApplication();
        // The update check below runs even though isupdate is false, so no click is needed to
        // start it.
        AboutActivity a = start(AboutActivity.class, new Intent().putExtra("isupdate", false));
        View update = a.findViewById(R.id.tv_about_update);
        assertEquals("版本号 1.0.0", text(a.findViewById(R.id.tv_about_version)).trim());
        // waitFor keeps running the main looper because the update reply is delivered there.
        waitFor(() -> text(update).contains("发现新版本"));
        assertTrue(PrefUtils.hasNewVersion(app));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // once the installed version is the newest, a tap on the row says so
        clickText(offer.getWindow().getDecorView(), "取消");
        // Rewrites the package info Robolectric reports, so the next check compares against 2.0.0
        // instead of 1.0.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0.0";
        click(a.getWindow().getDecorView(), R.id.rl_about_update);
        waitFor(() -> text(update).contains("已是最新版本"));
        assertFalse(PrefUtils.hasNewVersion(app));
        // The dialog cancelled earlier must still be closed after the second check.
        assertFalse(offer.isShowing());
    }
}
