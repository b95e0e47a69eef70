/*
 * First step of changing the bound phone: the user types a new number into the cet_ident_code
 * field, which a watcher keeps to 11 characters. Tapping next checks that the number is non-empty
 * and 11 long, then checkPhoneNum sends it to the presenter and shows a loading dialog. The reply
 * arrives on EventBus tag check_phone_num. On status 0 it opens GetPhoneCodeActivity with type
 * get_phonecode_type_two and the number. EventBus registration in onCreate is paired with
 * unregister in onDestroy.
 */
package cn.alvirex.fenqi.mvp.user.modifyphone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.view.CommonView;
import cn.alvirex.fenqi.mvp.common.widget.ClearEditText;
import cn.alvirex.fenqi.mvp.common.widget.dialog.LoadingDialog;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.user.modifyphone.ui.presenter.CheckPhoneNumPresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 修改手机号
 */

public class ModifyPhoneNumActivity extends BaseActivity<CheckPhoneNumPresenter>
		implements CommonView {
	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@BindView(R.id.toolbar_back)
	RelativeLayout toolbarBack;
	@BindView(R.id.modify_phone_next)
	TextView mModifyPhoneNext;
	/**
	 * Despite its name this field holds the phone number; onClick, checkPhoneNum and
	 * jumpToGetPhoneCode all read it.
	 */
	@BindView(R.id.cet_ident_code)
	ClearEditText metIdentCode;

	private RxPermissions rxPermissions;

	/**
	 * Captured in beforeTextChanged and compared with maxPhoneLength in afterTextChanged.
	 */
	private CharSequence previousText;
	//获取光标开始位置
	private int selectionStart;
	//获取光标结束位置
	private int selectionEnd;
	//最大输入长度
	private int maxPhoneLength = 11;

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

	@Override
	public CheckPhoneNumPresenter obtainPresenter() {
		return buildPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}


	@Override
	public void initData(Bundle savedInstanceState) {
		mToolbarTitle.setText(getResources().getString(R.string.modify_phone_title));
		//添加监听
		setupInputWatcher();
	}


	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_modity_phone_num;
	}


	/**
	 * 创建presenter
	 */
	public CheckPhoneNumPresenter buildPresenter() {
		rxPermissions = new RxPermissions(this);
		// Passes the application context, not the activity, as the presenter's context.
		return new CheckPhoneNumPresenter(ArtUtils.obtainAppComponentFromContext(this), getApplicationContext(), rxPermissions);
	}


	@OnClick({R.id.modify_phone_next})
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.modify_phone_next:   // 下一步
				// Validation mirrors the picture-code screen: the number must be non-empty and
				// exactly 11 characters.
				String phoneNum = metIdentCode.getText().toString().trim();

				if (phoneNum == null || TextUtils.isEmpty(phoneNum)) {
					ToastUtil.show(getApplicationContext(), "请输入手机号");
					return;
				}
				if (phoneNum.length() != 11) {
					ToastUtil.show(getApplicationContext(), "手机号格式错误");
					return;
				}
				checkPhoneNum();
				break;

		}
	}

	private void jumpToGetPhoneCode() {
		Intent intent = new Intent(this, GetPhoneCodeActivity.class);

		intent.putExtra("get_phonecode_type", "get_phonecode_type_two");
		intent.putExtra("get_phone_num", metIdentCode.getText().toString().trim());
		startActivity(intent);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		rxPermissions = null;
		ToastUtil.cancel();
		EventBus.getDefault().unregister(this);
	}

	private void checkPhoneNum() {
		mPresenter.checkPhoneNum(metIdentCode.getText().toString().trim());
		// The dialog is shown after the request is sent and is dismissed in onPhoneNumChecked.
		LoadingDialog.getInstance().show(this, getResources().getString(R.string.loading_quset));
	}

	@Subscriber(tag = "check_phone_num")
	private void onPhoneNumChecked(User data) {
		LoadingDialog.getInstance().dismiss();
		// The status text is shown on success as well as on failure.
		ToastUtil.show(getApplicationContext(), "" + data.getStatus_text());
		if (data.getStatus().equals("0")) {  // 获取成功
			jumpToGetPhoneCode();
		}
	}

	/**
	 * 手机号输入监听
	 */
	private void setupInputWatcher() {
		metIdentCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				previousText = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only warns; afterTextChanged does the trimming.
				if (s.toString().trim().length() > maxPhoneLength) {
					ToastUtil.show(getApplicationContext(), "手机号不能超过11位");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				//获取光标开始位置
				selectionStart = metIdentCode.getSelectionStart();
				//获取光标结束位置
				selectionEnd = metIdentCode.getSelectionEnd();
				//当输入的字符大于maxPhoneLength时，处理删除逻辑
				if (previousText.length() > maxPhoneLength) {
					// Cuts the overflow just before the cursor, e.g. length 12 with the cursor at
					// 12 gives startPosition 11 and deletes one character.
					int startPosition = selectionEnd - (previousText.length() - maxPhoneLength);
					s.delete(startPosition, selectionEnd);
				}
			}
		});
	}
}
