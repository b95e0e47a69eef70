/*
 * Connects LoginActivity to its layout. Each field is looked up by id in the source view and cast
 * to its declared type. The login, code and no-code views get debouncing click listeners that all
 * forward to the activity's onClick, passing the clicked view so onClick can tell them apart by
 * id. unbind may run only once after the constructor; it nulls the activity's view fields, which
 * is why the activity's callbacks null-check views.
 */
package cn.alvirex.fenqi.mvp.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;
import cn.alvirex.fenqi.mvp.common.widget.ClearEditText;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind and used to detect a second unbind call.
   */
  private LoginActivity activity;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View loginView;
  private View timeButtonView;
  private View noCodeView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);
    this.activity = target;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mPhone'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mPwd'", ClearEditText.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    View view;
    // The view is looked up once and used for both the mLogin field and the click binding, which
    // is why the message names both.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'onClick'");
    target.mLogin = Utils.castView(view, R.id.btn_login, "field 'mLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_code_time_btn, "field 'mTimeBtn' and method 'onClick'");
    target.mTimeBtn = Utils.castView(view, R.id.register_code_time_btn, "field 'mTimeBtn'", Button.class);
    timeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_code, "field 'mtvNoCode' and method 'onClick'");
    target.mtvNoCode = Utils.castView(view, R.id.tv_no_code, "field 'mtvNoCode'", TextView.class);
    noCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.activity;
    // A second unbind throws, because the first call already nulled activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.mPhone = null;
    target.mPwd = null;
    target.mToolbarTitle = null;
    target.mLogin = null;
    target.mTimeBtn = null;
    target.mtvNoCode = null;

    // Listeners are detached so the views stop referring to the activity after unbinding.
    loginView.setOnClickListener(null);
    loginView = null;
    timeButtonView.setOnClickListener(null);
    timeButtonView = null;
    noCodeView.setOnClickListener(null);
    noCodeView = null;

    super.unbind();
  }
}
