/*
 * Follows the forgotten-password path through three screens, and the checks on each of them.
 * ForgetPwdActivity checks the image captcha and the phone number, and then starts
 * GetPhoneCodeActivity in its "get_pwdcode_type_four" mode. That screen checks the SMS code SERVER
 * sent and hands the phone on to SetForgetpswActivity, which saves the new password and opens
 * login. Each step is started from the intent captured from the one before, and the result is
 * confirmed in SERVER's user record.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import cn.alvirex.fenqi.mvp.common.widget.CaptchaHelper;
import cn.alvirex.fenqi.mvp.login.LoginActivity;
import cn.alvirex.fenqi.mvp.password.ui.ForgetPwdActivity;
import cn.alvirex.fenqi.mvp.password.ui.SetForgetpswActivity;
import cn.alvirex.fenqi.mvp.register.PhoneNumVerfyActivity;
import cn.alvirex.fenqi.mvp.user.modifyphone.ui.activity.GetPhoneCodeActivity;
import org.junit.Test;

/** ForgetPwdActivity, GetPhoneCodeActivity ("get_pwdcode_type_four"), SetForgetpswActivity. */
public class PasswordTest extends AuthFlowBase {

    /**
     * Extras that put the code screen into password-reset mode for the given phone.
     */
    private static Intent codeScreen(String phone) {
        return new Intent().putExtra("get_phonecode_type", "get_pwdcode_type_four").putExtra("get_phone_num", phone);
    }

    @Test
    public void forgottenPasswordIsReset() {
        String phone = "13300000201";
        // The user must exist, because the reset path refuses unknown numbers.
        SERVER.addUser(phone, "old12345");
        ForgetPwdActivity f = start(ForgetPwdActivity.class, new Intent());
        type(f, R.id.cet_phone_num, phone);
        // The typed captcha is lowercased and still accepted, so the check ignores case.
        type(f, R.id.cet_verifycode, CaptchaHelper.getInstance().getCode().toLowerCase());
        click(f, R.id.tv_pwd_next);
        // The next screen opens only after the server has confirmed the number, so wait for it.
        waitFor(() -> shadowOf(f).peekNextStartedActivity() != null);
        Intent code = next(f);
        assertEquals(GetPhoneCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("get_pwdcode_type_four", code.getStringExtra("get_phonecode_type"));
        assertEquals(phone, code.getStringExtra("get_phone_num"));

        GetPhoneCodeActivity g = start(GetPhoneCodeActivity.class, code);
        assertEquals(g.getString(R.string.get_back_pwd), ((TextView) g.findViewById(R.id.toolbar_title)).getText().toString());
        // Opening the code screen requests an SMS at once.
        waitFor(() -> SERVER.lastSmsCode(phone) != null);
        type(g, R.id.cet_ident_code, SERVER.lastSmsCode(phone));
        click(g, R.id.modify_phone_next);
        waitFor(g::isFinishing);
        Intent set = next(g);
        assertEquals(SetForgetpswActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(phone, set.getStringExtra("get_phone_num"));

        SetForgetpswActivity s = start(SetForgetpswActivity.class, set);
        type(s, R.id.cet_ident_code, "new12345");
        click(s, R.id.modify_phone_next);
        // Success is signalled by the toast, after which login is started.
        waitFor(() -> "密码重置成功".equals(toast()));
        assertEquals(LoginActivity.class.getName(), next(s).getComponent().getClassName());
        // The server now holds the new password in place of the old one.
        assertEquals("new12345", SERVER.user(phone).get("password").getAsString());
    }

    @Test
    public void captchaNumberAndPasswordChecks() {
        String phone = "13300000202";
        SERVER.addUser(phone, "old12345");
        ForgetPwdActivity f = start(ForgetPwdActivity.class, new Intent());
        type(f, R.id.cet_phone_num, phone);
        type(f, R.id.cet_verifycode, "0000"); // the captcha never uses 0
        click(f, R.id.tv_pwd_next);
        // A wrong captcha is refused locally with a toast before any request.
        assertEquals("验证码错误", toast());
        // This number was never added to SERVER, so the server refuses it.
        type(f, R.id.cet_phone_num, "13300000299");
        type(f, R.id.cet_verifycode, CaptchaHelper.getInstance().getCode());
        click(f, R.id.tv_pwd_next);
        waitFor(() -> "请输入正确的手机号".equals(toast()));
        assertNull(next(f));

        SetForgetpswActivity s = start(SetForgetpswActivity.class, new Intent().putExtra("get_phone_num", phone));
        // "ab1" breaks the password rule, so the rule text is shown and nothing is sent.
        type(s, R.id.cet_ident_code, "ab1");
        click(s, R.id.modify_phone_next);
        assertEquals(s.getString(R.string.register_psw_rule), toast());
        assertNull(next(s));
        assertEquals("old12345", SERVER.user(phone).get("password").getAsString());
    }

    @Test
    public void codeScreenCountdownResendEmptyWrongAndNoCode() {
        String phone = "13300000203";
        SERVER.addUser(phone, "old12345");
        GetPhoneCodeActivity g = start(GetPhoneCodeActivity.class, codeScreen(phone));
        Button btn = g.findViewById(R.id.register_code_time_btn);
        assertEquals("短信已发送至" + phone, ((TextView) g.findViewById(R.id.tv_title_phone_code)).getText().toString());
        // The resend countdown starts at 59 seconds as soon as the screen opens.
        assertEquals("59秒后重发", btn.getText().toString());
        waitFor(() -> SERVER.lastSmsCode(phone) != null);
        String firstCode = SERVER.lastSmsCode(phone);
        click(g, R.id.modify_phone_next);
        // An empty code is refused locally.
        assertEquals("验证码不能为空", toast());
        // wrong() gives a code different from the one sent, so the server rejects it and the
        // screen stays open.
        type(g, R.id.cet_ident_code, wrong(firstCode));
        click(g, R.id.modify_phone_next);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(g.isFinishing());

        // After 59 seconds the button is still counting; one second more re-enables it and
        // restores its label.
        idleSeconds(59);
        assertFalse(btn.isEnabled());
        idleSeconds(1);
        assertTrue(btn.isEnabled());
        assertEquals(g.getString(R.string.set_phone_code), btn.getText().toString());
        // Resending asks for a new code and restarts the countdown.
        click(g, R.id.register_code_time_btn);
        waitFor(() -> "验证码已发送".equals(toast()));
        assertEquals("59秒后重发", btn.getText().toString());

        // The no-code link hands the phone to the phone verification screen and closes this one.
        click(g, R.id.tv_no_code);
        Intent verify = next(g);
        assertEquals(PhoneNumVerfyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(phone, verify.getStringExtra("get_phone_num"));
        assertTrue(g.isFinishing());
    }
}
