/*
 * Exercises HomeActivity against the test server. It covers the update dialog and channel data
 * loaded at start, switching among the four bottom tabs, and dropping replies that arrive after
 * the screen closes. It also covers the network-error bar with the credit reload on reconnect, and
 * the Back key on the loan tab's web page and on another tab. back sends a down and up key pair
 * and idles. setNetwork sets the mobile and Wi-Fi states in the shadow ConnectivityManager, then
 * broadcasts the change.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvirex.fenqi.app.utils.AppPrefs;
import cn.alvirex.fenqi.app.utils.FragmentHelper;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.credit.ui.fragment.CreditFragment;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.home.ui.fragment.LoanSupermaketFragment;
import cn.alvirex.fenqi.mvp.home.ui.fragment.MyFragment;
import cn.alvirex.fenqi.mvp.home.ui.fragment.PayBackFragment;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class HomeTest extends HomeScreen {
    /**
     * Server paths whose last recorded request headers reveal when a fresh credit or refund
     * request arrived.
     */
    private static final String CREDIT_INFO = "api/v1/loan_limits", REFUNDS = "api/v1/installments/lists_statistic";
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void homeOffersUpdateShowsChannelAndSwitchesTabs() {
        HomeActivity h = home();
        View loanIcon = h.findViewById(R.id.iv_tab_loan);
        // The dialog, the visible loan icon and the stored icon URL come from separate work, so
        // all three are awaited together.
        waitFor(() -> dialog() != null && loanIcon.getVisibility() == View.VISIBLE
                && !AppPrefs.getValue(app, "app_icon_url", "").equals(""));
        // update: what 0 offers it (PartsTest follows "更新" to the DownloadManager and the install)
        assertTrue(text(dialog()).contains("发现新版本"));
        assertTrue(PrefUtils.hasNewVersion(app));
        // channel: the loan tab is named after it, its URL stored, its icon downloaded and shown
        assertEquals("分期商城", ((TextView) h.findViewById(R.id.tv_tab_loan)).getText().toString());
        assertEquals("分期商城", PrefUtils.getAppChannel(app));
        assertEquals(SERVER.baseUrl() + "h5/market", PrefUtils.getAppUrl(app));
        assertEquals(SERVER.baseUrl() + "img/channel.png?w=96&h=96", AppPrefs.getValue(app, "app_icon_url", ""));
        assertNotNull(((android.widget.ImageView) loanIcon).getDrawable());
        // tabs: each shows its own fragment only
        int[] tabs = {R.id.ll_tab_pay_back, R.id.ll_tab_my, R.id.ll_tab_loan, R.id.ll_tab_credit};
        Class<?>[] shown = {PayBackFragment.class, MyFragment.class, LoanSupermaketFragment.class, CreditFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            h.findViewById(tabs[i]).performClick();
            idle();
            for (Fragment f : h.getSupportFragmentManager().getFragments()) {
                // Only tags ending in Fragment and not starting with Support are checked, so
                // fragments with other tags are left out.
                if (f.getTag() != null && f.getTag().endsWith("Fragment") && !f.getTag().startsWith("Support"))
                    assertEquals(f.getTag(), f.getClass() == shown[i], !f.isHidden());
            }
        }
        // switching again over the fragments already added shows the one asked for alone
        List<Fragment> all = new ArrayList<>();
        // The order of this array sets the positions switchToPosition uses, so position 2 is
        // PayBackFragment.
        for (Class<?> c : new Class<?>[] {CreditFragment.class, LoanSupermaketFragment.class, PayBackFragment.class, MyFragment.class})
            all.add(h.getSupportFragmentManager().findFragmentByTag(c.getSimpleName()));
        FragmentHelper.switchToPosition(h.getSupportFragmentManager(), all, R.id.fl_home_content, 2);
        idle();
        for (int i = 0; i < all.size(); i++) assertEquals(i != 2, all.get(i).isHidden());
    }

    /** Credit info and refunds that arrive after the home screen is gone are dropped. */
    @Test
    public void repliesAfterLeavingHomeAreDropped() throws Exception {
        login("13200000102");
        List<Throwable> unhandled = unhandledErrors();
        // Headers recorded before the test let the wait below tell when new credit and refund
        // requests reach the server.
        Object credit = SERVER.lastHeaders(CREDIT_INFO), refunds = SERVER.lastHeaders(REFUNDS);
        synchronized (SERVER) {  // holds the replies back until the screen is gone
            HomeActivity h = home();
            h.findViewById(R.id.ll_tab_pay_back).performClick();
            idle();
            close(h);
        }
        waitFor(() -> SERVER.lastHeaders(CREDIT_INFO) != credit && SERVER.lastHeaders(REFUNDS) != refunds);
        // After the requests are seen, the sleep and idle give late replies time to be handled on
        // the main thread, so any error they raise is in unhandled before the check.
        Thread.sleep(300);
        idle();
        assertEquals(List.of(), unhandled);
    }

    @Test
    public void netErrorBarAndCreditReloadWhenNetworkReturns() {
        String phone = "13200000101";
        HomeActivity h = home();  // logged out: the credit tab asks nothing
        View bar = h.findViewById(R.id.base_net_error_layout);
        View credit = h.getSupportFragmentManager().findFragmentByTag("CreditFragment").getView();
        // Mobile and Wi-Fi both down makes the bar show.
        setNetwork(false, false);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // signed in meanwhile; the network comes back over Wi-Fi alone
        login(phone);
        SERVER.user(phone).getAsJsonObject("credit").addProperty("amount", "66,666.00");
        // Wi-Fi alone must count as connected: the bar hides and the credit tab reloads with the
        // amount set while offline.
        setNetwork(false, true);
        assertEquals(View.GONE, bar.getVisibility());
        waitFor(() -> text(credit).contains("66,666.00"));
        assertTrue(text(credit).contains("总额度(元)"));
    }

    @Test
    public void backOnLoanTabGoesBackInPageThenAsksTwiceToExit() {
        HomeActivity h = home();
        // Waiting for the stored channel URL means the loan tab has a page to load.
        waitFor(() -> !PrefUtils.getAppUrl(app).isEmpty());
        View loan = tab(h, R.id.ll_tab_loan, LoanSupermaketFragment.class);
        android.webkit.WebView web = (android.webkit.WebView)
                ((com.tencent.smtt.sdk.WebView) loan.findViewById(R.id.wv_resume_detail)).getView();
        waitFor(() -> web.getUrl() != null);
        // the user follows a link inside the channel page: Back returns in the page
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // History is pushed by hand so the shadow reports that the page can go back.
        shadowOf(web).pushEntryToHistory(web.getUrl());
        client.shouldOverrideUrlLoading(web, SERVER.baseUrl() + "h5/detail");
        shadowOf(web).pushEntryToHistory(SERVER.baseUrl() + "h5/detail");
        back(h);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(h.isFinishing());
        // with the page focused its own key listener takes the press: one step back, not two
        shadowOf(web).pushEntryToHistory(SERVER.baseUrl() + "h5/detail");
        shadowOf(web).pushEntryToHistory(SERVER.baseUrl() + "h5/more");
        ViewGroup page = loan.findViewById(R.id.wv_resume_detail);
        // Blocking descendant focus lets the container itself take focus, so the Back press
        // reaches the page's key listener.
        page.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        page.setFocusableInTouchMode(true);
        assertTrue(page.requestFocus());
        back(h);
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        // Dropping focus lets later presses reach the activity again.
        page.setFocusable(false);
        // on the channel's home page: the first Back only warns, a second within 2 s exits
        client.onPageStarted(web, SERVER.baseUrl() + "h5/market/", null);
        // Three seconds pass before the first press so no earlier press counts toward the
        // two-second window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back(h);
        assertEquals("再按一次返回键退出该程序", toast());
        assertFalse(h.isFinishing());
        // Three seconds outlast the window opened by the warning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back(h);  // too late: a warning again
        assertFalse(h.isFinishing());
        // Pressed right after a warning, within the window, this one finishes the activity.
        back(h);
        assertTrue(h.isFinishing());
    }

    @Test
    public void backOnOtherTabsLeaves() {
        HomeActivity h = home();
        tab(h, R.id.ll_tab_my, MyFragment.class);
        // On the My tab a single Back finishes the activity, with no warning first.
        back(h);
        assertTrue(h.isFinishing());
    }

    private static void back(HomeActivity h) {
        h.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        h.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private void setNetwork(boolean mobile, boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
        // The app learns of the change only from this broadcast; idling lets its receivers run
        // before the assertions.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    private static NetworkInfo info(int type, boolean up) {
        // Connected or disconnected in both detailed and coarse state, with subtype 0 and marked
        // available.
        return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }
}
