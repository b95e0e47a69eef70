/*
 * Runs the second registration step. It takes the phone number passed in as get_phone_num, lets
 * the user type a password into metIdentCode, and submits both through RegisterPresenter. The
 * field refuses spaces and is cut to 16 characters while typing, and PasswordUtils decides whether
 * the password is valid on submit. The result comes back over EventBus under the tag
 * setpsw_activity_setpse, and a status of "0" opens LoginActivity.
 */
package cn.alvirex.fenqi.mvp.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.utils.PasswordUtils;
import cn.alvirex.fenqi.mvp.common.utils.ViewUtils;
import cn.alvirex.fenqi.mvp.common.view.CommonView;
import cn.alvirex.fenqi.mvp.common.widget.ClearEditText;
import cn.alvirex.fenqi.mvp.common.widget.dialog.LoadingDialog;
import cn.alvirex.fenqi.mvp.login.LoginActivity;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.register.presenter.RegisterPresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SetpswActivity extends BaseActivity implements CommonView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.modify_phone_next)
    TextView mModifyPhoneNext;
    @BindView(R.id.cet_ident_code)
    ClearEditText metIdentCode;

    /**
     * Phone number from RegisterActivity; it is null if the extra was not supplied, and it is
     * passed to registerPhone unchanged.
     */
    private String phoneNum;

    private RxPermissions rxPermissions;

    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;

    /**
     * Upper bound enforced by the watcher while typing; the full validity rule on submit is
     * PasswordUtils.isValidPassword.
     */
    private int maxPasswordLength = 16;
    private int minPasswordLength = 6;

    @Override
    public IPresenter obtainPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and left unchanged for the life of the activity.
        phoneNum = getIntent().getStringExtra("get_phone_num");
        ViewUtils.disableSpaceInput(metIdentCode);
        setupPasswordWatcher();
        // Paired with the unregister in onDestroy; this registration is what lets setPsw receive
        // the result.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_set_psw;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbarTitle.setText(getResources().getString(R.string.register));
    }

    /**
     * The presenter returned here is what requestSetPassword casts mPresenter to, so the types
     * must match.
     */
    public RegisterPresenter buildPresenter() {
        rxPermissions = new RxPermissions(this);
        return new RegisterPresenter(ArtUtils.obtainAppComponentFromContext(this), getApplicationContext(), rxPermissions);
    }

    @OnClick({R.id.modify_phone_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_phone_next:
                // The trimmed text is checked; if it fails, the register_psw_rule text is shown
                // and nothing is sent.
                if (PasswordUtils.isValidPassword(metIdentCode.getText().toString().trim())) {
                    requestSetPassword();
                } else {
                    ToastUtil.show(getApplicationContext(), getResources().getString(R.string.register_psw_rule));
                }
                break;
            default:
                break;
        }
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Starts LoginActivity without finishing this screen.
        startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void showMessage(String err) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rxPermissions = null;
        EventBus.getDefault().unregister(this);
    }

    private void requestSetPassword() {
        // Shows a loading dialog that setPsw dismisses when the result arrives.
        LoadingDialog.getInstance().show(this, getResources().getString(R.string.loading_quset));
        ((RegisterPresenter) mPresenter).registerPhone(phoneNum, metIdentCode.getText().toString().trim());
    }

    /**
     * Always dismisses the dialog and shows the User's status text; only status "0" moves on to
     * login, and otherwise the user stays here to try again.
     */
    @Subscriber(tag = "setpsw_activity_setpse")
    private void setPsw(User data) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.show(getApplicationContext(), data.getStatus_text() + "");
        if(data.getStatus().equals("0")){
            goToLogin();
        }
    }

    private void setupPasswordWatcher() {
        metIdentCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lastText = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Warns with the password rule once the trimmed text passes 16 characters; the
                // excess is removed in afterTextChanged.
                if(charSequence.toString().trim().length() > maxPasswordLength){
                    ToastUtil.show(getApplicationContext(), getResources().getString(R.string.register_psw_rule));
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                selectionStart = metIdentCode.getSelectionStart();
                selectionEnd = metIdentCode.getSelectionEnd();
                // Cuts the characters beyond 16 just before the cursor. Example: lastText of 18
                // characters with the cursor at 18 gives delete(16, 18), which leaves 16
                // characters.
                if(lastText.length() > maxPasswordLength){
                    editable.delete(selectionEnd - (lastText.length() - maxPasswordLength),selectionEnd);
                }
            }
        });
    }
}
