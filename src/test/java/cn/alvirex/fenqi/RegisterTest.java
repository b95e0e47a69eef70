/*
 * Walks registration against the test server: the phone and SMS code screen, then the password
 * screen. The first test follows the success path from requesting a code to the login screen. The
 * second checks each local input rule, the server's wrong-code answer, and the sixty-second resend
 * countdown, which keeps the send button disabled and the no-code link hidden until it runs out.
 * The third checks the password length rule and that the server refuses a number never verified by
 * SMS.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.alvirex.fenqi.mvp.login.LoginActivity;
import cn.alvirex.fenqi.mvp.register.PhoneNumVerfyActivity;
import cn.alvirex.fenqi.mvp.register.RegisterActivity;
import cn.alvirex.fenqi.mvp.register.SetpswActivity;
import org.junit.Test;

/** RegisterActivity then SetpswActivity. */
public class RegisterTest extends AuthFlowBase {

    @Test
    public void registerCreatesAccountAndOpensLogin() {
        String phone = "13300000101";
        RegisterActivity r = start(RegisterActivity.class, new Intent());
        type(r, R.id.cet_ident_phone, phone);
        click(r, R.id.register_code_time_btn);
        waitFor(() -> "验证码已发送".equals(toast()));
        // The countdown starts as soon as the code is sent.
        assertEquals("59秒后重发", ((Button) r.findViewById(R.id.register_code_time_btn)).getText().toString());
        type(r, R.id.cet_ident_code, SERVER.lastSmsCode(phone));
        click(r, R.id.modify_phone_next);
        waitFor(() -> "验证成功".equals(toast()));
        Intent set = next(r);
        assertEquals(SetpswActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(phone, set.getStringExtra("get_phone_num"));

        SetpswActivity s = start(SetpswActivity.class, set);
        type(s, R.id.cet_ident_code, "abc123");
        click(s, R.id.modify_phone_next);
        waitFor(() -> "注册成功".equals(toast()));
        assertEquals(LoginActivity.class.getName(), next(s).getComponent().getClassName());
        assertEquals("abc123", SERVER.user(phone).get("password").getAsString());
        // No query string was recorded on the register call, even though the user was created.
        assertNull(SERVER.lastQuery("api/mobile/v1/accounts/register"));
    }

    @Test
    public void phoneAndCodeChecksWrongCodeAndNoCodeLink() {
        String phone = "13300000102";
        RegisterActivity r = start(RegisterActivity.class, new Intent());
        // Both the send button and the next button check for an empty phone first; a ten-digit
        // number fails the format check on the send button and on the no-code link.
        click(r, R.id.register_code_time_btn);
        assertEquals("请输入手机号", toast());
        click(r, R.id.modify_phone_next);
        assertEquals("请输入手机号", toast());
        type(r, R.id.cet_ident_phone, "1330000010");
        click(r, R.id.register_code_time_btn);
        assertEquals("手机号格式错误", toast());
        click(r, R.id.tv_no_code);
        assertEquals("手机号格式错误", toast());
        // typing past eleven digits warns and is cut back to eleven
        EditText phoneField = r.findViewById(R.id.cet_ident_phone);
        // Appending 22 to the ten digits 1330000010 gives twelve characters; the field warns and
        // keeps the first eleven, 13300000102, which is the test's phone.
        phoneField.setSelection(10);
        phoneField.getText().append("22");
        assertEquals("手机号不能超过11位", toast());
        assertEquals("13300000102", phoneField.getText().toString());
        click(r, R.id.modify_phone_next);
        assertEquals("验证码不能为空", toast());
        // The empty code is refused locally, and no SMS has been sent at this point.
        assertNull(SERVER.lastSmsCode(phone));

        click(r, R.id.register_code_time_btn);
        waitFor(() -> SERVER.lastSmsCode(phone) != null);
        // The server rejects the typed code with its error toast, and no screen starts.
        type(r, R.id.cet_ident_code, wrong(SERVER.lastSmsCode(phone)));
        click(r, R.id.modify_phone_next);
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(next(r));

        View noCode = r.findViewById(R.id.tv_no_code);
        // After 59 idle seconds the button is still off and the link hidden; one more second ends
        // the countdown and shows both.
        idleSeconds(59);
        assertFalse(r.findViewById(R.id.register_code_time_btn).isEnabled());
        assertEquals(View.GONE, noCode.getVisibility());
        idleSeconds(1);
        assertTrue(r.findViewById(R.id.register_code_time_btn).isEnabled());
        assertEquals(View.VISIBLE, noCode.getVisibility());
        click(r, R.id.tv_no_code);
        Intent verify = next(r);
        assertEquals(PhoneNumVerfyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(phone, verify.getStringExtra("get_phone_num"));
    }

    @Test
    public void passwordRuleAndUnverifiedPhone() {
        String phone = "13300000103";
        SetpswActivity s = start(SetpswActivity.class, new Intent().putExtra("get_phone_num", phone));
        String rule = s.getString(R.string.register_psw_rule);
        // Five characters break the rule, and eighteen appended characters are cut to sixteen, so
        // sixteen is the upper limit.
        type(s, R.id.cet_ident_code, "abc12");
        click(s, R.id.modify_phone_next);
        assertEquals(rule, toast());
        EditText pwd = s.findViewById(R.id.cet_ident_code);
        pwd.setText("");
        pwd.getText().append("abcdefgh12345678xy");
        assertEquals("abcdefgh12345678", pwd.getText().toString());
        // the number was never verified by SMS: the server refuses and the screen stays
        click(s, R.id.modify_phone_next);
        waitFor(() -> "请先验证手机号".equals(toast()));
        assertNull(next(s));
        assertNull(SERVER.user(phone));
    }
}
