/*
 * Runs the first registration step: the user enters an 11-digit phone number, asks for an SMS
 * code, then submits the number and code to be checked. Clicks are checked locally and passed to a
 * GetPhoneCodePresenter. Its answers arrive through EventBus messages tagged get_message_code and
 * verfy_message_code, which land in getCode and verfyCode. Once a code is sent, a Handler counts
 * down on the resend button and shows the no-code link when the count ends. A verified code leads
 * to SetpswActivity, which receives the phone number under the extra get_phone_num.
 */
package cn.alvirex.fenqi.mvp.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.view.CommonView;
import cn.alvirex.fenqi.mvp.common.widget.ClearEditText;
import cn.alvirex.fenqi.mvp.common.widget.dialog.LoadingDialog;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.ui.activity.PageWebviewActivity;
import cn.alvirex.fenqi.mvp.user.modifyphone.ui.presenter.GetPhoneCodePresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RegisterActivity extends BaseActivity implements CommonView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.modify_phone_next)
    TextView mModifyPhoneNext;
    @BindView(R.id.cet_ident_phone)
    ClearEditText metIdentPhone;
    @BindView(R.id.tv_register_agreement)
    TextView mtvRegisterAgreement;

    @BindView(R.id.cet_ident_code)
    ClearEditText metIdentCode;

    @BindView(R.id.register_code_time_btn)
    Button mTimeBtn;

    @BindView(R.id.tv_no_code)
    TextView mtvNoCode;

    /**
     * Seconds left on the resend countdown; the Handler decrements it and resetCodeButton sets it
     * back to 60.
     */
    private int time = 60;

    private RxPermissions rxPermissions;

    private final int initialState = 0;

    /**
     * Scratch state for the phone TextWatcher: the text seen in beforeTextChanged and the cursor
     * range read in afterTextChanged.
     */
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;

    /**
     * The limit is enforced twice: the watcher trims longer input, and every click path rejects
     * any trimmed length other than 11.
     */
    private int maxPhoneLength = 11;

    /**
     * Each what==0 message moves the countdown one step and reposts itself after 1000 ms while
     * time is positive. Trace from 60: the first message shows 59 seconds. The message that shows
     * 0 still schedules one more, and that last one finds time==0, resets the button and reveals
     * the no-code link, so a cycle lasts about 60 seconds.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == initialState) {
                if (time > 0) {
                    // If the button reference is already null, nothing is reposted, so the
                    // countdown chain stops there.
                    if (mTimeBtn != null) {
                        mTimeBtn.setEnabled(false);
                        mTimeBtn.setText((--time) + "秒后重发");
                        mHandler.sendEmptyMessageDelayed(initialState, 1000);
                    }
                } else {
                    resetCodeButton();
                    // 60秒后显示没有获取到验证码
                    if(mtvNoCode != null){
                        mtvNoCode.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Supplies the presenter for this screen; the request methods cast mPresenter to
     * GetPhoneCodePresenter, so the two types must match.
     */
    @Override
    public IPresenter obtainPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so that the tagged @Subscriber methods below
        // receive User results while the activity lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbarTitle.setText(getResources().getString(R.string.register));
        // Characters 11 to 20 (end exclusive) of this 20-character text are the terms and privacy
        // policy wording; AgreementSpan colours that range and opens the agreement page when it is
        // tapped.
        SpannableString spanString = new SpannableString("注册即表示已阅读并同意使用条款和隐私政策");
        AgreementSpan agreementSpan = new AgreementSpan(this);
        spanString.setSpan(agreementSpan, 11, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mtvRegisterAgreement.setText(spanString);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the span would
        // be drawn but would not respond.
        mtvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mtvRegisterAgreement.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        setupPhoneWatcher();
    }

    public GetPhoneCodePresenter buildPresenter() {
        // The RxPermissions instance is tied to this activity and handed to the presenter;
        // onDestroy drops this reference.
        rxPermissions = new RxPermissions(this);
        return new GetPhoneCodePresenter(ArtUtils.obtainAppComponentFromContext(this), getApplicationContext(), rxPermissions);
    }

    /**
     * All three targets first require a non-empty trimmed phone number of exactly 11 characters,
     * and otherwise show a toast and return. After that they split into verifying the code,
     * requesting a code, or opening PhoneNumVerfyActivity.
     */
    @OnClick({R.id.modify_phone_next, R.id.register_code_time_btn, R.id.tv_no_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_phone_next:
                String phone2 = metIdentPhone.getText().toString().trim();
                if (phone2 == null || TextUtils.isEmpty(phone2)) {
                    ToastUtil.show(getApplicationContext(), "请输入手机号");
                    return;
                }
                if (phone2.length() != 11) {
                    ToastUtil.show(getApplicationContext(), "手机号格式错误");
                    return;
                }
                // Only when both the number and the code are present does it show the loading
                // dialog and ask the presenter to verify; the answer arrives in verfyCode.
                if (TextUtils.isEmpty(metIdentCode.getText().toString().trim())) {
                    ToastUtil.show(getApplicationContext(), "验证码不能为空");
                    return;
                } else {
                    requestVerifyCode();
                }
                break;
            case R.id.register_code_time_btn:
                String phone = metIdentPhone.getText().toString().trim();
                if (phone == null || TextUtils.isEmpty(phone)) {
                    ToastUtil.show(getApplicationContext(), "请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtil.show(getApplicationContext(), "手机号格式错误");
                    return;
                }
                // The countdown does not start here; it begins only when getCode receives a status
                // of "0".
                requestPhoneCode();
                break;
            case R.id.tv_no_code:
                String phone3 = metIdentPhone.getText().toString().trim();
                if (phone3 == null || TextUtils.isEmpty(phone3)) {
                    ToastUtil.show(getApplicationContext(), "请输入手机号");
                    return;
                }
                if (phone3.length() != 11) {
                    ToastUtil.show(getApplicationContext(), "手机号格式错误");
                    return;
                }
                // Reached from the no-code link, which the countdown shows when it expires; the
                // trimmed phone number goes along under get_phone_num.
                Intent intent = new Intent(this, PhoneNumVerfyActivity.class);
                intent.putExtra("get_phone_num", metIdentPhone.getText().toString().trim());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same get_phone_num key that SetpswActivity reads in onCreate.
     */
    private void goToSetPassword() {
        Intent intent = new Intent(this, SetpswActivity.class);
        intent.putExtra("get_phone_num", metIdentPhone.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {

    }

    @Override
    public void showMessage(String err) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        rxPermissions = null;
        EventBus.getDefault().unregister(this);
    }

    private void requestPhoneCode() {
        // Shows a loading dialog that getCode dismisses, then requests a code for the trimmed
        // number with the purpose string register.
        LoadingDialog.getInstance().show(this, getResources().getString(R.string.loading_quset));
        ((GetPhoneCodePresenter) mPresenter).getPhoneCode(metIdentPhone.getText().toString().trim(), "register");
    }

    private void requestVerifyCode() {
        // Sends the phone number and the entered code with an empty third argument; verfyCode
        // dismisses the dialog.
        LoadingDialog.getInstance().show(this, getResources().getString(R.string.loading_quset));
        ((GetPhoneCodePresenter) mPresenter).verifyCode(metIdentPhone.getText().toString().trim(), metIdentCode.getText().toString().trim(), "");
    }

    // 验证验证码是否正确
    @Subscriber(tag = "verfy_message_code")
    private void verfyCode(User user) {
        // Always dismisses the dialog and shows the User's status text. Only status "0" continues
        // to the password step; any other status leaves the user here to try again.
        LoadingDialog.getInstance().dismiss();
        ToastUtil.show(getApplicationContext(), user.getStatus_text() + "");
        if (user.getStatus().equals("0")) {
            goToSetPassword();
        }
    }

    // 获取验证码 和 再次获取验证码调用
    @Subscriber(tag = "get_message_code")
    private void getCode(User data) {
        // A status of "0" starts the countdown by sending the first what==0 message; otherwise the
        // button stays enabled for another attempt.
        LoadingDialog.getInstance().dismiss();
        ToastUtil.show(getApplicationContext(), data.getStatus_text() + "");
        if (data.getStatus().equals("0")) {
            mHandler.sendEmptyMessage(initialState);
        }
    }

    private void setupPhoneWatcher() {
        metIdentPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the text seen before the edit so that afterTextChanged can measure how far
                // it runs past the limit.
                lastText = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only warns; the excess characters are removed in afterTextChanged.
                if (charSequence.toString().trim().length() > maxPhoneLength) {
                    ToastUtil.show(getApplicationContext(), "手机号不能超过11位");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                selectionStart = metIdentPhone.getSelectionStart();
                selectionEnd = metIdentPhone.getSelectionEnd();
                // Removes the excess just before the cursor. Example: lastText of 13 characters
                // with the cursor at 13 gives delete(11, 13), which leaves 11 characters.
                if (lastText.length() > maxPhoneLength) {
                    editable.delete(selectionEnd - (lastText.length() - maxPhoneLength), selectionEnd);
                }
            }
        });
    }

    /**
     * Re-enables the button with its default label and restores time to 60, so the next successful
     * getCode starts a full countdown.
     */
    private void resetCodeButton() {
        if (mTimeBtn != null) {
            mTimeBtn.setEnabled(true);
            mTimeBtn.setText(getString(R.string.set_phone_code));
        }
        time = 60;
    }


    /**
     * 处理 协议 字体颜色
     */
    class AgreementSpan extends ClickableSpan {
        /**
         * Used both to resolve the orange colour and to start the web page activity.
         */
        private Context context;

        public AgreementSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the link colour and underline that the base drawState applies.
            ds.setColor(ContextCompat.getColor(context, R.color.orange));
            ds.setUnderlineText(false); //去掉下划线
        }

        @Override
        public void onClick(View view) {
            // Opens the terms page in PageWebviewActivity.
            PageWebviewActivity.start(context, "https://api.lending.example/about/protocol_show");
        }
    }
}
