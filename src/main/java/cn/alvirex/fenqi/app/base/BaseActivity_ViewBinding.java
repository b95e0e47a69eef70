/*
 * ButterKnife binding that fills BaseActivity's pageNoNet and mProgress from the given root view
 * and clears them on unbind; findRequiredViewAsType fails if either id is missing.
 */
package cn.alvirex.fenqi.app.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.pageNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'pageNoNet'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.rl_Progress, "field 'mProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageNoNet = null;
    target.mProgress = null;
  }
}
