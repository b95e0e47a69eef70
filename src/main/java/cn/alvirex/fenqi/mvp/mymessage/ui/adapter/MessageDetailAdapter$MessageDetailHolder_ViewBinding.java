/*
 * Fills a MessageDetailHolder's two TextView fields from its row view and clears them again on
 * unbind.
 */
package cn.alvirex.fenqi.mvp.mymessage.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;

public class MessageDetailAdapter$MessageDetailHolder_ViewBinding implements Unbinder {
  private MessageDetailAdapter.MessageDetailHolder target;

  @UiThread
  public MessageDetailAdapter$MessageDetailHolder_ViewBinding(MessageDetailAdapter.MessageDetailHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and fails, naming the quoted field, if
    // the view is missing or is not a TextView.
    target.mKey = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_key, "field 'mKey'", TextView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_value, "field 'mValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailAdapter.MessageDetailHolder target = this.target;
    // target is nulled before the fields, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKey = null;
    target.mValue = null;
  }
}
