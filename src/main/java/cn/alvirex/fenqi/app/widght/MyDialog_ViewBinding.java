/*
 * ButterKnife binding that assigns MyDialog's three TextViews from the given root view and nulls
 * them on unbind; a missing id makes findRequiredViewAsType fail during construction.
 */
package cn.alvirex.fenqi.app.widght;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;

public class MyDialog_ViewBinding implements Unbinder {
  private MyDialog target;

  @UiThread
  public MyDialog_ViewBinding(MyDialog target, View source) {
    this.target = target;

    target.mTextViewGallery = Utils.findRequiredViewAsType(source, R.id.tv_to_gallery, "field 'mTextViewGallery'", TextView.class);
    target.mTextViewTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_take_photo, "field 'mTextViewTakePhoto'", TextView.class);
    target.mTextViewCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTextViewCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDialog target = this.target;
    // Unbinding twice throws because target is cleared after the first call, and the nulled views
    // must not be used afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewGallery = null;
    target.mTextViewTakePhoto = null;
    target.mTextViewCancel = null;
  }
}
