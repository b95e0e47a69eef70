/*
 * Fills the four view fields of a CategoryItemHolder from its item view, and nulls them again on
 * unbind. Binding must come before setData, because bindData writes through these fields. A second
 * unbind throws IllegalStateException.
 */
package cn.alvirex.fenqi.mvp.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;

public class CategoryItemHolder_ViewBinding implements Unbinder {
  private CategoryItemHolder target;

  @UiThread
  public CategoryItemHolder_ViewBinding(CategoryItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated type,
    // and the message names the field.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvDesc = null;
    target.tvAuthor = null;
    target.tvDate = null;
  }
}
