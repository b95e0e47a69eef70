/*
 * Drives a sign-in screen where the user enters a mobile number and an SMS code. Tapping the code
 * button checks the number and requests a code. A reply status of "0" starts a Handler-driven
 * 60-second countdown that disables the button and, when it ends, shows the can't-receive-code
 * link. Tapping login sends the number and code; on success it saves the token and phone, starts a
 * separate push-info upload, then either opens HomeActivity or returns RESULT_OK, depending on
 * whether the launching intent carried a "flag" extra. Network calls run on the io scheduler and
 * deliver on the main thread, so their callbacks may touch views.
 */
package cn.alvirex.fenqi.mvp.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.model.api.service.CommonService;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.common.utils.ViewUtils;
import cn.alvirex.fenqi.mvp.common.widget.ClearEditText;
import cn.alvirex.fenqi.mvp.common.widget.dialog.LoadingDialog;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.login.entity.LoginEntity;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.register.PhoneNumVerfyActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @describe 登录页面
 */

public class LoginActivity extends BaseActivity {
    /**
     * Set from the intent's "flag" extra and left null when there is none; null (or empty) sends a
     * successful login to HomeActivity instead of returning a result to the caller.
     */
    private String flag;
    @BindView(R.id.et_login_phone)
    EditText mPhone;
    @BindView(R.id.et_login_pwd)
    ClearEditText mPwd;
    @BindView(R.id.register_code_time_btn)
    Button mTimeBtn;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.btn_login)
    Button mLogin;
    @BindView(R.id.tv_no_code)
    TextView mtvNoCode;
    /**
     * Seconds left in the resend countdown; each Handler tick lowers it by one, and
     * resetTimeButton puts it back to 60.
     */
    private int time = 60;
    /**
     * Message code the countdown Handler reacts to and sends.
     */
    private final int reserved = 0;//预留

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //上次登录的手机号码
        if (!TextUtils.isEmpty(PrefUtils.getLoginPhone(this))) {
            mPhone.setText(PrefUtils.getLoginPhone(this));
            mPhone.setSelection(mPhone.getEditableText().toString().length());
        }
        ViewUtils.disableSpaceInput(mPwd);
        ViewUtils.disableSpaceInput(mPhone);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.hasExtra("flag")) {
            flag = intent.getStringExtra("flag");
        }
        mToolbarTitle.setText("登录");
        // One watcher is shared by both fields, so editing either field re-evaluates the login
        // button colour from both.
        mPwd.addTextChangedListener(inputWatcher);
        mPhone.addTextChangedListener(inputWatcher);
    }

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the text colour changes: gray when either field is empty, orange when both hold
            // text. The button stays clickable, so onClick repeats the emptiness check.
            if (!TextUtils.isEmpty(s)) {
                if (TextUtils.isEmpty(mPhone.getEditableText().toString()) || TextUtils.isEmpty(mPwd.getEditableText().toString())) {
                    mLogin.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.gray01));
                } else {
                    mLogin.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.orange));
                }
            } else {
                mLogin.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.gray01));
            }
        }
    };

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_login, R.id.register_code_time_btn, R.id.tv_no_code})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://登录
                // The second field holds the SMS code, not a password: login sends its text as the
                // sms_code parameter of signIn.
                if (TextUtils.isEmpty(mPhone.getEditableText().toString()) || TextUtils.isEmpty(mPwd.getEditableText().toString())) {
                    ToastUtil.show(this, "账号或验证码未填写");
                } else {
                    login();
                }
                break;
            case R.id.register_code_time_btn://获取验证码
                String phoneNumber = mPhone.getText().toString().trim();
                // The trimmed number must be exactly 11 characters long; its content is not
                // checked, so any 11 characters pass.
                if (phoneNumber == null || TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.show(getApplicationContext(), "请输入手机号");
                } else if (phoneNumber.length() != 11) {
                    ToastUtil.show(getApplicationContext(), "手机号格式错误");
                } else {
                    requestSmsCode();
                }
                break;
            case R.id.tv_no_code://收不到验证码
                // Same length check, then PhoneNumVerfyActivity opens with the number under
                // "get_phone_num".
                String getPhone = mPhone.getText().toString().trim();
                if (getPhone == null || TextUtils.isEmpty(getPhone)) {
                    ToastUtil.show(getApplicationContext(), "请输入手机号");
                } else if (getPhone.length() != 11) {
                    ToastUtil.show(getApplicationContext(), "手机号格式错误");
                } else {
                    Intent intent = new Intent(this, PhoneNumVerfyActivity.class);
                    intent.putExtra("get_phone_num", getPhone + "");
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // The loading dialog is closed only in onNext, and observeOn delivers that callback on the
        // main thread.
        LoadingDialog.getInstance().show(this, this.getResources().getString(R.string.loading_quset));
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRetrofitService(CommonService.class)
                .getPhoneCode(mPhone.getEditableText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<User>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(User user) {
                        // A failure to dismiss is printed and ignored, so the reply is still
                        // handled.
                        try {
                            LoadingDialog.getInstance().dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtil.show(getApplicationContext(), user.getStatus_text() + "");
                        // Only status "0" starts the countdown. Any reply shows its status_text,
                        // clears the code field and moves focus there for the new code.
                        if (user.getStatus().equals("0")) {
                            mHandler.sendEmptyMessage(reserved);
                        }
                        // Guards against a reply that arrives after unbind has nulled the view
                        // fields.
                        if (null != mPwd) {
                            mPwd.setText("");
                            mPwd.setFocusable(true);
                            mPwd.setFocusableInTouchMode(true);
                            mPwd.requestFocus();
                            mPwd.findFocus();
                        }
                    }
                });
    }

    //定时器
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick lowers time and schedules the next tick one second later. Starting from
            // 60, the first tick shows 59, the tick at about 59 s brings time to 0, and the tick
            // at about 60 s resets the button and shows the no-code link.
            if (msg.what == reserved) {
                if (time > 0) {
                    // If the button has been unbound, the tick neither lowers time nor
                    // reschedules, so the countdown just stops.
                    if (mTimeBtn != null) {//判断状态
                        mTimeBtn.setEnabled(false);
                        time--;
                        mTimeBtn.setText(time + "秒后重发");
                        mHandler.sendEmptyMessageDelayed(reserved, 1000);
                    }
                } else {//复位计时
                    resetTimeButton();
                    if (null != mtvNoCode) {
                        mtvNoCode.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    };

    /**
     * 复位计时
     */
    private void resetTimeButton() {
        if (mTimeBtn != null) {
            mTimeBtn.setEnabled(true);
            mTimeBtn.setText(getString(R.string.set_phone_code));
        }
        // Reset even when the button is gone, so the next countdown starts again from 60.
        time = 60;
    }

    /**
     * 登录请求
     */
    void login() {
        // The code is sent untrimmed, unlike the number used in requestSmsCode.
        LoadingDialog.getInstance().show(this, this.getResources().getString(R.string.loading_quset));
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRetrofitService(LoginService.class)
                .signIn(mPhone.getEditableText().toString(), mPwd.getEditableText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<LoginEntity>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(LoginEntity entity) {
                        try {
                            LoadingDialog.getInstance().dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Status is compared as an int here, while requestSmsCode compares a
                        // string "0".
                        if (entity.getStatus() == 0) {
                            LoginEntity.DataBean data = entity.getData();
                            if (mPhone != null) {
                                // Only the token and the phone are stored; the three middle
                                // arguments are passed as empty strings.
                                PrefUtils.saveLoginInfo(LoginActivity.this, data.getToken(), "", "", "", mPhone.getEditableText().toString() + "");
                            }
                            // Sent after the token is saved, so it carries the new X-Token. The
                            // upload is not waited for, and a failure is only printed.
                            uploadXingeInfo();
                            // With no flag this is a fresh sign-in: the two change markers are set
                            // and HomeActivity opens. With a flag, the caller receives RESULT_OK.
                            // In both cases this screen then finishes.
                            if (TextUtils.isEmpty(flag)) {
                                PrefUtils.setChangeXg(LoginActivity.this, true);
                                PrefUtils.setChangeYmf(LoginActivity.this, true);
                                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                            } else {
                                setResult(RESULT_OK);
                            }
                            finish();
                        } else {
                            // For a non-zero status, dismiss is tried again (it was already tried
                            // above), and then the server's status_text is shown.
                            try {
                                LoadingDialog.getInstance().dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                ToastUtil.show(LoginActivity.this, entity.getStatus_text());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 上传信鸽推送信息
     */
    private void uploadXingeInfo() {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRetrofitService(LoginService.class)
                .updateXingeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ToastUtil.cancel();
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    /**
     * Starts the screen without a "flag" extra, so a successful login then opens HomeActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
