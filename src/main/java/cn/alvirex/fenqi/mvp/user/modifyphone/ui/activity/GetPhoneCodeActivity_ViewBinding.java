/*
 * Connects GetPhoneCodeActivity's fields to views found by id in the source view, and routes
 * clicks on the next button, the resend button and the no-code link to the activity's onClick. The
 * base binding runs first for the fields it handles. unbind reverses all of it: it clears the
 * activity's fields, detaches the three click listeners and then lets the base binding release its
 * part.
 */
package cn.alvirex.fenqi.mvp.user.modifyphone.ui.activity;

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

public class GetPhoneCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GetPhoneCodeActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View modifyPhoneNextView;

  private View timeBtnView;

  private View noCodeView;

  @UiThread
  public GetPhoneCodeActivity_ViewBinding(final GetPhoneCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    // The lookup fails if the id is missing, and castView then fails if the view is not of the
    // given type.
    view = Utils.findRequiredView(source, R.id.modify_phone_next, "field 'mModifyPhoneNext' and method 'onClick'");
    target.mModifyPhoneNext = Utils.castView(view, R.id.modify_phone_next, "field 'mModifyPhoneNext'", TextView.class);
    modifyPhoneNextView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession before it
    // forwards to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.metIdentCode = Utils.findRequiredViewAsType(source, R.id.cet_ident_code, "field 'metIdentCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.register_code_time_btn, "field 'mTimeBtn' and method 'onClick'");
    target.mTimeBtn = Utils.castView(view, R.id.register_code_time_btn, "field 'mTimeBtn'", Button.class);
    timeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_phone_code, "field 'mSmallTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_code, "field 'mtvNoCode' and method 'onClick'");
    target.mtvNoCode = Utils.castView(view, R.id.tv_no_code, "field 'mtvNoCode'", TextView.class);
    noCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GetPhoneCodeActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.toolbarBack = null;
    target.mModifyPhoneNext = null;
    target.metIdentCode = null;
    target.mTimeBtn = null;
    target.mSmallTitle = null;
    target.mtvNoCode = null;

    modifyPhoneNextView.setOnClickListener(null);
    modifyPhoneNextView = null;
    timeBtnView.setOnClickListener(null);
    timeBtnView = null;
    noCodeView.setOnClickListener(null);
    noCodeView = null;

    // The base binding is released last, after this class's fields and listeners.
    super.unbind();
  }
}
