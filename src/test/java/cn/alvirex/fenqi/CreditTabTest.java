/*
 * Drives the home screen's credit fragment under Robolectric against the test server. It checks
 * the amount, status icon, supplement badge and banner shown for the user, and which web page or
 * login screen each entry and banner opens. Each test finds the fragment by its tag and waits
 * until the server's data has reached its views. It then clicks and reads the next started intent.
 * The status cases edit the server's user record and pause and resume the activity so the tab
 * reloads.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class CreditTabTest extends HomeScreen {
    /**
     * Prefix of every credit web page the entries open; each path from the pages array is appended
     * to it.
     */
    private static final String H5 = "https://www.credit-app.example/#/";

    @Test
    public void creditTabShowsBannerAndCreditAndOpensCreditPages() {
        login("13200000201");
        HomeActivity h = home();
        View credit = h.getSupportFragmentManager().findFragmentByTag("CreditFragment").getView();
        // Both the formatted amount and the three banner pages arrive asynchronously, so reading
        // the tab before this wait would see it empty.
        waitFor(() -> text(credit).contains("50,000.00") && pager(credit).getAdapter().getCount() == 3);
        assertEquals("总额度(元)", text(credit.findViewById(R.id.tv_ymf_count_name)).trim());
        assertEquals(R.drawable.activation_icon, icon(credit));
        assertEquals(View.GONE, credit.findViewById(R.id.iv_ymf_attachments_status).getVisibility());
        // entries and pages are parallel arrays: clicking entries[i] must open pages[i].
        int[] entries = {R.id.ll_loan_waiting, R.id.ll_audit_waiting, R.id.ll_confirm_waiting, R.id.ymf_apply_lion};
        String[] pages = {"supplement/list", "quota/my_quota", "loan_records/list", "installment/apply_loan"};
        for (int i = 0; i < entries.length; i++) {
            click(credit, entries[i]);
            Intent web = nextActivity(h);
            // The short class name may be written as .Name or fully qualified; stripping
            // everything through the last dot leaves the bare simple name in both cases.
            assertEquals("YPageWebviewActivity", web.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
            assertEquals(H5 + pages[i], web.getStringExtra("url"));
        }
    }

    @Test
    public void statusIconAndSupplementBadgeFollowTheCreditInfo() {
        String phone = "13200000202";
        login(phone);
        // A controller is kept instead of calling home() so pause and resume can be driven below.
        ActivityController<HomeActivity> c = launch(HomeActivity.class, new Intent());
        HomeActivity h = c.get();
        View credit = h.getSupportFragmentManager().findFragmentByTag("CreditFragment").getView();
        View badge = credit.findViewById(R.id.iv_ymf_attachments_status);
        String[] status = {"not_active", "activing", "failed", "actived", "frozen"};
        // frozen has no icon of its own, so the expected icon is the one left from the previous
        // round.
        int[] icon = {R.drawable.inactive_icon, R.drawable.the_activation_of_icon, R.drawable.failure_icon,
                R.drawable.activation_icon, R.drawable.activation_icon /* unknown: unchanged */};
        for (int i = 0; i < status.length; i++) {
            JsonObject info = SERVER.user(phone).getAsJsonObject("credit");
            info.addProperty("status", status[i]);
            // Each round uses a different amount, e.g. 100.00 in round 0 and 500.00 in round 4, so
            // waiting on it proves that round's reload landed before icon and badge are read.
            info.addProperty("amount", (i + 1) + "00.00");
            // The flag is true on even rounds, so both VISIBLE and GONE are checked.
            info.addProperty("has_new_supplement", i % 2 == 0);
            c.pause().resume();  // the tab reloads each time it comes back
            String amount = (i + 1) + "00.00";
            waitFor(() -> text(credit).contains(amount));
            assertEquals(status[i], icon[i], icon(credit));
            assertEquals(status[i], i % 2 == 0 ? View.VISIBLE : View.GONE, badge.getVisibility());
        }
        // no amount: the highest possible loan is offered instead
        SERVER.user(phone).getAsJsonObject("credit").addProperty("amount", "");
        c.pause().resume();
        waitFor(() -> text(credit).contains("最高可借(元)"));
        assertEquals("150,000.00", text(credit.findViewById(R.id.tv_ymf_count)).trim());
    }

    @Test
    public void entriesAndBannerClicksAskForLoginFirst() {
        HomeActivity h = home();
        View credit = h.getSupportFragmentManager().findFragmentByTag("CreditFragment").getView();
        // The adapter is null until the banner data arrives, hence the null check before counting
        // pages.
        waitFor(() -> pager(credit).getAdapter() != null && pager(credit).getAdapter().getCount() == 3);
        click(credit, R.id.ymf_apply_lion);
        assertEquals("LoginActivity", started(h));
        // by jump type: 3 needs no login, 1 and 2 need one
        assertEquals(List.of("LoginActivity null", "LoginActivity null", "PageWebviewActivity " + SERVER.baseUrl() + "h5/activity1"),
                clickBanners(h, credit));
        login("13200000203");
        assertEquals(List.of("PageWebviewActivity " + SERVER.baseUrl() + "h5/activity1",
                "PageWebviewActivity " + SERVER.baseUrl() + "h5/activity2",
                "YPageWebviewActivity " + SERVER.baseUrl() + "h5/activity3"), clickBanners(h, credit));
    }

    private static ViewPager pager(View credit) {
        // The banner widget's first child is taken to be its ViewPager; the cast fails if that
        // layout changes.
        return (ViewPager) ((ViewGroup) credit.findViewById(R.id.credit_banner)).getChildAt(0);
    }

    /** Clicks each banner page; what each opened ("Screen url"), sorted. */
    private static List<String> clickBanners(HomeActivity h, View credit) {
        ViewPager p = pager(credit);
        // Showing the middle page lets the pager keep its neighbours on both sides, so all three
        // pages exist as children to click.
        p.setCurrentItem(1, false);
        idle();
        List<String> opened = new ArrayList<>();
        // Child views are visited in layout order, not adapter order; sorting below makes the
        // result independent of that order.
        for (int i = 0; i < p.getChildCount(); i++) {
            p.getChildAt(i).performClick();
            idle();
            Intent next = nextActivity(h);
            opened.add(next.getComponent().getShortClassName().replaceFirst(".*\\.", "") + " " + next.getStringExtra("url"));
        }
        Collections.sort(opened);
        return opened;
    }

    private static int icon(View credit) {
        // The shadow records the resource a drawable was created from, so icons compare as
        // R.drawable ids.
        return shadowOf(((ImageView) credit.findViewById(R.id.ymf_iv_activity)).getDrawable()).getCreatedFromResId();
    }
}
