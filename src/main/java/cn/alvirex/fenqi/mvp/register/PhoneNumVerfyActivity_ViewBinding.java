/*
 * Wires PhoneNumVerfyActivity to its layout: the constructor looks up three text views by id and
 * attaches a debouncing click listener to the confirm button, keeping that button so unbind can
 * detach it. unbind nulls the activity's fields, removes the listener, then releases the base
 * binding; a second call throws IllegalStateException because target is already null.
 */
package cn.alvirex.fenqi.mvp.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;

/**
 * Binds PhoneNumVerfyActivity's title, phone and instruction texts, and sends confirm taps to its
 * onClick. The base binding runs first.
 */
public class PhoneNumVerfyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhoneNumVerfyActivity target;

  private View verfyConfirmView;

  @UiThread
  public PhoneNumVerfyActivity_ViewBinding(final PhoneNumVerfyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_verfy_phone, "field 'mPhone'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_verfy_tip, "field 'mTip'", TextView.class);
    // The button has no field on the activity, only the onClick method, so verfyConfirmView is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_verfy_confirm, "method 'onClick'");
    verfyConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneNumVerfyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mPhone = null;
    target.mTip = null;

    verfyConfirmView.setOnClickListener(null);
    verfyConfirmView = null;

    super.unbind();
  }
}
