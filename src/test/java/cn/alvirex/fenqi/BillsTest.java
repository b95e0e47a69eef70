/*
 * Drives the bill list and the payment-record list against the test server for a logged-in user.
 * It checks their titles per status or day range, the row texts, and the price text split into
 * three size spans. It also checks the no-data view when the user's list is empty, and the
 * no-network view when the ymf domain fails, followed by a retry. Load-more paging is covered too,
 * including a failed page and the end footer. Each list is started through start with the intent
 * built by bills or records, and the test waits on the main looper until the reply is drawn.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import cn.alvirex.fenqi.mvp.home.ui.activity.AllPayRecordListActivity;
import cn.alvirex.fenqi.mvp.home.ui.activity.BillListActivity;
import cn.alvirex.fenqi.mvp.home.ui.adapter.BaseQuickAdapter;
import cn.alvirex.fenqi.mvp.ui.activity.YPageWebviewActivity;
import com.google.gson.JsonArray;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Bills and payment records, with paging, the no-data views, the amount split and retry. */
public class BillsTest extends AppTest {

    /**
     * An empty status gives the all-bills title; paying and finished give their own titles.
     */
    private static Intent bills(String status) {
        return new Intent(RuntimeEnvironment.getApplication(), BillListActivity.class).putExtra("status", status);
    }

    private static Intent records(String days) {
        return new Intent(RuntimeEnvironment.getApplication(), AllPayRecordListActivity.class).putExtra("days", days);
    }

    /** The price text cut at its size spans: "￥|3000|.00"; the integer part is the larger one. */
    static String price(TextView tv) {
        // Casting to Spanned fails at once if the price was set as plain text without spans.
        Spanned s = (Spanned) tv.getText();
        AbsoluteSizeSpan[] spans = s.getSpans(0, s.length(), AbsoluteSizeSpan.class);
        StringBuilder sb = new StringBuilder();
        for (AbsoluteSizeSpan sp : spans) {
            // Joins the span texts with bars, e.g. spans over "￥", "6800" and ".50" give
            // "￥|6800|.50".
            if (sb.length() > 0) sb.append('|');
            sb.append(s.subSequence(s.getSpanStart(sp), s.getSpanEnd(sp)));
        }
        // The collected text is the failure message, so a wrong split shows what was found.
        assertEquals(sb.toString(), 3, spans.length);
        // The symbol and the decimals share one size and the integer part is bigger; this assumes
        // getSpans returns the spans in text order.
        assertTrue(spans[1].getSize() > spans[2].getSize() && spans[0].getSize() == spans[2].getSize());
        return sb.toString();
    }

