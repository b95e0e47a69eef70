/*
 * Shows the account tab: a masked phone number or a login prompt, the avatar and its background,
 * the unread-message and new-version dots, and an exit row. refreshLoginState sets all of these
 * from the token and flags in PrefUtils, and it runs from onLazyInit and from each onResume while
 * the tab is visible. When a token exists it asks the SettingPresenter to load the user, and the
 * "userentity" event then drives the message dot. Logout runs from the exit dialog to
 * SettingPresenter.logout and ends in the "my_fragment_exquit" handler, which clears the stored
 * login. The fragment registers with EventBus in onCreate and unregisters in onDestroy, so both
 * handlers fire only between those calls.
 */
package cn.alvirex.fenqi.mvp.home.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseFragment;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.about.ui.AboutActivity;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.common.widget.CircleImageView;
import cn.alvirex.fenqi.mvp.common.widget.dialog.CustomDialog;
import cn.alvirex.fenqi.mvp.common.widget.dialog.LoadingDialog;
import cn.alvirex.fenqi.mvp.login.LoginActivity;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.model.entity.UserEntity;
import cn.alvirex.fenqi.mvp.mymessage.ui.MyMessageActivity;
import cn.alvirex.fenqi.mvp.user.setting.ui.presenter.SettingPresenter;

