/*
 * Drives the message list and message detail screens against SERVER's per-user JSON and checks
 * that the screens and that data agree. The helpers read a user's messages straight from SERVER
 * and locate bound list rows. The tests then click through the screens and wait for the
 * asynchronous server updates. They cover opening one message and marking it read, the
 * confirm-then-mark-all-read flow, the empty list, and how the detail screen picks its link screen
 * by message channel. Each test logs in with its own phone number, so the message state changed by
 * one test does not reach another.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import cn.alvirex.fenqi.mvp.mymessage.ui.MyMessageActivity;
import cn.alvirex.fenqi.mvp.mymessage.ui.MyMessageDetailActivity;
import cn.alvirex.fenqi.mvp.ui.activity.PageWebviewActivity;
import cn.alvirex.fenqi.mvp.ui.activity.YPageWebviewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The message list and the message detail. */
public class MessagesTest extends AppTest {

    /**
     * Returns the live JSON object for message i of that user, not a copy, so a test can read
     * fields the app is expected to echo back, and changes to it are seen by later requests.
     */
    private static JsonObject message(String phone, int i) {
        return SERVER.user(phone).getAsJsonArray("messages").get(i).getAsJsonObject();
    }

    /**
     * Holds SERVER's monitor while reading, so the read is ordered with any other code that
     * synchronizes on the same object.
     */
    private static boolean unread(String phone, int i) {
        synchronized (SERVER) {
            return message(phone, i).get("unread").getAsBoolean();
        }
    }

