/*
 * Wires RegisterActivity's views and clicks. The constructor finds each required view by id in the
 * source view and stores it in the activity's fields. For the three clickable views it also
 * attaches a debouncing listener that forwards to RegisterActivity.onClick. Those three views are
 * kept here so that unbind can detach their listeners. unbind clears every field and listener
 * once, and a second call throws IllegalStateException.
 */
package cn.alvirex.fenqi.mvp.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;
import cn.alvirex.fenqi.mvp.common.widget.ClearEditText;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until the first unbind; it also serves as the marker that
     * bindings are still live.
     */
    private RegisterActivity activityTarget;

    private View modifyPhoneNextView;
    private View timeBtnView;
    private View noCodeView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        super(target, source);

        activityTarget = target;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
        // findRequiredView fails with the quoted description if the layout lacks the id, and
        // castView fails the same way when the view is not of the requested type.
        View view = Utils.findRequiredView(source, R.id.modify_phone_next, "field 'mModifyPhoneNext' and method 'onClick'");
        target.mModifyPhoneNext = Utils.castView(view, R.id.modify_phone_next, "field 'mModifyPhoneNext'", TextView.class);
        modifyPhoneNextView = view;
        // The debouncing listener ignores a click that follows another too closely, so a quick
        // double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.metIdentPhone = Utils.findRequiredViewAsType(source, R.id.cet_ident_phone, "field 'metIdentPhone'", ClearEditText.class);
        target.mtvRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.tv_register_agreement, "field 'mtvRegisterAgreement'", TextView.class);
        target.metIdentCode = Utils.findRequiredViewAsType(source, R.id.cet_ident_code, "field 'metIdentCode'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.register_code_time_btn, "field 'mTimeBtn' and method 'onClick'");
        target.mTimeBtn = Utils.castView(view, R.id.register_code_time_btn, "field 'mTimeBtn'", Button.class);
        timeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no_code, "field 'mtvNoCode' and method 'onClick'");
        target.mtvNoCode = Utils.castView(view, R.id.tv_no_code, "field 'mtvNoCode'", TextView.class);
        noCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads and clears activityTarget first, so a repeated call hits the exception instead of
        // clearing the fields twice.
        RegisterActivity target = activityTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activityTarget = null;

        target.mToolbarTitle = null;
        target.toolbarBack = null;
        target.mModifyPhoneNext = null;
        target.metIdentPhone = null;
        target.mtvRegisterAgreement = null;
        target.metIdentCode = null;
        target.mTimeBtn = null;
        target.mtvNoCode = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        modifyPhoneNextView.setOnClickListener(null);
        modifyPhoneNextView = null;
        timeBtnView.setOnClickListener(null);
        timeBtnView = null;
        noCodeView.setOnClickListener(null);
        noCodeView = null;

        // The superclass bindings are released last.
        super.unbind();
    }
}
