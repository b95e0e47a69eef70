/*
 * Shows the app version on the about screen and asks HomePresenter for an update check both when
 * the screen is set up and when the update row is tapped. Each check hands the presenter a Message
 * tied to this view, and the reply comes back through handleMessage. There, what 0 stores the
 * new-version flag, changes the row text and opens HomeActivity's update dialog, and what 1 clears
 * the flag. The loading and message callbacks of IView do nothing here.
 */
package cn.alvirex.fenqi.mvp.about.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.mvp.about.model.entity.AppUpdateEntity;
import cn.alvirex.fenqi.mvp.common.utils.AppVersionUtils;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.home.presenter.HomePresenter;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * About screen: shows the app version and checks for an update as HomeActivity does, on start and
 * on a tap on the update row.
 */
public class AboutActivity extends BaseActivity<HomePresenter> implements IView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_about_version)
    TextView mVersion;
    @BindView(R.id.tv_about_update)
    TextView mUpdate;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbarTitle.setText("关于我们");
        mVersion.setText("版本号 " + AppVersionUtils.getBaseVersionName(this));
        // Checks once when the screen is set up; until a reply arrives the row keeps its layout
        // text, because the stored flag is not read here.
        mPresenter.checkUpdate(Message.obtain(this));
    }

    @Override
    public HomePresenter obtainPresenter() {
        return new HomePresenter(this, ArtUtils.obtainAppComponentFromContext(this));
    }

    @OnClick({R.id.rl_about_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_about_update:
                mPresenter.checkUpdate(Message.obtain(this));
                break;
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Replies with a what other than 0 or 1 fall through and change nothing.
        switch (message.what) {
            case 0:
                PrefUtils.setHasNewVersion(this, true);
                mUpdate.setText("发现新版本");
                // A what 0 reply must carry the AppUpdateEntity in obj, as this cast needs it.
                HomeActivity.showUpdateDialog(this, (AppUpdateEntity) message.obj);
                break;
            case 1:
                PrefUtils.setHasNewVersion(this, false);
                mUpdate.setText("已是最新版本");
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
    public void showMessage(@NonNull String message) {

    }
}
