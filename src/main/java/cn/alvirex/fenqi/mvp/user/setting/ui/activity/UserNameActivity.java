/*
 * Screen for editing the user's nickname. It pre-fills the field with the nickname held in
 * PrefUtils. On submit it checks the input, shows a loading dialog and asks the presenter to
 * update the name. The reply comes back through EventBus under the tag "user_actvity_nick" to
 * changenick, so the activity listens only between its registration in onCreate and its
 * unregistration in onDestroy. On a status of "0" it saves the new nickname, returns result code
 * 1001 with the name, and closes.
 */
package cn.alvirex.fenqi.mvp.user.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.common.view.CommonView;
import cn.alvirex.fenqi.mvp.common.widget.ClearEditText;
import cn.alvirex.fenqi.mvp.common.widget.dialog.LoadingDialog;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.user.setting.ui.presenter.UserNamePresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class UserNameActivity extends BaseActivity implements CommonView {
    private Context mContext;
    private RxPermissions rxPermissions;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.modify_phone_next)
    TextView mModifyPhoneNext;
    @BindView(R.id.cet_ident_code)
    ClearEditText metIdentCode;

    private String nickName;

    /**
     * Holds the trimmed name that was last sent. It is written to preferences only after the
     * server reports success.
     */
    private String newNick="";


    @Override
    public int getLayoutId(Bundle bundle) {
        return   R.layout.activity_modity_person_name;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mContext = this;
        mToolbarTitle.setText(getResources().getString(R.string.modify_person_name));
        nickName = PrefUtils.getNickname(mContext);
        if(nickName!=null&&!TextUtils.isEmpty(nickName)){
            metIdentCode.setText(nickName);
            // Puts the cursor after the pre-filled text; for "Amy" the selection index is 3.
            metIdentCode.setSelection(nickName.length());
        }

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
    public IPresenter obtainPresenter() {
        return buildPresenter();
    }

    public UserNamePresenter buildPresenter() {
        // Kept in a field so onDestroy can drop it along with the context.
        rxPermissions = new RxPermissions(this); // where this is an Activity instance
        return new UserNamePresenter(ArtUtils.obtainAppComponentFromContext(this), getApplicationContext(),rxPermissions);
    }


    /**
     * Runs only for events posted with exactly this tag; any other tag never reaches this method.
     */
    @Subscriber(tag = "user_actvity_nick")
    private void changenick(User uEntity) {
        LoadingDialog.getInstance().dismiss();

        // The server's status text is shown whether or not the update succeeded.
        ToastUtil.show(getApplicationContext(), "" + uEntity.getStatus_text().toString());
        // Only status "0" saves the name and closes the screen; any other status leaves the user
        // on the page to try again.
        if (uEntity.getStatus().equals("0")) {
            Intent intent = new Intent(mContext, UserDateActivity.class);
            // The extra is read again from the field, so it carries the same trimmed text that was
            // sent as newNick.
            intent.putExtra("user_nick",metIdentCode.getText().toString().trim());
            setResult(1001, intent);
            PrefUtils.setNickname(mContext,newNick);
            finish();
        }

    }


    @Override
    public void handleMessage(Message message) {

    }

    @OnClick(R.id.modify_phone_next)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_phone_next:

                // The check uses the trimmed text, so " a " becomes "a" with length 1 and is
                // rejected.
                if (metIdentCode.getText().toString().trim().length()<2) {
                    ToastUtil.show(getApplicationContext(), getResources().getString(R.string.modify_person_name_rule));
                    return;
                }

                // An unchanged name closes the screen without a request and without setting a
                // result.
                if(metIdentCode.getText().toString().trim().equals(PrefUtils.getNickname(mContext))){
                    finish();
                    return;
                }
                newNick = metIdentCode.getText().toString().trim();

                // Only changenick dismisses this dialog, so the dialog stays up until a tagged
                // event arrives.
                LoadingDialog.getInstance().show(this, getResources().getString(R.string.loading_quset));

                ((UserNamePresenter) mPresenter).updateUserName(newNick);

                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.rxPermissions = null;
        mContext = null;
        EventBus.getDefault().unregister(this);
    }

}
