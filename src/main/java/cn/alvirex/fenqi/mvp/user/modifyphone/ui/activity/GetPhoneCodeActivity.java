/*
 * Drives an SMS verification-code screen whose behaviour is picked by the codeType intent extra:
 * two change-mobile flows and a find-password flow. On start it requests a first code and starts a
 * 60-second countdown on the resend button. The user can resend once the countdown ends, submit
 * the entered code, or switch to another verification screen. Requests go through
 * GetPhoneCodePresenter, and User results come back on EventBus subscribers keyed by tag. A
 * main-thread Handler runs the countdown and shares the time field with resetTimer.
 */
package cn.alvirex.fenqi.mvp.user.modifyphone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.utils.TextHighlightUtils;
import cn.alvirex.fenqi.mvp.common.view.CommonView;
import cn.alvirex.fenqi.mvp.common.widget.ClearEditText;
import cn.alvirex.fenqi.mvp.common.widget.dialog.LoadingDialog;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.password.ui.SetForgetpswActivity;
import cn.alvirex.fenqi.mvp.register.PhoneNumVerfyActivity;
import cn.alvirex.fenqi.mvp.user.modifyphone.ui.presenter.GetPhoneCodePresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GetPhoneCodeActivity extends BaseActivity implements CommonView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.register_code_time_btn)
    Button mTimeBtn;
    @BindView(R.id.modify_phone_next)
    TextView mModifyPhoneNext;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.cet_ident_code)
    ClearEditText metIdentCode;
    @BindView(R.id.tv_title_phone_code)
    TextView mSmallTitle;
    @BindView(R.id.tv_no_code)
    TextView mtvNoCode;
    private RxPermissions rxPermissions;
    /**
     * Expected to be get_phonecode_type_one, get_phonecode_type_two or get_pwdcode_type_four; any
     * other value makes every switch below do nothing, and null makes them throw
     * NullPointerException.
     */
    private String codeType;
    private String phoneNum;
    /**
     * Seconds left in the resend countdown; the handler decrements it and resetTimer sets it back
     * to 60.
     */
    private int time = 60;
    /**
     * The handler only acts on this value.
     */
    private final int defaultState = 0;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_phone_code;
    }

    @Override
    public IPresenter obtainPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so they are already set when the base
        // class's onCreate runs.
        codeType = getIntent().getStringExtra("get_phonecode_type");
        phoneNum = getIntent().getStringExtra("get_phone_num");
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the @Subscriber methods receive posted
        // User results only while registered.
        EventBus.getDefault().register(this);
        init();
        resetTimer();
    }

    private void init() {
        // Without a phone number the subtitle keeps its layout text.
        if (!TextUtils.isEmpty(phoneNum)) {
            String title = String.format(getResources().getString(R.string.get_phone_code_scr), phoneNum);
            mSmallTitle.setText(title);
            // The highlight uses fixed offsets 6 and 17 in the formatted title, so the span does
            // not move if the string's wording or the number's length changes.
            TextHighlightUtils.highlightText(mSmallTitle, ContextCompat.getColor(this, R.color.orange), 6, 17);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // codeType picks the toolbar title; type_two also relabels the next button, because in
        // that flow submitting calls updateMobileNumber and then goes home.
        switch (codeType) {
            case "get_phonecode_type_one":
                mToolbarTitle.setText(getResources().getString(R.string.modify_phone_title));
                break;
            case "get_phonecode_type_two":
                mToolbarTitle.setText(getResources().getString(R.string.modify_phone_title));
                mModifyPhoneNext.setText(getResources().getString(R.string.completed));
                break;
            case "get_pwdcode_type_four":
                mToolbarTitle.setText(getResources().getString(R.string.get_back_pwd));
                break;
            default:
                break;
        }

        // Queues the first countdown tick, so the resend button is disabled while the first code
        // is being sent.
        mHandler.sendEmptyMessage(defaultState);
        // No loading dialog is shown for this first request, which is why getfirstCode dismisses
        // none.
        requestCode();
    }

    private void requestCode() {
        // type_one and type_two both send the change_mobile scene; find_password is sent only for
        // type_four.
        switch (codeType) {
            case "get_phonecode_type_one":
                ((GetPhoneCodePresenter) mPresenter).getPhoneCodeFirst(phoneNum, "change_mobile");
                break;
            case "get_phonecode_type_two":
                ((GetPhoneCodePresenter) mPresenter).getPhoneCodeFirst(phoneNum, "change_mobile");
                break;
            case "get_pwdcode_type_four":
                ((GetPhoneCodePresenter) mPresenter).getPhoneCodeFirst(phoneNum, "find_password");
                break;
            default:
                break;
        }
    }

    private void resendCode() {
        // Same scene mapping as requestCode, but through getPhoneCode instead of
        // getPhoneCodeFirst.
        switch (codeType) {
            case "get_phonecode_type_one":
                ((GetPhoneCodePresenter) mPresenter).getPhoneCode(phoneNum, "change_mobile");
                break;
            case "get_phonecode_type_two":
                ((GetPhoneCodePresenter) mPresenter).getPhoneCode(phoneNum, "change_mobile");
                break;
            case "get_pwdcode_type_four":
                ((GetPhoneCodePresenter) mPresenter).getPhoneCode(phoneNum, "find_password");
                break;
            default:
                break;
        }
    }

    private void submitCode() {
        // type_two updates the mobile number directly with the entered code, while the other two
        // only verify it before navigateNext moves on.
        switch (codeType) {
            case "get_phonecode_type_one":
                ((GetPhoneCodePresenter) mPresenter).verifyCode(phoneNum, metIdentCode.getText().toString().trim(), "change_mobile");
                break;
            case "get_phonecode_type_two":
                ((GetPhoneCodePresenter) mPresenter).updateMobileNumber(phoneNum, metIdentCode.getText().toString().trim(), "change_mobile");
                break;
            case "get_pwdcode_type_four":
                ((GetPhoneCodePresenter) mPresenter).verifyCode(phoneNum, metIdentCode.getText().toString().trim(), "find_password");
                break;
            default:
                break;
        }
    }

    public GetPhoneCodePresenter buildPresenter() {
        // The permissions helper is built from this activity and handed to the presenter.
        rxPermissions = new RxPermissions(this);
        return new GetPhoneCodePresenter(ArtUtils.obtainAppComponentFromContext(this), getApplicationContext(), rxPermissions);
    }

    @OnClick({R.id.modify_phone_next, R.id.register_code_time_btn, R.id.tv_no_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_code_time_btn:
                resendCode();
                // The dialog shown here is dismissed in getCode.
                LoadingDialog.getInstance().show(this, getResources().getString(R.string.loading_quset));
                break;
            case R.id.modify_phone_next:
                // An empty or whitespace-only code is rejected with a toast before any request is
                // sent.
                if (TextUtils.isEmpty(metIdentCode.getText().toString().trim())) {
                    ToastUtil.show(getApplicationContext(), "验证码不能为空");
                    return;
                }
                submitCode();
                // Dismissed in verfyCode.
                LoadingDialog.getInstance().show(this, getResources().getString(R.string.loading_quset));
                break;
            case R.id.tv_no_code:
                // Passes the phone number to the alternative verification screen and closes this
                // one.
                Intent intent = new Intent(this, PhoneNumVerfyActivity.class);
                intent.putExtra("get_phone_num", phoneNum);
                startActivity(intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "verfy_message_code")
    private void verfyCode(User user) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.show(getApplicationContext(), "" + user.getStatus_text());
        // Only status "0" counts as success, and a null status throws NullPointerException; the
        // status text is shown as a toast either way.
        if (user.getStatus().equals("0")) {
            navigateNext();
        }
    }

    @Subscriber(tag = "get_message_code")
    private void getCode(User user) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.show(getApplicationContext(), "" + user.getStatus_text());
        if (user.getStatus().equals("0")) {
            // A successful resend restarts the countdown.
            mHandler.sendEmptyMessage(defaultState);
        }
    }

    @Subscriber(tag = "get_message_code_first")
    private void getfirstCode(User user) {
        // Only failures are reported; a successful first request stays silent because initData
        // already started the countdown.
        if (!user.getStatus().equals("0")) {
            if (user.getStatus_text() != null) {
                ToastUtil.show(getApplicationContext(), "" + user.getStatus_text());
            }
        }
    }

    private void navigateNext() {
        // Each successful flow leaves this screen: type_two goes home, type_one opens
        // ModifyPhoneNumActivity, and type_four passes the number on to SetForgetpswActivity.
        switch (codeType) {
            case "get_phonecode_type_two":
                startActivity(new Intent(this, HomeActivity.class));
                this.finish();
                break;
            case "get_phonecode_type_one":
                startActivity(new Intent(this, ModifyPhoneNumActivity.class));
                this.finish();
                break;
            case "get_pwdcode_type_four":
                Intent intent = new Intent(this, SetForgetpswActivity.class);
                intent.putExtra("get_phone_num", phoneNum);
                startActivity(intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String str) {

    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {

    }

    private void resetTimer() {
        // mTimeBtn is null until the view binding sets it and again after unbind clears it, so in
        // those cases only the counter is reset.
        if (mTimeBtn != null) {
            mTimeBtn.setEnabled(true);
            mTimeBtn.setText(getString(R.string.set_phone_code));
        }
        time = 60;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending countdown tick, so no delayed message touches the
        // views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    // Counts the resend button down once per second, then re-enables it
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Worked example: from 60, the first tick shows 59 and each later tick, one second
            // apart, lowers it by one; the 60th tick shows 0, and the next one finds time at 0 and
            // calls resetTimer.
            if (msg.what == defaultState) {
                if (time > 0) {
                    // If the button is null, the chain stops without rescheduling and time stays
                    // where it was.
                    if (mTimeBtn != null) {
                        mTimeBtn.setEnabled(false);
                        time--;
                        mTimeBtn.setText(time + "秒后重发");
                        mHandler.sendEmptyMessageDelayed(defaultState, 1000);
                    }
                } else {
                    resetTimer();
                }
            }
        }
    };
}
