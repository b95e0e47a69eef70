/*
 * Covers the nickname editing screen. It starts with the stored nickname in the field and trims
 * what is typed. A changed name goes to the server and is stored locally, and the screen finishes
 * with result code 1001 and the new name. Names that break the length rule are refused with a
 * toast, and an unchanged name closes the screen without a request.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.user.setting.ui.activity.UserNameActivity;
import org.junit.Test;

/** UserNameActivity. */
public class NicknameTest extends AuthFlowBase {

    @Test
    public void newNicknameIsSentStoredAndReturned() {
        String phone = "13300000401";
        login(phone);
        // The local nickname is what the edit field starts with.
        PrefUtils.setNickname(app(), "老名字");
        UserNameActivity a = start(UserNameActivity.class, new Intent());
        assertEquals("老名字", ((EditText) a.findViewById(R.id.cet_ident_code)).getText().toString());
        // Surrounding spaces are trimmed before the name is checked and sent.
        type(a, R.id.cet_ident_code, " 新名字 ");
        click(a, R.id.modify_phone_next);
        waitFor(a::isFinishing);
        // The caller receives result code 1001 with the new name under "user_nick".
        assertEquals(1001, shadowOf(a).getResultCode());
        assertEquals("新名字", shadowOf(a).getResultIntent().getStringExtra("user_nick"));
        assertEquals("新名字", PrefUtils.getNickname(app()));
        assertEquals("新名字", SERVER.user(phone).get("nickname").getAsString());
        assertEquals("修改成功", toast());
    }

    @Test
    public void shortNameToastsAndUnchangedNameCloses() {
        String phone = "13300000402";
        login(phone);
        PrefUtils.setNickname(app(), "小明");
        UserNameActivity a = start(UserNameActivity.class, new Intent());
        // After trimming, only one character is left, which fails the name rule, so a toast shows
        // and the screen stays open.
        type(a, R.id.cet_ident_code, " 明 ");
        click(a, R.id.modify_phone_next);
        assertEquals(a.getString(R.string.modify_person_name_rule), toast());
        assertFalse(a.isFinishing());
        // Equal to the stored name, so the screen closes at once with RESULT_CANCELED and sends
        // nothing.
        type(a, R.id.cet_ident_code, "小明");
        click(a, R.id.modify_phone_next);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent());
        // The server's nickname is still the empty string it started with, which shows no request
        // was made.
        assertEquals("", SERVER.user(phone).get("nickname").getAsString());
    }
}
