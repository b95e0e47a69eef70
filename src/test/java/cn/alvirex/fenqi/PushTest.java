/*
 * Feeds the push receiver declared in the manifest two kinds of broadcast, shown and clicked, and
 * checks what it does with each. A shown message must become one row in the notification database
 * and send the list-update broadcast. A clicked message must open the message detail screen, with
 * extras taken from the JSON in customContent. push sets the action and the app package on the
 * intent, so the broadcast goes to this app's receiver.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.alvirex.fenqi.mvp.mymessage.ui.MyMessageDetailActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The push receiver declared in the manifest, fed the broadcasts the push stand-in documents. */
public class PushTest extends AppTest {

    private static void push(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(extras.setAction("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app.getPackageName()));
        // The condition already holds; the assertions that follow each push expect the receiver's
        // work to be done by the time push returns.
        waitFor(() -> true);
    }

    @Test
    public void shownNotificationIsStoredAndAnnounced() {
        Application app = RuntimeEnvironment.getApplication();
        push(new Intent().putExtra("type", "show").putExtra("msgId", 77L).putExtra("title", "还款提醒")
                .putExtra("content", "本期账单即将到期").putExtra("activity", "cn.alvirex.fenqi.Main")
                .putExtra("notificationActionType", 1));
        // The test opens the database file by name and read-only, so the check does not go through
        // app code.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("notification.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT msg_id, title, content, activity, notificationActionType, update_time FROM notification", null)) {
            // Exactly one row, so a single shown push inserts once.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(77L, c.getLong(0));
            assertEquals("还款提醒", c.getString(1));
            assertEquals("本期账单即将到期", c.getString(2));
            assertEquals("cn.alvirex.fenqi.Main", c.getString(3));
            assertEquals(1, c.getInt(4));
            // Only the layout of the time text is checked, since its value depends on when the
            // test runs.
            assertTrue(c.getString(5).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        } finally {
            db.close();
        }
        boolean announced = false;
        // Any broadcast with the update action counts; the order and number of broadcasts are not
        // checked.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            announced |= "com.alvirex.fenqi.waistcoat.activity.UPDATE_LISTVIEW".equals(i.getAction());
        }
        assertTrue(announced);
    }

    @Test
    public void clickedNotificationOpensTheMessageDetail() {
        Application app = RuntimeEnvironment.getApplication();
        push(new Intent().putExtra("type", "click").putExtra("actionType", 0L).putExtra("customContent",
                "{\"message_id\":\"12\",\"message_channel\":\"xmk\",\"audit_url\":\"" + SERVER.baseUrl() + "h5/bill?id=6\"}"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MyMessageDetailActivity.class.getName(), open.getComponent().getClassName());
        // message_id arrives as the JSON string "12" and must become an int extra.
        assertEquals(12, open.getIntExtra("id", -1));
        assertEquals("xmk", open.getStringExtra("message_channel"));
        assertEquals(SERVER.baseUrl() + "h5/bill?id=6", open.getStringExtra("audit_url"));
        // The start comes from a receiver rather than an activity, and the new-task flag must be
        // set on it.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // a cleared notification opens nothing; a payload lacking a key still opens the detail, without extras
        push(new Intent().putExtra("type", "click").putExtra("actionType", 2L).putExtra("customContent", "{\"message_id\":\"3\"}"));
        // With actionType 2 nothing starts, while 0 opens the detail.
        assertNull(shadowOf(app).getNextStartedActivity());
        push(new Intent().putExtra("type", "click").putExtra("actionType", 0L).putExtra("customContent", "{\"message_id\":\"3\"}"));
        open = shadowOf(app).getNextStartedActivity();
        assertEquals(MyMessageDetailActivity.class.getName(), open.getComponent().getClassName());
        // With message_channel and audit_url missing from the payload, the id extra is left off
        // too.
        assertFalse(open.hasExtra("id"));
    }
}
