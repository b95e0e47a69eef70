/*
 * Tests the loan tab's channel web page. With the channel service unreachable, the tab shows its
 * no-network view. The retry button then loads the page and stores its URL, and a later home
 * screen shows the stored URL without asking the service. The service address is switched between
 * a dead port and the test server through RetrofitUrlManager's xmk domain.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.home.ui.fragment.LoanSupermaketFragment;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoanTabTest extends HomeScreen {
    /**
     * Nothing is expected to listen on loopback port 1, so requests to it fail.
     */
    private static final String DEAD = "http://127.0.0.1:1/";

    @Test
    public void loanTabLoadsChannelPageAfterRetryAndKeepsItForNextTime() throws InterruptedException {
        String market = SERVER.baseUrl() + "h5/market";
        RetrofitUrlManager.getInstance().putDomain("xmk", DEAD);  // the channel service is unreachable
        HomeActivity h = home();
        View loan = tab(h, R.id.ll_tab_loan, LoanSupermaketFragment.class);
        // The failures come back off the main thread; sleeping and idling in turns lets them reach
        // the views before they are checked.
        settle();
        assertEquals(View.VISIBLE, loan.findViewById(R.id.ll_no_net).getVisibility());
        assertNull(web(loan).getUrl());
        // it is back: the retry button loads the channel page and stores its URL
        RetrofitUrlManager.getInstance().putDomain("xmk", SERVER.baseUrl());
        click(loan, R.id.btn_qust_net);
        // The progress view shows right after the click, before the page has loaded.
        assertEquals(View.VISIBLE, loan.findViewById(R.id.rl_Progress).getVisibility());
        waitFor(() -> market.equals(web(loan).getUrl()));
        assertEquals(View.GONE, loan.findViewById(R.id.ll_no_net).getVisibility());
        assertEquals(market, PrefUtils.getAppUrl(RuntimeEnvironment.getApplication()));
        // next time the stored URL is shown at once, even with the channel service down
        RetrofitUrlManager.getInstance().putDomain("xmk", DEAD);
        HomeActivity again = home();
        View loan2 = tab(again, R.id.ll_tab_loan, LoanSupermaketFragment.class);
        // Read without waiting: the stored URL is already loaded when the tab opens.
        assertEquals(market, web(loan2).getUrl());
        assertEquals(View.GONE, loan2.findViewById(R.id.ll_no_net).getVisibility());
    }

    @Test
    public void backArrowGoesBackInThePage() {
        HomeActivity h = home();
        waitFor(() -> !PrefUtils.getAppUrl(RuntimeEnvironment.getApplication()).isEmpty());
        View loan = tab(h, R.id.ll_tab_loan, LoanSupermaketFragment.class);
        WebView web = web(loan);
        waitFor(() -> web.getUrl() != null);
        shadowOf(web).pushEntryToHistory(web.getUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SERVER.baseUrl() + "h5/detail");
        shadowOf(web).pushEntryToHistory(SERVER.baseUrl() + "h5/detail");
        click(loan, R.id.iv_back_bar);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    private static WebView web(View loan) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) loan.findViewById(R.id.wv_resume_detail)).getView();
    }

    /** Lets the failing requests finish. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 20 ms give about 600 ms in all.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
