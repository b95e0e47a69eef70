/*
 * Lets the user enter a phone number and the code shown in a picture, before the SMS-code step of
 * either changing the bound phone or recovering a password. initData sets the title from the
 * intent's type and asks the presenter for a picture code. Replies on EventBus tag
 * get_indentify_code reach two handlers: one keeps the vcode in a static field, and the other
 * draws the Base64 image. Tapping next validates the input and sends the phone, vcode, typed code
 * and type to checkVerifyCode. The check_is_phone_num reply then opens GetPhoneCodeActivity or
 * refreshes the picture, and EventBus registration in onCreate is paired with unregister in
 * onDestroy.
 */
package cn.alvirex.fenqi.mvp.user.modifyphone.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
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
import cn.alvirex.fenqi.mvp.user.modifyphone.ui.presenter.CheckISPhoneNumPresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 验证图形验证码 界面
 */

public class ModifyPhoneIdentifyCodeActivity extends BaseActivity<CheckISPhoneNumPresenter>
		implements CommonView {
	/**
	 * Flow chosen by the caller, compared against change_mobile and find_password in initData and
	 * jumpToGetPhoneCode.
	 */
	private String selectType = "";

	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@BindView(R.id.toolbar_back)
	RelativeLayout toolbarBack;
	@BindView(R.id.modify_phone_identcode)
	ImageView mModifyPhoneIdentcode;
	@BindView(R.id.modify_phone_next)
	TextView mModifyPhoneNext;
	@BindView(R.id.cet_phone_num)
	ClearEditText mCetPhoneNum;
	@BindView(R.id.cet_ident_code)
	ClearEditText metIdentCode;

	private RxPermissions rxPermissions;
	private String phoneNum;
	private String identCodeText;
	/**
	 * Captured in beforeTextChanged and read in afterTextChanged to decide how many characters to
	 * cut from the phone field.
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

	/**
	 * Delegates to buildPresenter, so the RxPermissions instance is created together with the
	 * presenter.
	 */
	@Override
	public CheckISPhoneNumPresenter obtainPresenter() {
		return buildPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// Installs the 11-character cap on the phone field as soon as the activity is created.
		setupPhoneTextWatcher();
	}

	/**
	 * 手机号输入监听
	 */
	private void setupPhoneTextWatcher() {
		mCetPhoneNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				previousText = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only warns; the actual trimming happens in afterTextChanged.
				if (s.toString().trim().length() > maxPhoneLength) {
					ToastUtil.show(getApplicationContext(), "手机号不能超过11位");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				//获取光标开始位置
				selectionStart = mCetPhoneNum.getSelectionStart();
				//获取光标结束位置
				selectionEnd = mCetPhoneNum.getSelectionEnd();
				//当输入的字符大于maxPhoneLength时，处理删除逻辑
				if (previousText.length() > maxPhoneLength) {
					// Removes the excess characters ending at the cursor, e.g. previousText length
					// 13 with the cursor at 13 gives startPosition 13 - (13 - 11) = 11, deleting
					// the range 11 to 13.
					int startPosition = selectionEnd - (previousText.length() - maxPhoneLength);
					s.delete(startPosition, selectionEnd);
				}
			}
		});
	}


	@Override
	public void initData(Bundle savedInstanceState) {
		// Values other than change_mobile and find_password leave the title as laid out.
		selectType = getIntent().getStringExtra("selectYypeModifyAndForger");
		if (selectType.equals("change_mobile")) {   // 更改手机号
			mToolbarTitle.setText("更改绑定手机号");
		} else if (selectType.equals("find_password")) {  // 找回密码
			 mToolbarTitle.setText("找回密码");
		}
		// The first picture code is requested without a loading dialog, while a tap on the picture
		// shows one, and showPictureCode dismisses it either way.
		mPresenter.requestPictureCode();
	}


	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_modify_phone_identifycode;
	}


	/**
	 * 创建presenter
	 */
	public CheckISPhoneNumPresenter buildPresenter() {
		rxPermissions = new RxPermissions(this);
		return new CheckISPhoneNumPresenter(ArtUtils.obtainAppComponentFromContext(this), this, rxPermissions);
	}


	@OnClick({R.id.modify_phone_next, R.id.rl_modify_phone_identcode})
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.modify_phone_next:   // 下一步
				// The phone must be non-empty and exactly 11 characters long; the characters
				// themselves are not checked.
				phoneNum = mCetPhoneNum.getText().toString().trim();
				if (phoneNum == null || TextUtils.isEmpty(phoneNum)) {
					ToastUtil.show(getApplicationContext(), "请输入手机号");
					return;
				}
				if (phoneNum.length() != 11) {
					ToastUtil.show(getApplicationContext(), "手机号格式错误");
					return;
				}

				identCodeText = metIdentCode.getText().toString().trim();

				if (identCodeText == null || TextUtils.isEmpty(identCodeText)) {
					ToastUtil.show(getApplicationContext(), "请输入验证码");
					return;
				}
				LoadingDialog.getInstance().show(this, getResources().getString(R.string.loading_quset));
				// Sends the vcode from the last successful picture reply, which is an empty string
				// until one arrives.
				mPresenter.checkVerifyCode(mCetPhoneNum.getText().toString().trim(),
						vcode, metIdentCode.getText().toString().trim(), selectType);
				break;
			// Tapping the picture area fetches a fresh picture code.
			case R.id.rl_modify_phone_identcode:  // 图形验证码
				LoadingDialog.getInstance().show(this, getResources().getString(R.string.loading_quset));
				mPresenter.requestPictureCode();
				break;

		}
	}

	/**
	 * Starts GetPhoneCodeActivity with a type extra matching the flow; for any other selectType
	 * nothing is started.
	 */
	private void jumpToGetPhoneCode() {
		Intent intent = new Intent(this, GetPhoneCodeActivity.class);
		if (selectType.equals("change_mobile")) {   // 更改手机号
			intent.putExtra("get_phonecode_type", "get_phonecode_type_one");
			intent.putExtra("get_phone_num", mCetPhoneNum.getText().toString().trim());
			startActivity(intent);
		} else if (selectType.equals("find_password")) {  // 找回密码
			intent.putExtra("get_phonecode_type", "get_pwdcode_type_four");
			intent.putExtra("get_phone_num", mCetPhoneNum.getText().toString().trim());
			startActivity(intent);
		}
	}


	/**
	 * Static, so the value is shared across instances of this activity; only saveVcode writes it.
	 */
	private static String vcode = "";

	/**
	 * Shares its tag with showPictureCode, so every picture-code reply reaches both; vcode changes only
	 * on status 0 with a non-null value.
	 */
	@Subscriber(tag = "get_indentify_code")
	private void saveVcode(User data) {
		if (data.getStatus().equals("0")) {  // 获取成功
			String vcode1 = data.getData().getVcode();
			if (vcode1 != null) {
				vcode = vcode1;
			}
		}
	}

	@Subscriber(tag = "get_indentify_code")
	private void showPictureCode(User data) {
		// Dismisses the loading dialog whatever the status.
		LoadingDialog.getInstance().dismiss();
		if (data.getStatus().equals("0") && !TextUtils.isEmpty(data.getData().getBase64_image())) {  // 获取成功
			Bitmap bitmap = null;
			try {
				// If decoding throws, bitmap stays null and the placeholder is shown.
				byte[] bytes = Base64.decode(data.getData().getBase64_image(), Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (Exception e) {

			}
			if (bitmap != null) {
				mModifyPhoneIdentcode.setImageBitmap(bitmap);
			} else {
				mModifyPhoneIdentcode.setImageResource(R.drawable.picture);
			}
		} else {
			if (data.getStatus_text() != null) {
				ToastUtil.show(this, "" + data.getStatus_text());
			}
			try {
				// On failure the placeholder drawable replaces the picture.
				mModifyPhoneIdentcode.setImageResource(R.drawable.picture);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点击下一步后的校验结果
	 */
	@Subscriber(tag = "check_is_phone_num")
	private void onPictureCodeChecked(User data) {
		LoadingDialog.getInstance().dismiss();
		// On success the typed code is cleared before moving on; on failure a new picture is
		// requested, which also refreshes vcode through saveVcode.
		if (data.getStatus().equals("0")) {  // 获取成功
			metIdentCode.setText("");
			jumpToGetPhoneCode();
		} else {
			mPresenter.requestPictureCode();
			ToastUtil.show(getApplicationContext(), "" + data.getStatus_text());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		rxPermissions = null;
		// Pairs with the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}
}
