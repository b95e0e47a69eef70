/*
 * Drives the no-SMS phone check through CommonPresenter, which reports back through the
 * ReQuestResultLintener callbacks implemented here. initData reads the number, shows it and starts
 * the check at once; ReQuestResult puts the start reply's text in the tip. The confirm tap shows a
 * loading dialog and calls verfyPhone, and its outcome arrives in ReQuestSuccess or
 * ReQuestResultfaild, each of which closes that dialog.
 */
package cn.alvirex.fenqi.mvp.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.utils.ErrorHelper;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.presenter.CommonPresenter;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.common.widget.dialog.LoadingDialog;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;
import cn.alvirex.fenqi.mvp.login.entity.LoginEntity;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.user.setting.ui.model.inter.ReQuestResultLintener;

import me.jessyan.art.utils.ArtUtils;

/**
 * Reverse verification for a user who gets no SMS code: the number comes in as "get_phone_num",
 * the start reply's text tells the user what to send, and the confirm button asks the server to
 * verify. A LoginEntity with status 0 logs the user in and opens HomeActivity.
 */
public class PhoneNumVerfyActivity extends BaseActivity<CommonPresenter> implements ReQuestResultLintener {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_verfy_phone)
    TextView mPhone;
    @BindView(R.id.tv_verfy_tip)
    TextView mTip;

    /**
     * Set once in initData and reused by the verify request and the saved login; null if the
     * intent lacks the extra.
     */
    private String phoneNum;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_phone_num_verfy;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNum = getIntent().getStringExtra("get_phone_num");
        mToolbarTitle.setText("收不到验证码");
        mPhone.setText(phoneNum);
        // Sent with no loading dialog, so ReQuestResult only updates the tip and has nothing to
        // close.
        mPresenter.startVerfyPhone(phoneNum);
    }

    @Override
    public CommonPresenter obtainPresenter() {
        return new CommonPresenter(ArtUtils.obtainAppComponentFromContext(this), this);
    }

    @OnClick({R.id.btn_verfy_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verfy_confirm:
                // Shown here and dismissed in ReQuestSuccess or ReQuestResultfaild, whichever
                // outcome arrives.
                LoadingDialog.getInstance().show(this, getResources().getString(R.string.loading_quset));
                mPresenter.verfyPhone(phoneNum);
                break;
        }
    }

    @Override
    public void ReQuestResult(User userEntity) {
        mTip.setText(userEntity.getStatus_text());
    }

    @Override
    public void ReQuestSuccess(LoginEntity logEntity) {
        LoadingDialog.getInstance().dismiss();
        // Status 0 means success for LoginEntity; any other value shows the server's status text
        // instead.
        if (logEntity.getStatus() == 0) {
            // Saved as LoginActivity saves a login.
            PrefUtils.saveLoginInfo(this, logEntity.getData().getToken(), "", "", "", phoneNum);
            PrefUtils.setChangeXg(this, true);
            PrefUtils.setChangeYmf(this, true);
            startActivity(new Intent(this, HomeActivity.class));
            // finish removes this screen so pressing back from HomeActivity does not return to
            // verification.
            finish();
        } else {
            ToastUtil.show(this, logEntity.getStatus_text());
        }
    }

    @Override
    public void ReQuestResultfaild(Throwable throwable) {
        LoadingDialog.getInstance().dismiss();
        // When ErrorHelper yields an empty message no toast is shown.
        if (!TextUtils.isEmpty(ErrorHelper.getErrorMessage(getApplicationContext(), throwable))) {
            ToastUtil.show(getApplicationContext(), ErrorHelper.getErrorMessage(getApplicationContext(), throwable));
        }
    }
}
