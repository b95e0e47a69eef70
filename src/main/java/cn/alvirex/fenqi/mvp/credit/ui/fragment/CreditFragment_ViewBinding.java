/*
 * Binds the views of a CreditFragment layout to the fragment's fields, and routes clicks on four
 * containers to the fragment's onClick. The constructor looks up each required view by id inside
 * source and assigns five fields on the target. It keeps the four clickable views in its own
 * fields so that unbind can detach their listeners later. unbind clears the target first, so it
 * can run only once.
 */
package cn.alvirex.fenqi.mvp.credit.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.mvp.common.widget.BannerView;

public class CreditFragment_ViewBinding implements Unbinder {
  private CreditFragment target;

  /**
   * These four views are held here only so that unbind can remove their click listeners; none of
   * them is written to a field of the fragment.
   */
  private View viewConfirmWaiting;

  private View viewAuditWaiting;

  private View viewLoanWaiting;

  private View viewYmfApply;

  @UiThread
  public CreditFragment_ViewBinding(final CreditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the message names the field, so a layout mismatch fails at bind time.
    target.mYMFiv_attachments_status = Utils.findRequiredViewAsType(source, R.id.iv_ymf_attachments_status, "field 'mYMFiv_attachments_status'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.credit_banner, "field 'banner'", BannerView.class);
    target.mYMFCount = Utils.findRequiredViewAsType(source, R.id.tv_ymf_count, "field 'mYMFCount'", TextView.class);
    target.mYMFCountName = Utils.findRequiredViewAsType(source, R.id.tv_ymf_count_name, "field 'mYMFCountName'", TextView.class);
    target.mIv_actiivty = Utils.findRequiredViewAsType(source, R.id.ymf_iv_activity, "field 'mIv_actiivty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_confirm_waiting, "method 'onClick'");
    viewConfirmWaiting = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been posted
    // through, so quick repeated taps reach onClick once; all four views call the same
    // target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audit_waiting, "method 'onClick'");
    viewAuditWaiting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_loan_waiting, "method 'onClick'");
    viewLoanWaiting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ymf_apply_lion, "method 'onClick'");
    viewYmfApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditFragment target = this.target;
    // A second unbind fails here with a clear message, instead of dereferencing the nulled fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYMFiv_attachments_status = null;
    target.banner = null;
    target.mYMFCount = null;
    target.mYMFCountName = null;
    target.mIv_actiivty = null;

    // Listeners are removed before the references are dropped, so these views no longer hold the
    // anonymous listeners, which capture target.
    viewConfirmWaiting.setOnClickListener(null);
    viewConfirmWaiting = null;
    viewAuditWaiting.setOnClickListener(null);
    viewAuditWaiting = null;
    viewLoanWaiting.setOnClickListener(null);
    viewLoanWaiting = null;
    viewYmfApply.setOnClickListener(null);
    viewYmfApply = null;
  }
}
