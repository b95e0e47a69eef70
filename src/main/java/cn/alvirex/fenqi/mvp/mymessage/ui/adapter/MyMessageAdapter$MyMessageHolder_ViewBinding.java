/*
 * Connects a MyMessageHolder to the six views of its row. The constructor looks each one up by id
 * under source, checks its type and stores it in the matching holder field. unbind drops all six
 * references.
 */
package cn.alvirex.fenqi.mvp.mymessage.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;

public class MyMessageAdapter$MyMessageHolder_ViewBinding implements Unbinder {
  private MyMessageAdapter.MyMessageHolder target;

  @UiThread
  public MyMessageAdapter$MyMessageHolder_ViewBinding(MyMessageAdapter.MyMessageHolder target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent from source or the view has
    // a different class, so the row layout must contain all six ids with these view types.
    target.mType = Utils.findRequiredViewAsType(source, R.id.item_tv_message_type, "field 'mType'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.item_tv_message_status, "field 'mStatus'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.item_tv_message_content, "field 'mContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_tv_message_time, "field 'mTime'", TextView.class);
    target.mDot = Utils.findRequiredViewAsType(source, R.id.item_iv_message_dot, "field 'mDot'", ImageView.class);
    target.mRlMessage = Utils.findRequiredViewAsType(source, R.id.rl_item_message, "field 'mRlMessage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageAdapter.MyMessageHolder target = this.target;
    // Nulling target before the fields makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mType = null;
    target.mStatus = null;
    target.mContent = null;
    target.mTime = null;
    target.mDot = null;
    target.mRlMessage = null;
  }
}
