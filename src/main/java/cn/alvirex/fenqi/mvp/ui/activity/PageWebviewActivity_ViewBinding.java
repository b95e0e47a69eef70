/*
 * Binds the views of PageWebviewActivity's layout to the activity's fields and sends taps on the
 * back and right toolbar areas to its onClick, then undoes all of it in unbind. The constructor
 * runs on the UI thread against the inflated root. unbind can run once: it nulls target, so a
 * second call throws.
 */
package cn.alvirex.fenqi.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;

import com.tencent.smtt.sdk.WebView;

public class PageWebviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PageWebviewActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's own toolbarBack field has been
   * cleared.
   */
  private View toolbarBackView;

  private View toolbarRightView;

  @UiThread
  public PageWebviewActivity_ViewBinding(final PageWebviewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    toolbarBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding them, so one quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", RelativeLayout.class);
    // Same role as toolbarBackView: both toolbar areas share the single onClick, which tells them
    // apart by the view passed in.
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wvResumeDetail = Utils.findRequiredViewAsType(source, R.id.wv_resume_detail, "field 'wvResumeDetail'", WebView.class);
    target.pbResumeDetail = Utils.findRequiredViewAsType(source, R.id.pb_resume_detail, "field 'pbResumeDetail'", ProgressBar.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PageWebviewActivity target = this.target;
    // A null target means unbind already ran, and the throw stops a second release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.toolbarBack = null;
    target.toolbarRight = null;
    target.wvResumeDetail = null;
    target.pbResumeDetail = null;
    target.ll_loading = null;

    // The listeners hold the activity through target, so they are removed before the view
    // references are dropped.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    // The base binding releases its own fields last, after this subclass's.
    super.unbind();
  }
}
