/*
 * Drives the welcome screen through a refused READ_PHONE_STATE request and checks three outcomes:
 * the screen still finishes, the next activity it starts is the home screen, and a non-empty IMEI
 * is left in preferences.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.ui.activity.WelcomeActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void splashStoresImeiAndOpensHome() {
        WelcomeActivity w = start(WelcomeActivity.class, new Intent());
        // Polls until the welcome screen has asked for permissions, so the request exists before
        // its fields are read.
        waitFor(() -> shadowOf(w).getLastRequestedPermission() != null);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(w).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(req.requestedPermissions).contains(android.Manifest.permission.READ_PHONE_STATE));
        // the user refuses: the home screen opens all the same
        int[] denied = new int[req.requestedPermissions.length];
        // One DENIED result per requested name keeps the results array the same length as the
        // request, as the callback expects.
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        w.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        waitFor(w::isFinishing);
        Intent home;
        // Intents with no component are skipped, so the loop stops at the first explicit activity
        // intent; if none comes, home is null and the assertion below fails on it.
        do {
            home = next(w);
        } while (home != null && home.getComponent() == null);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The IMEI must be stored even though READ_PHONE_STATE was refused.
        assertTrue(PrefUtils.getImei(RuntimeEnvironment.getApplication()).length() > 0);
    }
}
