/*
 * Binds SetForgetpswActivity's toolbar, submit button and password field by id (the same layout
 * as SetpswActivity), and routes submit clicks through a debouncing listener to
 * SetForgetpswActivity.onClick. unbind detaches that listener, clears the four fields, and throws
 * IllegalStateException if it is called again.
 */
package cn.alvirex.fenqi.mvp.password.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;
import cn.alvirex.fenqi.mvp.common.widget.ClearEditText;

public class SetForgetpswActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and the first unbind; the null check in unbind depends on
     * this.
     */
    private SetForgetpswActivity activityTarget;

    private View modifyPhoneNextView;

    @UiThread
    public SetForgetpswActivity_ViewBinding(SetForgetpswActivity target, View source) {
        // The base binding runs first, so its views are bound before the ones below.
        super(target, source);

        activityTarget = target;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.modify_phone_next, "field 'mModifyPhoneNext' and method 'onClick'");
        target.mModifyPhoneNext = Utils.castView(view, R.id.modify_phone_next, "field 'mModifyPhoneNext'", TextView.class);
        // Kept apart from target.mModifyPhoneNext because unbind clears that field before removing
        // the listener from this view.
        modifyPhoneNextView = view;
        // The debouncing listener ignores a second click that comes before it re-enables itself,
        // so a double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.metIdentCode = Utils.findRequiredViewAsType(source, R.id.cet_ident_code, "field 'metIdentCode'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        SetForgetpswActivity target = activityTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activityTarget = null;

        target.mToolbarTitle = null;
        target.toolbarBack = null;
        target.mModifyPhoneNext = null;
        target.metIdentCode = null;

        modifyPhoneNextView.setOnClickListener(null);
        modifyPhoneNextView = null;

        // The base binding is released last, after this class's own views.
        super.unbind();
    }
}
