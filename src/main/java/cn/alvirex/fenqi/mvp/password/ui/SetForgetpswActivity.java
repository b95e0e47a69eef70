/*
 * Lets the user set a new password after the forgotten-password check. onCreate takes the phone
 * number from the get_phone_num extra, blocks spaces in the password field, caps its length with a
 * TextWatcher and registers with EventBus; onDestroy unregisters. The next button validates the
 * password with PasswordUtils and, if it is valid, shows a loading dialog and calls
 * RegisterPresenter.forgetPassword. The reply arrives as a User on the tagged setPsw subscriber,
 * which closes the dialog, shows the server text and opens LoginActivity when the status is "0".
 */
package cn.alvirex.fenqi.mvp.password.ui;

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

import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SetForgetpswActivity extends BaseActivity implements CommonView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.cet_ident_code)
    ClearEditText metIdentCode;
    @BindView(R.id.modify_phone_next)
    TextView mModifyPhoneNext;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;

    private String phoneNum;
    private RxPermissions rxPermissions;

    /**
     * The watcher below caps the field at this many characters.
     */
    private int maxLength = 16;
    private int minLength = 6;
    /**
     * Set in beforeTextChanged and read in afterTextChanged for the same edit.
     */
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_set_psw;
    }

    @Override
    public IPresenter obtainPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNum = getIntent().getStringExtra("get_phone_num");
        ViewUtils.disableSpaceInput(metIdentCode);
        setupTextWatcher();
        // Pairs with unregister in onDestroy; without this registration setPsw never receives the
        // reply.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbarTitle.setText(getResources().getString(R.string.forget_psw));
    }

    public RegisterPresenter newPresenter() {
        // The RxPermissions created here is bound to this activity and is released in onDestroy.
        rxPermissions = new RxPermissions(this);
        return new RegisterPresenter(ArtUtils.obtainAppComponentFromContext(this), getApplicationContext(), rxPermissions);
    }

    @Override
    public void showMessage(String message) {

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

    @OnClick({R.id.modify_phone_next})
    public void onClick(View view) {
        switch (view.getId()) {
            //下一步
            case R.id.modify_phone_next:
                //校验格式
                if(PasswordUtils.isValidPassword(metIdentCode.getText().toString().trim())){
                    submit();
                }else{
                    ToastUtil.show(getApplicationContext(),getResources().getString(R.string.register_psw_rule));

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rxPermissions = null;
        EventBus.getDefault().unregister(this);
    }

    private void submit() {
        LoadingDialog.getInstance().show(this, getResources().getString(R.string.loading_quset));
        ((RegisterPresenter) mPresenter).forgetPassword(phoneNum, metIdentCode.getText().toString().trim());
    }

    /**
     * The tag must match the one the reply is posted under, or this method is never called and the
     * loading dialog stays up.
     */
    @Subscriber(tag = "forget_setpsw_activity_setpse")
    private void setPsw(User user) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.show(getApplicationContext(),  "" + user.getStatus_text());
        // Only status "0" leads to login; any other status leaves the user on this screen with the
        // toast.
        if (user.getStatus().equals("0")) {
            goToLogin();
        }
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

    }

    private void setupTextWatcher() {

        metIdentCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s is the field's own Editable, not a copy, so by afterTextChanged lastText
                // already has the new length.
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断输入的长度 是否符合要求
                if (s.toString().trim().length() > maxLength) {
                    ToastUtil.show(getApplicationContext(), getResources().getString(R.string.register_psw_rule));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = metIdentCode.getSelectionStart();
                selectionEnd = metIdentCode.getSelectionEnd();
                //超出最大长度时删去光标前多出的字符
                if (lastText.length() > maxLength) {
                    // Removes the excess characters just before the caret: with 18 characters and
                    // the caret at 18, delete(16, 18) leaves 16. The delete fires the watcher
                    // again, but the text is then 16 long, so nothing more is removed.
                    s.delete(selectionEnd - (lastText.length() - maxLength), selectionEnd);
                }
            }
        });
    }
}