    /**
     * Opens a fresh list screen and returns only once it can be used.
     */
    private static MyMessageActivity list() {
        MyMessageActivity a = start(MyMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class));
        RecyclerView rv = a.findViewById(R.id.rl_message_list);
        // findViewHolderForAdapterPosition returns null until the row is laid out, so without this
        // wait row() would fail with a NullPointerException on a list still loading.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.findViewHolderForAdapterPosition(0) != null);
        return a;
    }

    /**
     * Only valid for rows that are laid out; a row scrolled off screen has no view holder.
     */
    private static View row(MyMessageActivity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.rl_message_list)).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * The unread dot is VISIBLE for unread messages and GONE for read ones.
     */
    private static int dot(MyMessageActivity a, int i) {
        return row(a, i).findViewById(R.id.item_iv_message_dot).getVisibility();
    }

    @Test
    public void listOpensAMessageAndMarksItRead() {
        String phone = "13400001801";
        login(phone);
        MyMessageActivity a = list();
        // This user's seed data holds three messages; the first two are unread and the third is
        // read.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rl_message_list)).getAdapter().getItemCount());
        // The expected text puts type, time, status tag and body each on its own line, in the
        // row's view order.
        assertEquals("系统消息\n2018-05-01 12:00\n【已通过】\n您的分期申请已通过\n", text(row(a, 0)));
        assertEquals(View.VISIBLE, dot(a, 0));
        assertEquals(View.VISIBLE, dot(a, 1));
        assertEquals(View.GONE, dot(a, 2));
        TextView allRead = a.findViewById(R.id.toolbar_message);
        // The all-read button is enabled because at least one message is unread.
        assertTrue(allRead.isShown() && allRead.isEnabled());

        // Clicking a row opens the detail screen with the message's fields as extras and also
        // tells the server to mark the message read.
        row(a, 1).performClick();
        Intent detail = next(a);
        assertEquals(MyMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(message(phone, 1).get("id").getAsInt(), detail.getIntExtra("id", -1));
        assertEquals(6, detail.getIntExtra("install_id", -1));
        // The audit link is SERVER's base URL plus the message's own path, here with installment
        // id 6.
        assertEquals(SERVER.baseUrl() + "h5/bill?id=6", detail.getStringExtra("audit_url"));
        assertEquals("还款提醒", detail.getStringExtra("type"));
        assertEquals("xmk", detail.getStringExtra("message_channel"));
        // The server records the read state asynchronously, so poll for it before checking the
        // row.
        waitFor(() -> !unread(phone, 1));
        assertEquals(View.GONE, dot(a, 1));
        // A row, once read, switches to the light grey 0xFFEEEEEE background as well as losing its
        // dot.
        assertEquals(0xFFEEEEEE, ((ColorDrawable) row(a, 1).getBackground()).getColor());
        // Only the clicked message changes; message 0 is still unread.
        assertTrue(unread(phone, 0));
    }

    @Test
    public void markAllReadAsksThenServerKeepsThemRead() {
        String phone = "13400001802";
        login(phone);
        MyMessageActivity a = list();
        TextView allRead = a.findViewById(R.id.toolbar_message);
        // cancel leaves everything unread
        allRead.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(text(ask.getWindow().getDecorView()).contains("是否确认所有消息已读取?"));
        clickText(ask.getWindow().getDecorView(), "取消");
        assertFalse(ask.isShowing());
        // Gives any queued work a turn, so the unread check below would catch a request sent by
        // mistake.
        waitFor(() -> true);
        assertTrue(unread(phone, 0));

        waitFor(() -> true); // lets the debouncing click listener accept the next click
        allRead.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), "确定");
        // The button is disabled once the mark-all request has finished, which is the signal that
        // the server is updated.
        waitFor(() -> !allRead.isEnabled());
        assertFalse(confirm.isShowing());
        // Both formerly unread messages are now read on the server, and not just hidden in the
        // list.
        assertFalse(unread(phone, 0) || unread(phone, 1));
        assertEquals(View.GONE, dot(a, 0));
        assertEquals(View.GONE, dot(a, 1));

        // opened again: all read, so the button stays disabled
        MyMessageActivity again = list();
        // The new screen loads its state from the server, so a disabled button here proves the
        // read state was persisted.
        TextView button = again.findViewById(R.id.toolbar_message);
        assertTrue(button.isShown());
        assertFalse(button.isEnabled());
        assertEquals(View.GONE, dot(again, 0));
    }

    @Test
    public void noMessagesShowsTheEmptyView() {
        String phone = "13400001803";
        login(phone);
        // JsonObject.add replaces the existing "messages" member, so the screen's first load
        // receives an empty array.
        SERVER.user(phone).add("messages", new JsonArray());
        MyMessageActivity a = start(MyMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class));
        // list() cannot be used here because it waits for rows that never come; wait for the empty
        // view instead.
        waitFor(() -> a.findViewById(R.id.no_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.rl_message_list).getVisibility());
        // With no messages, the all-read button is hidden as well as the list.
        assertEquals(View.GONE, a.findViewById(R.id.toolbar_message).getVisibility());
        assertTrue(text(a.findViewById(R.id.no_message)).contains("暂无消息"));
    }

    /**
     * Builds the same extras the list sends on a row click, taken from the server record for
     * message i, and opens the detail screen directly.
     */
    private static MyMessageDetailActivity detail(String phone, int i) {
        JsonObject m = message(phone, i);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessageDetailActivity.class)
                .putExtra("id", m.get("id").getAsInt())
                .putExtra("install_id", m.get("installment_id").getAsInt())
                .putExtra("audit_url", m.get("audit_url").getAsString())
                .putExtra("type", m.get("message_type").getAsString())
                .putExtra("message_channel", m.get("message_channel").getAsString());
        MyMessageDetailActivity d = start(MyMessageDetailActivity.class, intent);
        RecyclerView rv = d.findViewById(R.id.ry_message_detail);
        TextView content = d.findViewById(R.id.tv_message_detail_content);
        // The detail is ready when the body text has arrived and the row list holds one entry per
        // item in the message's "infos" array.
        waitFor(() -> content.getText().length() > 0 && rv.getAdapter().getItemCount() == m.getAsJsonArray("infos").size());
        return d;
    }

    @Test
    public void detailShowsRowsAndLinksByChannel() {
        String phone = "13400001901";
        login(phone);
        // Message 1 carries a link that opens YPageWebviewActivity and message 0 one that opens
        // PageWebviewActivity; which screen opens follows message_channel, and each gets the
        // message's audit_url as "url".
        MyMessageDetailActivity xmk = detail(phone, 1);
        assertEquals("您的本期账单将于3天后到期，请按时还款。",
                ((TextView) xmk.findViewById(R.id.tv_message_detail_content)).getText().toString());
        String rows = text(xmk.findViewById(R.id.ry_message_detail));
        // The rows render label and value on separate lines, such as "账单" then "第2期".
        assertTrue(rows, rows.contains("账单\n第2期\n") && rows.contains("应还\n250.00\n"));
        xmk.findViewById(R.id.tv_to_see).performClick();
        Intent web = next(xmk);
        assertEquals(YPageWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SERVER.baseUrl() + "h5/bill?id=6", web.getStringExtra("url"));

        MyMessageDetailActivity ymj = detail(phone, 0);
        ymj.findViewById(R.id.tv_to_see).performClick();
        web = next(ymj);
        assertEquals(PageWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SERVER.baseUrl() + "h5/audit?id=5", web.getStringExtra("url"));

        // no link: the entry is hidden
        MyMessageDetailActivity none = detail(phone, 2);
        assertEquals(View.GONE, none.findViewById(R.id.tv_to_see).getVisibility());
        assertEquals("欢迎使用本应用。", ((TextView) none.findViewById(R.id.tv_message_detail_content)).getText().toString());
    }
}
