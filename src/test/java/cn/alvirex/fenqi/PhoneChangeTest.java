/*
 * Drives the phone-number screens against the test server: the picture-code screen, the SMS code
 * screen in its first and second types, and the new-number screen. identify starts the
 * picture-code screen with its mode extra and blocks until a captcha from the server replaces the
 * placeholder drawable, so every later step sees a loaded code. The full change test chains the
 * screens: it takes each intent the previous screen started, starts that screen itself, and
 * finally checks the server's users. The other two tests walk the input checks in order, one toast
 * per click, and confirm that refused input starts no screen.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.user.modifyphone.ui.activity.GetPhoneCodeActivity;
import cn.alvirex.fenqi.mvp.user.modifyphone.ui.activity.ModifyPhoneIdentifyCodeActivity;
import cn.alvirex.fenqi.mvp.user.modifyphone.ui.activity.ModifyPhoneNumActivity;
import org.junit.Test;

/** ModifyPhoneIdentifyCodeActivity, GetPhoneCodeActivity (types one and two), ModifyPhoneNumActivity. */
public class PhoneChangeTest extends AuthFlowBase {

    /** Starts the picture-code screen and waits for the server's captcha picture to be shown. */
    private ModifyPhoneIdentifyCodeActivity identify(String type) {
        // The two tests show that the mode value picks both the toolbar title and the type handed
        // to the next screen.
        ModifyPhoneIdentifyCodeActivity a = start(ModifyPhoneIdentifyCodeActivity.class,
                new Intent().putExtra("selectYypeModifyAndForger", type));
        ImageView img = a.findViewById(R.id.modify_phone_identcode);
        // The image begins as R.drawable.picture, so any drawable not created from that resource
        // means the server's captcha has been shown.
        waitFor(() -> shadowOf(img.getDrawable()).getCreatedFromResId() != R.drawable.picture);
        return a;
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void boundPhoneIsChangedAndHomeOpens() {
        String oldPhone = "13300000301", newPhone = "13300000311";
        login(oldPhone);
        ModifyPhoneIdentifyCodeActivity m = identify("change_mobile");
        assertEquals("更改绑定手机号", title(m));
        type(m, R.id.cet_phone_num, oldPhone);
        // The test expects the lower-cased captcha text to be accepted.
        type(m, R.id.cet_ident_code, SERVER.captchaText().toLowerCase());
        click(m, R.id.modify_phone_next);
        // The check goes to the server, so the next screen starts only after the answer arrives,
        // and the test waits for a queued start before reading it.
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        Intent one = next(m);
        assertEquals(GetPhoneCodeActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("get_phonecode_type_one", one.getStringExtra("get_phonecode_type"));
        assertEquals(oldPhone, one.getStringExtra("get_phone_num"));

        GetPhoneCodeActivity g1 = start(GetPhoneCodeActivity.class, one);
        assertEquals(g1.getString(R.string.modify_phone_title), title(g1));
        waitFor(() -> SERVER.lastSmsCode(oldPhone) != null);
        type(g1, R.id.cet_ident_code, SERVER.lastSmsCode(oldPhone));
        click(g1, R.id.modify_phone_next);
        waitFor(g1::isFinishing);
        close(g1); // finished, as on a device: it stops listening for the code replies
        Intent num = next(g1);
        assertEquals(ModifyPhoneNumActivity.class.getName(), num.getComponent().getClassName());

        ModifyPhoneNumActivity n = start(ModifyPhoneNumActivity.class, num);
        type(n, R.id.cet_ident_code, newPhone);
        click(n, R.id.modify_phone_next);
        // Whether the number is free is reported as a toast, and only then does the screen start
        // the second SMS step.
        waitFor(() -> "手机号可用".equals(toast()));
        Intent two = next(n);
        assertEquals(GetPhoneCodeActivity.class.getName(), two.getComponent().getClassName());
        assertEquals("get_phonecode_type_two", two.getStringExtra("get_phonecode_type"));
        assertEquals(newPhone, two.getStringExtra("get_phone_num"));

        GetPhoneCodeActivity g2 = start(GetPhoneCodeActivity.class, two);
        // In the second type the button reads the completed string instead of next.
        assertEquals(g2.getString(R.string.completed), ((TextView) g2.findViewById(R.id.modify_phone_next)).getText().toString());
        waitFor(() -> SERVER.lastSmsCode(newPhone) != null);
        type(g2, R.id.cet_ident_code, SERVER.lastSmsCode(newPhone));
        click(g2, R.id.modify_phone_next);
        waitFor(g2::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(g2).getComponent().getClassName());
        // The account moves to the new number: it is found under newPhone, and no user remains
        // under oldPhone.
        assertEquals(newPhone, SERVER.user(newPhone).get("mobile_number").getAsString());
        assertNull(SERVER.user(oldPhone));
    }

    @Test
    public void pictureCodeChecksAndFindPasswordType() {
        String phone = "13300000302";
        SERVER.addUser(phone, "old12345");
        ModifyPhoneIdentifyCodeActivity m = identify("find_password");
        assertEquals("找回密码", title(m));
        // These three refusals come without a server call, so no wait is needed: first an empty
        // phone, then a ten-digit phone, then an empty code.
        click(m, R.id.modify_phone_next);
        assertEquals("请输入手机号", toast());
        type(m, R.id.cet_phone_num, "1330000030");
        click(m, R.id.modify_phone_next);
        assertEquals("手机号格式错误", toast());
        type(m, R.id.cet_phone_num, phone);
        click(m, R.id.modify_phone_next);
        assertEquals("请输入验证码", toast());
        // a wrong picture code: the server's text, and a new picture is fetched
        ImageView img = m.findViewById(R.id.modify_phone_identcode);
        android.graphics.drawable.Drawable shown = img.getDrawable();
        type(m, R.id.cet_ident_code, "0000");
        click(m, R.id.modify_phone_next);
        waitFor(() -> "图形验证码错误".equals(toast()));
        // Comparing drawable identity shows that a fresh picture was set after the failure, not
        // only that the toast appeared.
        waitFor(() -> img.getDrawable() != shown);
        assertNull(next(m));
        type(m, R.id.cet_ident_code, SERVER.captchaText());
        click(m, R.id.modify_phone_next);
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        // The find_password mode hands the fourth type to the next screen, along with the phone.
        Intent four = next(m);
        assertEquals("get_pwdcode_type_four", four.getStringExtra("get_phonecode_type"));
        assertEquals(phone, four.getStringExtra("get_phone_num"));
        // After the successful check, the picture-code field is cleared.
        assertEquals("", ((TextView) m.findViewById(R.id.cet_ident_code)).getText().toString());
    }

    @Test
    public void boundNumberIsRefused() {
        String taken = "13300000303";
        SERVER.addUser(taken, null);
        login("13300000304");
        // Started with no extras, so the typed number is the screen's only input.
        ModifyPhoneNumActivity n = start(ModifyPhoneNumActivity.class, new Intent());
        click(n, R.id.modify_phone_next);
        assertEquals("请输入手机号", toast());
        type(n, R.id.cet_ident_code, "1330000030");
        click(n, R.id.modify_phone_next);
        assertEquals("手机号格式错误", toast());
        type(n, R.id.cet_ident_code, taken);
        click(n, R.id.modify_phone_next);
        // The local format checks pass, and the refusal of a bound number comes from the server,
        // hence the wait.
        waitFor(() -> "该手机号已被绑定".equals(toast()));
        assertNull(next(n));
    }
}