import com.bumptech.glide.Priority;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.http.imageloader.glide.GlideArt;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyFragment extends BaseFragment {

    @BindView(R.id.tv_my_id)
    TextView mId;

    @BindView(R.id.iv_my_avator)
    CircleImageView mAvator;

    @BindView(R.id.iv_dot_message)
    ImageView mDotMessage;
    @BindView(R.id.iv_dot_about)
    ImageView mDotAbout;

    @BindView(R.id.rk_avator_bg)
    RelativeLayout mAvatorBg;
    @BindView(R.id.ll_exit_current)
    LinearLayout mExit;

    /**
     * 权限申请
     */
    private RxPermissions permissions;
    /**
     * Filled from the "type" argument in initView, but nothing else in this class reads it.
     */
    private String type;
    // 是否有新版本
    private boolean isUpdate;
    // 退出账号dialog
    private CustomDialog exitDialog = null;

    private View view;


    /**
     * Hands the framework the SettingPresenter built by createPresenter; the casts of mPresenter
     * to SettingPresenter in refreshLoginState and showExitDialog depend on this returning one.
     */
    @Override
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

    /**
     * Stores param1 under "type" in the arguments bundle, which initView reads back; values in
     * arguments survive the system re-creating the fragment, unlike constructor parameters.
     */
    public static MyFragment newInstance(String param1) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        // 头像背景宽度撑满屏幕，高度按 360:248 的比例缩放
        int width = ArtUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams params = mAvatorBg.getLayoutParams();
        params.width = width;
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 1080 *
        // 248 / 360 = 744 px of height.
        params.height = width * 248 / 360;
        mAvatorBg.setLayoutParams(params);
        return view;

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Expects the arguments set by newInstance, since getArguments() returns null when none
        // were set.
        type = getArguments().getString("type");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab is skipped here, so its login state is only refreshed by onLazyInit or a
        // later resume while visible.
        if (!isHidden())
            refreshLoginState();
    }

    /**
     * 根据登录状态设置UI
     */
    private void refreshLoginState() {
        // Read on every refresh so the About dot and the "isupdate" extra passed in onClick follow
        // the latest stored flag.
        isUpdate = PrefUtils.hasNewVersion(getActivity());
        mDotAbout.setVisibility(isUpdate ? View.VISIBLE : View.GONE);
        // An empty stored token means logged out; onClick applies the same test through
        // TextUtils.isEmpty.
        if (PrefUtils.getToken(getActivity()).equals("")) {
            // 没有登录
            mExit.setVisibility(View.GONE);
            mId.setText("登录");
            GlideArt.with(getActivity()).load(R.drawable.photos).priority(Priority.LOW).into(mAvator);
            mAvatorBg.setBackgroundResource(R.drawable.not_login_photo);
        } else {
            // 登录的UI
            mId.setText(maskPhone(PrefUtils.getLoginPhone(getActivity())));
            // 登录后加载用户信息
            ((SettingPresenter) mPresenter).loadUser();
            mExit.setVisibility(View.VISIBLE);
            mAvatorBg.setBackgroundResource(R.drawable.login_photo);
        }
    }

    /**
     * 隐藏手机号中间四位
     */
    private String maskPhone(String number) {
        // Null and strings shorter than 7 characters come back unchanged, because substring(7)
        // needs at least 7. Otherwise characters 3 to 6 become "****": "12345678901" gives
        // "123****8901", and exactly 7 characters, "1234567", gives "123****".
        if (number == null || number.length() < 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(7, number.length());
    }


    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        // Runs the same refresh as onResume, so both paths leave the UI in the same state.
        refreshLoginState();
    }

    /**
     * 显示退出dialog
     */
    private void showExitDialog() {
        // Builds a new dialog on every call and stores it in exitDialog, so the cancel button,
        // onLoggedOut and onDestroy all reach the latest one.
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("确定要退出吗?");
        builder.setPositiveButton("确定", (dialog, which) -> {

            // The loading dialog stays open until the "my_fragment_exquit" event reaches onLoggedOut,
            // which dismisses it.
            LoadingDialog.getInstance().show(getActivity(), getResources().getString(R.string.loading_quset));
            ((SettingPresenter) mPresenter).logout();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            if (exitDialog != null) {
                exitDialog.dismiss();
            }
        });
        exitDialog = builder.create();
        exitDialog.show();
        // The dialog can only be closed with the buttons or by onLoggedOut, not by tapping outside it.
        exitDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Called by EventBus for events posted with this tag; the User payload is not read. It closes
     * the loading and exit dialogs, clears the stored login, resets the avatar and label, hides
     * the message dot and opens LoginActivity. mExit and the avatar background are left as they
     * are until refreshLoginState runs on the next visible onResume.
     */
    @Subscriber(tag = "my_fragment_exquit")
    private void onLoggedOut(User user) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.show(getActivity().getApplicationContext(), "退出成功");
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        PrefUtils.clearLoginInfo(getActivity());
        // Placeholder and error are both the default photo, so the empty model leaves that
        // drawable in the avatar.
        GlideArt.with(getActivity()).load("")
                .priority(Priority.LOW)
                .error(R.drawable.photos)
                .placeholder(R.drawable.photos)
                .into(mAvator);
        mId.setText("登录");
        mDotMessage.setVisibility(View.GONE);
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Shows the message dot when the unread count is above zero and hides it for zero or less;
     * getData() must be non-null here.
     */
    @Subscriber(tag = "userentity")
    private void onUserLoaded(UserEntity userEntity) {
        UserEntity.DataBean data = userEntity.getData();
        mDotMessage.setVisibility((data.getUnread()) > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Drops the dialog and RxPermissions references and stops event delivery after the superclass
     * has run its teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        exitDialog = null;
        permissions = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * isLogin marks the targets that need a token, which is every case except About. The id text
     * and avatar set no intent, so they only lead to LoginActivity when logged out. Message is
     * swapped for LoginActivity when logged out. About always opens and carries isUpdate from the
     * last refresh. The exit row opens its dialog directly; because it also keeps isLogin true, a
     * tap with no token would start LoginActivity as well, although refreshLoginState hides the
     * row in that state.
     */
    @OnClick({R.id.tv_my_id, R.id.iv_my_avator, R.id.ll_exit_current, R.id.ll_my_message, R.id.ll_about_ymj})
    void onClick(View view) {
        Intent intent = null;
        boolean isLogin = true;
        switch (view.getId()) {
            case R.id.tv_my_id:
            case R.id.iv_my_avator:
                break;
            case R.id.ll_my_message:
                intent = new Intent(getActivity(), MyMessageActivity.class);
                break;
            case R.id.ll_about_ymj:
                isLogin = false;
                intent = new Intent(getActivity(), AboutActivity.class);
                intent.putExtra("isupdate", isUpdate);
                break;
            case R.id.ll_exit_current:
                showExitDialog();
                break;
        }
        if (TextUtils.isEmpty(PrefUtils.getToken(getActivity())) && isLogin)
            intent = new Intent(getActivity(), LoginActivity.class);
        if (intent != null)
            startActivity(intent);
    }

    /**
     * Builds the RxPermissions the presenter needs from the host activity, so it must be called
     * while the fragment is attached; the instance is also kept in permissions so onDestroy can
     * release it.
     */
    public SettingPresenter createPresenter() {
        permissions = new RxPermissions(getActivity());
        return new SettingPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()), getActivity(), permissions);
    }


}
