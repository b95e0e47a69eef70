/*
 * A launch screen with no layout that asks for basic permissions, stores the IMEI through
 * PrefUtils, then opens HomeActivity and finishes. onCreate starts the request, and all three
 * permission callbacks take the same path, so granting or refusing never changes where the user
 * lands. The network-error hooks do nothing here.
 */
package cn.alvirex.fenqi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.mvp.common.utils.PermissionUtils;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.credit.presenter.CreditPresenter;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class WelcomeActivity extends BaseActivity {

	private RxPermissions permissions;
	private RxErrorHandler errorHandler;

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return 0;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public IPresenter obtainPresenter() {
		return createCreditPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkPermissionsAndLaunch();
	}

	@Override
	protected void showNetError() {

	}

	@Override
	protected void hideNetError() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skips super.onKeyDown, so the Activity's default key-down handling does not run on this
		// screen.
		return false;
	}

	private void scheduleHomeJump() {
		// A delay of 0 still defers goToHome to a later pass of the current thread's looper,
		// rather than running it inside the permission callback.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				goToHome();
			}
		}, 0);
	}

	// whatever the permission result, the home screen is opened
	private void checkPermissionsAndLaunch() {
		permissions = new RxPermissions(this);
		// The error handler comes from the app component that ArtUtils.obtainAppComponentFromContext returns, and it is passed
		// into the permission request.
		errorHandler = ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler();
		PermissionUtils.requestBasicPermissions(new PermissionUtil.RequestPermission() {

			@Override
			public void onRequestPermissionSuccess() {
				// The IMEI is saved in every branch, before the jump is scheduled.
				PrefUtils.saveImei(WelcomeActivity.this);
				scheduleHomeJump();
			}

			@Override
			public void onRequestPermissionFailure(List<String> permissions) {
				PrefUtils.saveImei(WelcomeActivity.this);
				scheduleHomeJump();
			}

			@Override
			public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
				PrefUtils.saveImei(WelcomeActivity.this);
				scheduleHomeJump();
			}
		}, permissions, errorHandler);
	}

	private void goToHome() {
		Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
		startActivity(intent);
		finish();
	}

	public CreditPresenter createCreditPresenter() {
		// Assigns a new RxPermissions first, so the presenter never receives null.
		// checkPermissionsAndLaunch assigns the field again, and the presenter keeps whichever
		// instance it was given here.
		this.permissions = new RxPermissions(this);
		return new CreditPresenter(ArtUtils.obtainAppComponentFromContext(this), getApplicationContext(), permissions);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears both references that checkPermissionsAndLaunch sets, once the activity ends.
		this.permissions = null;
		this.errorHandler = null;
	}
}
