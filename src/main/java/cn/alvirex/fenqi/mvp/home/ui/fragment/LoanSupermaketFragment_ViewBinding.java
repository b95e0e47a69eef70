/*
 * Binds LoanSupermaketFragment's title, loading, back-bar, no-net and progress views by id. It
 * wires the back bar and the retry button to the fragment's onClick through
 * DebouncingOnClickListener, which filters rapid repeated taps. unbind clears the fields and
 * detaches both listeners, and it may run only once.
 */
package cn.alvirex.fenqi.mvp.home.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;

public class LoanSupermaketFragment_ViewBinding implements Unbinder {
  private LoanSupermaketFragment target;

  /**
   * Kept only so unbind can remove the back bar's listener; the retry button below is held the
   * same way.
   */
  private View backBarView;

  private View retryButton;

  @UiThread
  public LoanSupermaketFragment_ViewBinding(final LoanSupermaketFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_state_title, "field 'mTitle'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    View view;
    // The back bar is both a bound field and a click target, so it is found once as a plain View
    // and cast afterwards.
    view = Utils.findRequiredView(source, R.id.iv_back_bar, "field 'mIvBackBar' and method 'onClick'");
    target.mIvBackBar = Utils.castView(view, R.id.iv_back_bar, "field 'mIvBackBar'", ImageView.class);
    backBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlnoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'mLlnoNet'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.rl_Progress, "field 'mProgress'", RelativeLayout.class);
    // The retry button has no field in the fragment and is looked up only to attach onClick.
    view = Utils.findRequiredView(source, R.id.btn_qust_net, "method 'onClick'");
    retryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanSupermaketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTextTitle = null;
    target.ll_loading = null;
    target.mIvBackBar = null;
    target.mLlnoNet = null;
    target.mProgress = null;

    // The listeners capture the fragment, so removing them stops the views from keeping the
    // fragment reachable.
    backBarView.setOnClickListener(null);
    backBarView = null;
    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
