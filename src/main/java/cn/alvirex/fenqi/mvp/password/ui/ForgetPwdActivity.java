/*
 * Lets a user who forgot the password confirm a phone number before SMS verification. initData titles the
 * screen and draws a captcha, and tapping the captcha area redraws it. The next button compares
 * the typed code with the captcha, ignoring case, and only then asks
 * UpdatePwdPresenter.checkPhone about the number. handleMessage reacts to the Message: what 0 clears the code
 * field and opens GetPhoneCodeActivity with the number, and what 1 shows a wrong-number toast.
 */
package cn.alvirex.fenqi.mvp.password.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.widget.CaptchaHelper;
import cn.alvirex.fenqi.mvp.common.widget.ClearEditText;
import cn.alvirex.fenqi.mvp.password.presenter.UpdatePwdPresenter;
import cn.alvirex.fenqi.mvp.user.modifyphone.ui.activity.GetPhoneCodeActivity;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

public class ForgetPwdActivity extends BaseActivity implements IView {


    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.cet_phone_num)
    ClearEditText mPhone;
    @BindView(R.id.cet_verifycode)
    ClearEditText mVerifyCode;
    @BindView(R.id.modify_phone_identcode)
    ImageView mModifyPhoneIdentcode;
    @BindView(R.id.rl_modify_phone_identcode)
    RelativeLayout mIdentCode;
    @BindView(R.id.tv_pwd_next)
    TextView mNext;
    /**
     * Set by refreshCaptcha. onClick dereferences it, so refreshCaptcha must have run first, which
     * initData does.
     */
    private CaptchaHelper mCaptcha;
    private String mCode;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activiity_forget_pwd;
    }

    @Override
    public IPresenter obtainPresenter() {
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("找回密码");
        refreshCaptcha();
    }

    @Override
    public void showMessage(String message) {

    }

    @OnClick({R.id.rl_modify_phone_identcode,R.id.tv_pwd_next})
    void onClick(View v){
        // Read on every click, including captcha refreshes; trimmed so spaces around the code
        // don't fail the match.
        mCode = mVerifyCode.getText().toString().trim();
        switch (v.getId()){
            case R.id.rl_modify_phone_identcode:
                refreshCaptcha();
                break;
            case R.id.tv_pwd_next://下一步
                // equalsIgnoreCase means a typed "ab3k" matches a captcha "AB3K"; on a mismatch
                // nothing is sent.
                if (mCaptcha.getCode().equalsIgnoreCase(mCode)) {

                    ((UpdatePwdPresenter) mPresenter).checkPhone(Message.obtain(this),mPhone.getEditableText().toString());

                } else {

                    ToastUtil.show(getApplicationContext(), "验证码错误");
                }

                break;
        }
    }

    private void refreshCaptcha(){
        this.mCaptcha = CaptchaHelper.getInstance();
        Bitmap bitmap = mCaptcha.createBitmap();
        mModifyPhoneIdentcode.setImageBitmap(bitmap);
    }

    public UpdatePwdPresenter newPresenter() {
        return new UpdatePwdPresenter(getApplicationContext(), ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message message) {

        // Any what value other than 0 or 1 is ignored.
        switch (message.what) {
            case 0:
                // Cleared before leaving, so the old captcha answer is not left in the field on
                // return.
                mVerifyCode.setText("");
                openGetPhoneCode();
                break;
            case 1:
                ToastUtil.show(getApplicationContext(), "请输入正确的手机号");
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 开启获取短信验证码界面
     */
    private void openGetPhoneCode() {
        Intent getPhoneCodeIntent = new Intent(this, GetPhoneCodeActivity.class);
        getPhoneCodeIntent.putExtra("get_phonecode_type", "get_pwdcode_type_four");
        // get_phone_num is the same key SetForgetpswActivity reads for the number it sends with
        // the new password.
        getPhoneCodeIntent.putExtra("get_phone_num", mPhone.getText().toString().trim());
        startActivity(getPhoneCodeIntent);
    }
}