    private static View row(RecyclerView rv, int position) {
        // Null until the row is laid out, which is why the waits also check
        // findViewHolderForAdapterPosition.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void billsForAStatusOpenTheirDetail() {
        login("13400000801");
        BillListActivity a = start(BillListActivity.class, bills("paying"));
        RecyclerView rv = a.findViewById(R.id.rcy_bill_list);
        // Three items: the header spacer plus two bills still in repayment.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(2) != null);
        assertEquals("未还清", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_net).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_no_data).getVisibility());
        // position 0 is the header, a 10dp spacer; then the two bills in repayment
        assertTrue(row(rv, 0).findViewById(R.id.item_tv_bill_list_name) == null && row(rv, 0).getHeight() > 0);
        assertEquals("手机\n2018-05-01\n共12期\n￥3000.00\n还款中\n", text(row(rv, 1)));
        assertEquals("笔记本电脑\n2018-03-12\n共6期\n￥6800.50\n还款中\n", text(row(rv, 2)));
        assertEquals("￥|6800|.50", price(row(rv, 2).findViewById(R.id.item_tv_bill_list_price)));
        row(rv, 2).performClick();
        Intent detail = next(a);
        assertEquals(YPageWebviewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL is the base URL plus h5/bill with the bill's id, here 2 for the second
        // bill.
        assertEquals(SERVER.baseUrl() + "h5/bill?id=2", detail.getStringExtra("url"));
    }

    @Test
    public void billTitlesAndNoData() {
        String phone = "13400000802";
        login(phone);
        BillListActivity all = start(BillListActivity.class, bills(""));
        RecyclerView rv = all.findViewById(R.id.rcy_bill_list);
        // All bills, so more items than the three paying ones.
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals("全部账单", ((TextView) all.findViewById(R.id.toolbar_title)).getText().toString());

        // Replaces this user's bills on the server with an empty array, so the next list finds
        // none.
        SERVER.user(phone).add("bills", new JsonArray());
        BillListActivity none = start(BillListActivity.class, bills("finished"));
        waitFor(() -> none.findViewById(R.id.ll_no_net).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_no_data).getVisibility());
        assertTrue(text(none.findViewById(R.id.rl_no_data)).contains("暂无账单"));
        assertEquals("已还清", ((TextView) none.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void billsRetryAfterAFailure() {
        login("13400000803");
        // Points ymf at a local port that the request fails against, which must show the
        // no-network view once loading ends.
        RetrofitUrlManager.getInstance().putDomain("ymf", "http://127.0.0.1:1/");
        BillListActivity a = start(BillListActivity.class, bills("paying"));
        View noNet = a.findViewById(R.id.ll_no_net), progress = a.findViewById(R.id.rl_Progress);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noNet.getVisibility());

        // The domain is restored before the retry, so the retry can succeed.
        RetrofitUrlManager.getInstance().putDomain("ymf", SERVER.baseUrl());
        a.findViewById(R.id.btn_qust_net).performClick();
        // The progress view is shown at once on click, before any reply arrives.
        assertEquals(View.VISIBLE, progress.getVisibility());
        RecyclerView rv = a.findViewById(R.id.rcy_bill_list);
        waitFor(() -> noNet.getVisibility() == View.GONE);
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void recordsForADayRangePageByPage() {
        login("13400000901");
        AllPayRecordListActivity a = start(AllPayRecordListActivity.class, records("30"));
        RecyclerView rv = a.findViewById(R.id.ry_pay_record_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The first page holds 10 records; waiting for position 3 ensures the rows checked below
        // exist.
        waitFor(() -> adapter.getData().size() == 10 && rv.findViewHolderForAdapterPosition(3) != null);
        assertEquals("近三十天", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_net).getVisibility());
        assertTrue(text(row(rv, 0)).startsWith("还款\n"));
        // the amount: integer part large, decimals small; no dot gets ".00"
        assertEquals("￥|250|.00", price(row(rv, 0).findViewById(R.id.item_tv_pay_record_price)));
        assertEquals("￥|566|.71", price(row(rv, 1).findViewById(R.id.item_tv_pay_record_price)));
        assertEquals("￥|400|.00", price(row(rv, 3).findViewById(R.id.item_tv_pay_record_price)));

        // scrolling to the end asks for page 2 (2 more within 30 days); when it fails the footer
        // offers it again, then an empty page 3 ends it
        SERVER.failNext("api/v1/transaction_flows", 1);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> a.findViewById(R.id.load_more_load_fail_view) != null && a.findViewById(R.id.load_more_load_fail_view).isShown());
        ((View) a.findViewById(R.id.load_more_load_fail_view).getParent()).performClick();
        // 10 + 2: the retried page 2 adds the two remaining records within 30 days.
        waitFor(() -> adapter.getData().size() == 12);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        // The empty page 3 shows the end footer and adds nothing, so the size stays at 12.
        waitFor(() -> a.findViewById(R.id.load_more_load_end_view) != null && a.findViewById(R.id.load_more_load_end_view).isShown());
        assertEquals(12, adapter.getData().size());
        assertEquals(View.GONE, a.findViewById(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void recordsNoDataAndRetry() {
        String phone = "13400000902";
        login(phone);
        // An empty flows array gives this user no records at all.
        SERVER.user(phone).add("flows", new JsonArray());
        AllPayRecordListActivity none = start(AllPayRecordListActivity.class, records(""));
        // With no day range the title is the generic one, and the empty reply shows no-data rather
        // than no-network.
        waitFor(() -> none.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals("还款记录", ((TextView) none.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, none.findViewById(R.id.ll_no_net).getVisibility());

        // A fresh user, so the empty flows above do not apply to the retry case.
        login("13400000903");
        RetrofitUrlManager.getInstance().putDomain("ymf", "http://127.0.0.1:1/");
        AllPayRecordListActivity a = start(AllPayRecordListActivity.class, records("7"));
        View noNet = a.findViewById(R.id.ll_no_net), progress = a.findViewById(R.id.rl_Progress);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        RetrofitUrlManager.getInstance().putDomain("ymf", SERVER.baseUrl());
        a.findViewById(R.id.btn_qust_net).performClick();
        RecyclerView rv = a.findViewById(R.id.ry_pay_record_list);
        waitFor(() -> noNet.getVisibility() == View.GONE);
        // With a 7-day range the retried load returns 6 records.
        assertEquals(6, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
    }
}
