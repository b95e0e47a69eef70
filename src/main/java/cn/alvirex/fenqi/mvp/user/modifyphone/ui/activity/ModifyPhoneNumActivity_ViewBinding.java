/*
 * Butter Knife binding for ModifyPhoneNumActivity: the constructor finds the toolbar views, the
 * next button and the phone input by id, and sends next-button taps to target.onClick. unbind
 * clears those fields and the listener, then lets the superclass finish.
 */
package cn.alvirex.fenqi.mvp.user.modifyphone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;
import cn.alvirex.fenqi.mvp.common.widget.ClearEditText;

public class ModifyPhoneNumActivity_ViewBinding extends BaseActivity_ViewBinding {
	private ModifyPhoneNumActivity target;

	/**
	 * The next button is kept so unbind can remove its listener.
	 */
	private View view2131230948;

	@UiThread
	public ModifyPhoneNumActivity_ViewBinding(ModifyPhoneNumActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
		target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
		view2131230948 = Utils.findRequiredView(source, R.id.modify_phone_next, "field 'mModifyPhoneNext' and method 'onClick'");
		target.mModifyPhoneNext = Utils.castView(view2131230948, R.id.modify_phone_next, "field 'mModifyPhoneNext'", TextView.class);
		view2131230948.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The input gets no listener here; the activity adds its own TextWatcher.
		target.metIdentCode = Utils.findRequiredViewAsType(source, R.id.cet_ident_code, "field 'metIdentCode'", ClearEditText.class);

	}

	@Override
	public void unbind() {
		ModifyPhoneNumActivity target = this.target;
		// A second unbind call throws, because target was cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.mToolbarTitle = null;
		target.toolbarBack = null;
		target.mModifyPhoneNext = null;
		target.metIdentCode = null;

		// Detaching the listener stops taps from reaching the released activity.
		view2131230948.setOnClickListener(null);
		view2131230948 = null;

		super.unbind();
	}
}
