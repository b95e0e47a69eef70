/*
 * Hosts four tab fragments in one container. A tap shows the fragment at the tab's index and
 * recolors the labels, and currentTab remembers which tab is selected. initData adds the fragments
 * in a fixed order that every tab index relies on, then starts three presenter requests whose
 * replies come back to handleMessage, told apart by what. The loan tab's title, page URL and icon
 * are cached in PrefUtils and in an icon file, so the next launch can show them before the reply
 * arrives.
 */
package cn.alvirex.fenqi.mvp.home.ui.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.utils.FragmentHelper;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.about.model.entity.AppUpdateEntity;
import cn.alvirex.fenqi.mvp.common.utils.ApkInstaller;
import cn.alvirex.fenqi.mvp.common.utils.BitmapDownloader;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.common.widget.dialog.CustomDialog;
import cn.alvirex.fenqi.mvp.credit.ui.fragment.CreditFragment;
import cn.alvirex.fenqi.mvp.home.contract.HomeContract;
import cn.alvirex.fenqi.mvp.home.model.entity.AppChannelEntity;
import cn.alvirex.fenqi.mvp.home.model.entity.HomeEntity;
import cn.alvirex.fenqi.mvp.home.presenter.HomePresenter;
import cn.alvirex.fenqi.mvp.home.ui.fragment.LoanSupermaketFragment;
import cn.alvirex.fenqi.mvp.home.ui.fragment.MyFragment;
import cn.alvirex.fenqi.mvp.home.ui.fragment.PayBackFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * Main screen: the credit, loan supermarket, pay back and my tabs, switched by the bottom bar.
 * On start it checks for an update, loads the withdraw status and the channel of the loan tab
 * (title, URL and icon).
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements HomeContract {
    /**
     * The loan fragment's index in fragments. It must match the order in which initData adds the
     * fragments.
     */
    private static final int TAB_LOAN = 1;
    /**
     * Where BitmapDownloader keeps the channel icon (under external storage).
     */
    private static final String ICON_FOLDER = "fenqi";
    /**
     * showChannel and showLoanIcon use the same folder and name, so the icon that is read is the
     * one that was downloaded.
     */
    private static final String ICON_NAME = "app_channel_icon";

    @BindView(R.id.tv_tab_credit)
    TextView mTabCredit;
    @BindView(R.id.tv_tab_loan)
    TextView mTabLoan;
    @BindView(R.id.iv_tab_loan)
    ImageView mTabLoanIcon;
    @BindView(R.id.tv_tab_pay_back)
    TextView mTabPayBack;
    @BindView(R.id.tv_tab_my)
    TextView mTabMy;

    /**
     * Indexed by tab position: 0 credit, 1 loan, 2 pay back, 3 my.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept in its own field so onKeyDown can call goBack and showChannel can call setUrl without a
     * cast.
     */
    private LoanSupermaketFragment loanFragment;
    /**
     * Starts at 0, which matches the selectTab(0) call made in initData.
     */
    private int currentTab;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loanFragment = LoanSupermaketFragment.newInstance();
        fragments.add(CreditFragment.newInstance());
        fragments.add(loanFragment);
        fragments.add(PayBackFragment.newInstance());
        fragments.add(MyFragment.newInstance("my"));
        // Only the first tab is shown through switchToPosition; later switches go through
        // showFragment.
        FragmentHelper.switchToPosition(getSupportFragmentManager(), fragments, R.id.fl_home_content, 0);
        selectTab(0);
        // The channel name saved by an earlier showChannel; when there is none, the label falls
        // back to the default text.
        String channel = PrefUtils.getAppChannel(this);
        mTabLoan.setText(TextUtils.isEmpty(channel) ? "贷款超市" : channel);
        // Shows an icon left by an earlier download. If the file is absent, the icon is left as
        // the layout has it.
        showLoanIcon();

        // Each request gets its own Message so that each reply carries its own what code back to
        // handleMessage.
        mPresenter.checkUpdate(Message.obtain(this));
        mPresenter.loadHomeData(Message.obtain(this));
        mPresenter.loadChannelIcon(Message.obtain(this), 5);
    }

    @Override
    public HomePresenter obtainPresenter() {
        return new HomePresenter(this, ArtUtils.obtainAppComponentFromContext(this));
    }

    @OnClick({R.id.ll_tab_credit, R.id.ll_tab_loan, R.id.ll_tab_pay_back, R.id.ll_tab_my})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_credit:
                switchTab(0);
                break;
            case R.id.ll_tab_loan:
                switchTab(TAB_LOAN);
                break;
            case R.id.ll_tab_pay_back:
                switchTab(2);
                break;
            case R.id.ll_tab_my:
                switchTab(3);
                break;
        }
    }

    private void switchTab(int position) {
        // A tap on the tab that is already selected does nothing, so that fragment is not shown a
        // second time.
        if (position == currentTab) {
            return;
        }
        // position must be from 0 to 3, the range the click handler passes.
        FragmentHelper.showFragment(fragments.get(position));
        selectTab(position);
    }

    private void selectTab(int position) {
        currentTab = position;
        // This array has to follow the same order as fragments, so the index that is colored
        // orange is the tab being shown.
        TextView[] tabs = {mTabCredit, mTabLoan, mTabPayBack, mTabMy};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.orange : R.color.gray01));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack itself ends in onBackPressed on a second press, so Back is taken here, not there.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentTab == TAB_LOAN) {
            // Returning true consumes the Back key, so the activity itself does not handle it
            // while the loan tab is selected.
            loanFragment.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 0:
                // The flag is stored before the dialog opens.
                PrefUtils.setHasNewVersion(this, true);
                // This cast relies on the presenter putting an AppUpdateEntity in obj for what 0.
                showUpdateDialog(this, (AppUpdateEntity) message.obj);
                break;
            case 2:
                ToastUtil.show(this, ((HomeEntity) message.obj).getStatus_text());
                break;
            case 4:
                showChannel((AppChannelEntity) message.obj);
                break;
            default:
                // 1 no update, 3 no withdraw status, 5 channel not loaded: nothing changes
                break;
        }
    }

    /**
     * The channel names the loan tab and gives it its page; its icon is downloaded and shown when
     * HOME_DOWN_ICON arrives.
     */
    private void showChannel(AppChannelEntity channel) {
        // Each field applies on its own, and an empty one keeps the earlier value. For example, a
        // reply with only a name renames the tab but keeps the page it already has.
        if (!TextUtils.isEmpty(channel.getName())) {
            PrefUtils.setAppChannel(this, channel.getName());
            mTabLoan.setText(channel.getName());
        }
        if (!TextUtils.isEmpty(channel.getUrl())) {
            PrefUtils.setAppUrl(this, channel.getUrl());
            loanFragment.setUrl(channel.getUrl());
        }
        if (!TextUtils.isEmpty(channel.getIcon())) {
            // The download finishes later; the icon is shown only when onIconDownloaded runs.
            BitmapDownloader.startDownload(getApplicationContext(), channel.getIcon(), ICON_FOLDER, ICON_NAME);
        }
    }

    /**
     * The event's string is not used; the handler just reads the icon file again.
     */
    @Subscriber(tag = "HOME_DOWN_ICON")
    private void onIconDownloaded(String event) {
        showLoanIcon();
    }

    private void showLoanIcon() {
        File icon = new File(BitmapDownloader.getImagePath(ICON_FOLDER, ICON_NAME));
        // When the file is missing, nothing changes, and an icon shown earlier stays visible.
        if (icon.exists()) {
            mTabLoanIcon.setImageBitmap(BitmapFactory.decodeFile(icon.getPath()));
            mTabLoanIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offers the new version; confirming downloads and installs it. Used by AboutActivity too.
     */
    public static void showUpdateDialog(Activity activity, AppUpdateEntity entity) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        // A one-element array lets the button lambdas, which are created before the dialog, reach
        // it once create has run.
        CustomDialog[] dialog = new CustomDialog[1];
        builder.setMessage("发现新版本，是否立即更新?");
        builder.setPositiveButton("更新", (d, which) -> {
            dialog[0].dismiss();
            // The APK at the entity's URL is saved under the name fenqi.apk.
            ApkInstaller.downloadApk(activity, entity.getUrl(), "fenqi.apk");
        });
        builder.setNegativeButton("取消", (d, which) -> dialog[0].dismiss());
        dialog[0] = builder.create();
        dialog[0].show();
        // This is set after show. A tap outside does not close the dialog, but Back still can.
        dialog[0].setCanceledOnTouchOutside(false);
    }

    /**
     * Left empty, so these requests show no loading view on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }
}
