/*
 * Checks what happens when the home screen starts. Its requests carry the login token, device and
 * app headers, each service name is routed to its own domain, and a reply the backend gives an
 * unknown token clears the login and opens the login screen. Each test opens HomeActivity through
 * home() and polls the server's recorded headers with waitFor. tearDown restores the shared URL
 * manager and destroys the screen so later tests start clean.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.Headers;

import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.login.LoginActivity;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app start (component, headers, domains, status 2); ErrorHandler's texts are in PartsTest. */
public class AppStartTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null when a test never opened the home screen; tearDown checks for that.
     */
    private ActivityController<HomeActivity> home;

    @After
    public void tearDown() {
        // back to the domains MyApplication puts, and no activity left on the bus
        RetrofitUrlManager.getInstance().putDomain("ymf", SERVER.baseUrl());
        // RetrofitUrlManager is a process-wide singleton, so the prefixed domains set by
        // domainNameRoutesEachRequestToItsDomain would otherwise leak into later tests.
        RetrofitUrlManager.getInstance().putDomain("xmk", SERVER.baseUrl());
        // Full lifecycle down to destroy, so the activity leaves the shared event bus.
        if (home != null) home.pause().stop().destroy();
    }

    private HomeActivity home() {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        return home.get();
    }

    /**
     * False both when the path was never requested (null headers) and when it went out with
     * another token.
     */
    private static boolean sent(String path, String token) {
        Headers h = SERVER.lastHeaders(path);
        return h != null && token.equals(h.getFirst("X-Token"));
    }

    @Test
    public void appStartBuildsComponentAndSendsAppHeaders() {
        String token = login("13100000001");
        PrefUtils.saveImei(app);
        PrefUtils.setXgToken(app, "xg-t1");
        HomeActivity h = home();
        TextView loanTab = h.findViewById(R.id.tv_tab_loan);
        TextView count = h.findViewById(R.id.tv_ymf_count);
        // the channel tab (xmk) and the credit amount (ymf, logged in) reach the screen
        waitFor(() -> sent("v1/app_tab/", token) && sent("api/v1/loan_limits", token)
                && "分期商城".contentEquals(loanTab.getText()) && "50,000.00".contentEquals(count.getText()));
        for (String path : new String[] {"v1/app_tab/", "api/v1/loan_limits"}) {
            Headers hd = SERVER.lastHeaders(path);
            assertEquals(token, hd.getFirst("X-Token"));
            assertEquals(PrefUtils.getImei(app), hd.getFirst("X-Imei"));
            // The IMEI saved by saveImei carries this fixed prefix.
            assertTrue(hd.getFirst("X-Imei").startsWith("demoapp_"));
            assertEquals("android", hd.getFirst("platform"));
            assertEquals("xg-t1", hd.getFirst("X-Android-Token"));
            assertEquals("ymf_faker_one", hd.getFirst("X-App-Channel"));
            assertEquals("1", hd.getFirst("X-Source"));
            assertTrue(hd.containsKey("X-Refer-Id"));
            // The routing header picks the domain inside the client and must not reach the server.
            assertFalse(hd.containsKey("Domain-Name"));
        }
    }

    @Test
    public void domainNameRoutesEachRequestToItsDomain() {
        String token = login("13100000002");
        // each domain gets its own path so the server sees where a request was sent
        RetrofitUrlManager.getInstance().putDomain("ymf", SERVER.baseUrl() + "ymf/");
        RetrofitUrlManager.getInstance().putDomain("xmk", SERVER.baseUrl() + "xmk/");
        home();
        waitFor(() -> sent("xmk/v1/app_tab/", token) && sent("ymf/api/v1/focus_pictures", token)
                && sent("ymf/api/v1/loan_limits", token));
    }

    @Test
    public void status2ClearsLoginAndOpensLogin() {
        // The server does not know this token, and its reply makes the app log out.
        PrefUtils.saveLoginInfo(app, "unknown-token-t1", "1", "nick", "", "13100000003");
        home();
        waitFor(() -> PrefUtils.getToken(app).isEmpty());
        Intent login;
        do {
            login = shadowOf(app).getNextStartedActivity();
        } while (login != null && !LoginActivity.class.getName().equals(login.getComponent().getClassName()));
        // NEW_TASK is required when an activity is started from a non-activity context such as the
        // application.
        assertTrue(login != null && (login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", PrefUtils.getNickname(app));
        // Logout clears the nickname but keeps the phone, so it can be filled in on the login
        // screen.
        assertEquals("13100000003", PrefUtils.getLoginPhone(app));
    }
}
