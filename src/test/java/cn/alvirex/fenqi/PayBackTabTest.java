/*
 * Checks the repayment tab of the home screen. Signed in, it shows SERVER's bill counts and opens
 * the bill list or the payment record list, filtered by the entry tapped. Signed out, it shows
 * placeholders and sends taps to login.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.home.ui.fragment.PayBackFragment;
import org.junit.Test;

public class PayBackTabTest extends HomeScreen {

    @Test
    public void payBackTabShowsCountsAndOpensBillsAndRecords() {
        login("13200000401");
        HomeActivity h = home();
        View pay = tab(h, R.id.ll_tab_pay_back, PayBackFragment.class);
        // The counts arrive asynchronously, so wait until one is rendered.
        waitFor(() -> text(pay).contains("2 笔"));
        assertEquals("2 笔", text(pay.findViewById(R.id.tv_out_of_account)).trim());
        assertEquals("1 笔", text(pay.findViewById(R.id.tv_expect)).trim());
        assertEquals("2 笔", text(pay.findViewById(R.id.tv_back_all)).trim());
        // Each bill entry opens BillListActivity with its status filter; the "check all" entry
        // passes an empty status.
        int[] bills = {R.id.rl_check_all, R.id.ll_out_of_account, R.id.ll_expect, R.id.ll_back_all};
        String[] status = {"", "paying", "overdue", "finished"};
        for (int i = 0; i < bills.length; i++) {
            click(pay, bills[i]);
            Intent next = nextActivity(h);
            assertEquals("BillListActivity", next.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
            assertEquals(status[i], next.getStringExtra("status"));
        }
        // Each record entry opens AllPayRecordListActivity with a day window of 3, 7 or 30; the
        // full list passes an empty value.
        int[] records = {R.id.rl_pay_record, R.id.ll_one_pay_record, R.id.ll_three_pay_record, R.id.ll_six_pay_record};
        String[] days = {"", "3", "7", "30"};
        for (int i = 0; i < records.length; i++) {
            click(pay, records[i]);
            Intent next = nextActivity(h);
            assertEquals("AllPayRecordListActivity", next.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
            assertEquals(days[i], next.getStringExtra("days"));
        }
    }

    @Test
    public void loggedOutShowsNothingAndAsksForLogin() {
        HomeActivity h = home();
        View pay = tab(h, R.id.ll_tab_pay_back, PayBackFragment.class);
        // With no login, every count shows the "暂无" placeholder.
        for (int id : new int[] {R.id.tv_out_of_account, R.id.tv_expect, R.id.tv_back_all})
            assertEquals("暂无", text(pay.findViewById(id)).trim());
        click(pay, R.id.ll_expect);
        assertEquals("LoginActivity", started(h));
    }
}
