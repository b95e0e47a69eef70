/*
 * Binds UserNameActivity's toolbar, submit button and name input by ID, and sends submit clicks to
 * the activity's onClick. The submit view is kept so that unbind can remove its listener; unbind
 * clears the bound fields, may run only once, and calls the base unbind last.
 */
package cn.alvirex.fenqi.mvp.user.setting.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;
import cn.alvirex.fenqi.mvp.common.widget.ClearEditText;

public class UserNameActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UserNameActivity target;

    private View viewModifyPhoneNext;

    @UiThread
    public UserNameActivity_ViewBinding(final UserNameActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
        // A single lookup serves both the mModifyPhoneNext field and the click handler. castView
        // then checks that the view is a TextView, and fails with the field name if it is not.
        view = Utils.findRequiredView(source, R.id.modify_phone_next, "field 'mModifyPhoneNext' and method 'onClick'");
        target.mModifyPhoneNext = Utils.castView(view, R.id.modify_phone_next, "field 'mModifyPhoneNext'", TextView.class);
        viewModifyPhoneNext = view;
        // The debouncing listener ignores a repeat tap until the first has been handled, which
        // keeps a double tap from sending the update twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.metIdentCode = Utils.findRequiredViewAsType(source, R.id.cet_ident_code, "field 'metIdentCode'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        UserNameActivity target = this.target;
        // Reaching this line a second time throws, because the target was set to null on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.toolbarBack = null;
        target.mModifyPhoneNext = null;
        target.metIdentCode = null;

        viewModifyPhoneNext.setOnClickListener(null);
        viewModifyPhoneNext = null;

        super.unbind();
    }
}
