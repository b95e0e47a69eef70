/*
 * Binds ForgetPwdActivity's six views and its two click handlers. The constructor lets the base
 * binding run first and looks up each view by id. For the captcha area and the next button it also
 * keeps the view and installs a debouncing listener that forwards to onClick. unbind reverses
 * this: it clears the fields, removes both listeners, and only then lets the base binding clear
 * its own.
 */
package cn.alvirex.fenqi.mvp.password.ui;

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

public class ForgetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPwdActivity target;

  /**
   * Kept only so unbind can detach the listener installed on this view.
   */
  private View mIdentCodeView;

  private View mNextView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.cet_phone_num, "field 'mPhone'", ClearEditText.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.cet_verifycode, "field 'mVerifyCode'", ClearEditText.class);
    target.mModifyPhoneIdentcode = Utils.findRequiredViewAsType(source, R.id.modify_phone_identcode, "field 'mModifyPhoneIdentcode'", ImageView.class);
    // The view is looked up once and used both as the mIdentCode field and as the click source.
    view = Utils.findRequiredView(source, R.id.rl_modify_phone_identcode, "field 'mIdentCode' and method 'onClick'");
    target.mIdentCode = Utils.castView(view, R.id.rl_modify_phone_identcode, "field 'mIdentCode'", RelativeLayout.class);
    mIdentCodeView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.tv_pwd_next, "field 'mNext'", TextView.class);
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPhone = null;
    target.mVerifyCode = null;
    target.mModifyPhoneIdentcode = null;
    target.mIdentCode = null;
    target.mNext = null;

    mIdentCodeView.setOnClickListener(null);
    mIdentCodeView = null;
    mNextView.setOnClickListener(null);
    mNextView = null;

    super.unbind();
  }
}
