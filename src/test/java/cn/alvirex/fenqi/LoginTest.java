/*
 * Covers SMS login and reverse phone verification against the test server. It checks sending a
 * code, the 60-second resend countdown, input checks that send nothing, a wrong code, and the
 * credit flag that returns a result instead of opening home. The tests read codes and user records
 * back from SERVER and check the stored phone, the token and the next started intent. A push token
 * stored before login must reach the server's user record afterwards, and a failed upload of it
 * must not surface as an unhandled error.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.login.LoginActivity;
import cn.alvirex.fenqi.mvp.register.PhoneNumVerfyActivity;
import org.junit.Test;

/** LoginActivity and PhoneNumVerfyActivity. */
public class LoginTest extends AuthFlowBase {

    @Test
    public void smsLoginSavesTokenUploadsPushInfoAndOpensHome() {
        String phone = "13300000001";
        // Stored before login so the login flow has a push token to upload.
        PrefUtils.setXgToken(app(), "xg-13300000001");
        LoginActivity a = start(LoginActivity.class, new Intent());
        type(a, R.id.et_login_phone, phone);
        click(a, R.id.register_code_time_btn);
        waitFor(() -> "验证码已发送".equals(toast()));
        // The code is read back from the server, which is how the test learns the SMS it asked
        // for.
        type(a, R.id.et_login_pwd, SERVER.lastSmsCode(phone));
        click(a, R.id.btn_login);
        waitFor(a::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(phone, PrefUtils.getLoginPhone(app()));
        assertTrue(SERVER.tokenValid(PrefUtils.getToken(app())));
        // The upload follows the login on its own, so its arrival is awaited separately.
        waitFor(() -> SERVER.user(phone).has("push_token"));
        assertEquals("xg-13300000001", SERVER.user(phone).get("push_token").getAsString());
    }

    /** A failed push upload after the sign-in is dropped, not raised as an unhandled error. */
    @Test
    public void aFailedPushUploadIsDropped() throws Exception {
        String phone = "13300000005", upload = "api/v1/user_xinge_infos/update";
        List<Throwable> unhandled = unhandledErrors();
        LoginActivity a = start(LoginActivity.class, new Intent());
        type(a, R.id.et_login_phone, phone);
        click(a, R.id.register_code_time_btn);
        waitFor(() -> "验证码已发送".equals(toast()));
        type(a, R.id.et_login_pwd, SERVER.lastSmsCode(phone));
        Object before = SERVER.lastHeaders(upload);
        SERVER.failNext(upload, 1);
        click(a, R.id.btn_login);
        // Both the finish and a new upload request are awaited, so the failing reply has been
        // served.
        waitFor(() -> a.isFinishing() && SERVER.lastHeaders(upload) != before);
        // The sleep gives the failed reply time to be handled before unhandled is checked.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(List.of(), unhandled);
    }

    @Test
    public void countdownRunsSixtySecondsThenShowsNoCodeLink() {
        String phone = "13300000002";
        LoginActivity a = start(LoginActivity.class, new Intent());
        Button btn = a.findViewById(R.id.register_code_time_btn);
        View noCode = a.findViewById(R.id.tv_no_code);
        type(a, R.id.et_login_phone, phone);
        click(a, R.id.register_code_time_btn);
        // The button turns disabled once the countdown starts, with 59 as its first label.
        waitFor(() -> !btn.isEnabled());
        assertEquals("59秒后重发", btn.getText().toString());
        // After 59 more seconds the label reads 0 and the button is still disabled; one more
        // second ends the countdown.
        idleSeconds(59);
        assertEquals("0秒后重发", btn.getText().toString());
        assertFalse(btn.isEnabled());
        assertEquals(View.GONE, noCode.getVisibility());
        idleSeconds(1);
        assertTrue(btn.isEnabled());
        assertEquals(a.getString(R.string.set_phone_code), btn.getText().toString());
        assertEquals(View.VISIBLE, noCode.getVisibility());
        click(a, R.id.tv_no_code);
        Intent verify = next(a);
        assertEquals(PhoneNumVerfyActivity.class.getName(), verify.getComponent().getClassName());
        // The phone typed on the login screen is passed on in the get_phone_num extra.
        assertEquals(phone, verify.getStringExtra("get_phone_num"));
    }

    @Test
    public void inputChecksToastAndSendNothing() {
        LoginActivity a = start(LoginActivity.class, new Intent());
        // With no phone typed, both the send button and the no-code link only toast.
        click(a, R.id.register_code_time_btn);
        assertEquals("请输入手机号", toast());
        click(a, R.id.tv_no_code);
        assertEquals("请输入手机号", toast());
        // Ten digits fail the format check, so no code is requested and no screen opens.
        type(a, R.id.et_login_phone, "1330000001");
        click(a, R.id.register_code_time_btn);
        assertEquals("手机号格式错误", toast());
        click(a, R.id.tv_no_code);
        assertEquals("手机号格式错误", toast());
        assertNull(next(a));
        assertNull(SERVER.lastSmsCode("1330000001"));
        click(a, R.id.btn_login);
        assertEquals("账号或验证码未填写", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void wrongCodeToastsThenFlagLoginReturnsOk() {
        String phone = "13300000003";
        // Only the phone is saved, so the login screen is expected to prefill it.
        PrefUtils.saveLoginInfo(app(), "", "", "", "", phone);
        // The credit flag makes a successful login finish with RESULT_OK instead of starting
        // HomeActivity, as checked below.
        LoginActivity a = start(LoginActivity.class, new Intent().putExtra("flag", "credit"));
        assertEquals(phone, ((EditText) a.findViewById(R.id.et_login_phone)).getText().toString());
        click(a, R.id.register_code_time_btn);
        waitFor(() -> SERVER.lastSmsCode(phone) != null);
        String code = SERVER.lastSmsCode(phone);
        type(a, R.id.et_login_pwd, wrong(code));
        click(a, R.id.btn_login);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(a.isFinishing());
        // The right code on the same screen still logs in after the failed try.
        type(a, R.id.et_login_pwd, code);
        click(a, R.id.btn_login);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNull(next(a));
        assertTrue(SERVER.tokenValid(PrefUtils.getToken(app())));
    }

    @Test
    public void reverseVerificationLogsInAndOpensHome() {
        String phone = "13300000004";
        PhoneNumVerfyActivity a = start(PhoneNumVerfyActivity.class, new Intent().putExtra("get_phone_num", phone));
        TextView tip = a.findViewById(R.id.tv_verfy_tip);
        assertEquals(phone, ((TextView) a.findViewById(R.id.tv_verfy_phone)).getText().toString());
        // The tip is awaited because its text arrives only after the screen has started.
        waitFor(() -> "请发送短信完成验证".equals(tip.getText().toString()));
        click(a, R.id.btn_verfy_confirm);
        waitFor(a::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(phone, PrefUtils.getLoginPhone(app()));
        assertTrue(SERVER.tokenValid(PrefUtils.getToken(app())));
        assertEquals(phone, SERVER.user(phone).get("mobile_number").getAsString());
    }

    @Test
    public void reverseVerificationFailuresShowServerText() {
        // eleven characters pass the login screen's length check, but the server refuses the number
        PhoneNumVerfyActivity a = start(PhoneNumVerfyActivity.class, new Intent().putExtra("get_phone_num", "1330000abcd"));
        TextView tip = a.findViewById(R.id.tv_verfy_tip);
        // The server's refusal text is shown in the tip.
        waitFor(() -> "手机号格式错误".equals(tip.getText().toString()));
        click(a, R.id.btn_verfy_confirm);
        waitFor(() -> "请先获取验证短信".equals(toast()));
        assertFalse(a.isFinishing());
        // No token is stored after the failure.
        assertEquals("", PrefUtils.getToken(app()));
    }
}
