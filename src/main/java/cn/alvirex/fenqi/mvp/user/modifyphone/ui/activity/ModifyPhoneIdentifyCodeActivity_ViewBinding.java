/*
 * Butter Knife binding for ModifyPhoneIdentifyCodeActivity. The constructor looks up each
 * annotated view by id, assigns it to the activity's fields, and routes taps on the next button
 * and the picture area to target.onClick. unbind reverses all of this, and the superclass handles
 * the base activity's bindings before and after.
 */
package cn.alvirex.fenqi.mvp.user.modifyphone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;
import cn.alvirex.fenqi.mvp.common.widget.ClearEditText;

/**
 * 画图验证码
 */

public class ModifyPhoneIdentifyCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
	private ModifyPhoneIdentifyCodeActivity target;

	/**
	 * view2131230948 holds the next button and view2131230995 holds the picture area, so unbind
	 * can detach their listeners.
	 */
	private View view2131230948;
	private View view2131230995;

	@UiThread
	public ModifyPhoneIdentifyCodeActivity_ViewBinding(ModifyPhoneIdentifyCodeActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
		target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
		target.mModifyPhoneIdentcode = Utils.findRequiredViewAsType(source, R.id.modify_phone_identcode, "field 'mModifyPhoneIdentcode'", ImageView.class);
		// A single lookup serves both the mModifyPhoneNext field and the click binding.
		view2131230948 = Utils.findRequiredView(source, R.id.modify_phone_next, "field 'mModifyPhoneNext' and method 'onClick'");
		target.mModifyPhoneNext = Utils.castView(view2131230948, R.id.modify_phone_next, "field 'mModifyPhoneNext'", TextView.class);
		view2131230948.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mCetPhoneNum = Utils.findRequiredViewAsType(source, R.id.cet_phone_num, "field 'mCetPhoneNum'", ClearEditText.class);
		target.metIdentCode = Utils.findRequiredViewAsType(source, R.id.cet_ident_code, "field 'metIdentCode'", ClearEditText.class);
		// rl_modify_phone_identcode has no field; only its click is bound.
		view2131230995 = Utils.findRequiredView(source, R.id.rl_modify_phone_identcode, "method 'onClick'");
		view2131230995.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

	}

	@Override
	public void unbind() {
		ModifyPhoneIdentifyCodeActivity target = this.target;
		// A second unbind call throws, because target was cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.mToolbarTitle = null;
		target.toolbarBack = null;
		target.mModifyPhoneIdentcode = null;
		target.mModifyPhoneNext = null;
		target.mCetPhoneNum = null;
		target.metIdentCode = null;

		// Listeners are removed so the views no longer call back into the released activity.
		view2131230948.setOnClickListener(null);
		view2131230948 = null;
		view2131230995.setOnClickListener(null);
		view2131230995 = null;

		super.unbind();
	}
}
