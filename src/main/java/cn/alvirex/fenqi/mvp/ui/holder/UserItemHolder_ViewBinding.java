/*
 * Wires UserItemHolder's avatar and name fields to the row's views by id, and unbind sets those
 * fields back to null.
 */
package cn.alvirex.fenqi.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;

public class UserItemHolder_ViewBinding implements Unbinder {
  private UserItemHolder target;

  @UiThread
  public UserItemHolder_ViewBinding(UserItemHolder target, View source) {
    this.target = target;

    // Each lookup fails if no view has that id or if the view is not of the expected type.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserItemHolder target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
  }
}
