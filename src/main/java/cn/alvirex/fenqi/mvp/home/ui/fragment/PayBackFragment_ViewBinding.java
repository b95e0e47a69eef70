/*
 * ButterKnife binding for PayBackFragment: it assigns the four TextView fields from the inflated
 * layout and attaches a debounced listener to each of the eight clickable rows, all forwarding to
 * PayBackFragment.onClick. A missing or mistyped id throws at bind time. unbind clears the fields
 * and listeners, and it throws if called twice.
 */
package cn.alvirex.fenqi.mvp.home.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;

public class PayBackFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null target means the bindings are already gone.
   */
  private PayBackFragment target;

  /**
   * One field per clickable row, held only so unbind can detach its listener; these rows have no
   * field in the fragment.
   */
  private View viewCheckAll;
  private View viewOutOfAccount;
  private View viewExpect;
  private View viewBackAll;
  private View viewPayRecord;
  private View viewOnePayRecord;
  private View viewThreePayRecord;
  private View viewSixPayRecord;

  @UiThread
  public PayBackFragment_ViewBinding(final PayBackFragment target, View source) {
    this.target = target;

    View view;
    // Field-only views are found and cast in one call; none of these four gets a listener, since
    // taps are bound on the row ids below.
    target.mOutOfAccount = Utils.findRequiredViewAsType(source, R.id.tv_out_of_account, "field 'mOutOfAccount'", TextView.class);
    target.mExpect = Utils.findRequiredViewAsType(source, R.id.tv_expect, "field 'mExpect'", TextView.class);
    target.mBackAll = Utils.findRequiredViewAsType(source, R.id.tv_back_all, "field 'mBackAll'", TextView.class);
    // mTitle is bound as required, so the null check in initView only matters after unbind.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_state_title, "field 'mTitle'", TextView.class);
    // For each row the binding looks up the view, keeps the reference and attaches a listener that
    // passes the clicked view, so onClick can switch on its id.
    view = Utils.findRequiredView(source, R.id.rl_check_all, "method 'onClick'");
    viewCheckAll = view;
    // The debounce flag is shared by all DebouncingOnClickListener instances, so a second tap on
    // any row before the reset has run is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_out_of_account, "method 'onClick'");
    viewOutOfAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_expect, "method 'onClick'");
    viewExpect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_all, "method 'onClick'");
    viewBackAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_record, "method 'onClick'");
    viewPayRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_one_pay_record, "method 'onClick'");
    viewOnePayRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_three_pay_record, "method 'onClick'");
    viewThreePayRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_six_pay_record, "method 'onClick'");
    viewSixPayRecord = view;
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
    PayBackFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so loadRefunds and showRefunds must not
    // write to them after unbind.
    target.mOutOfAccount = null;
    target.mExpect = null;
    target.mBackAll = null;
    target.mTitle = null;

    // Detaching each listener removes the reference from the row back to the fragment.
    viewCheckAll.setOnClickListener(null);
    viewCheckAll = null;
    viewOutOfAccount.setOnClickListener(null);
    viewOutOfAccount = null;
    viewExpect.setOnClickListener(null);
    viewExpect = null;
    viewBackAll.setOnClickListener(null);
    viewBackAll = null;
    viewPayRecord.setOnClickListener(null);
    viewPayRecord = null;
    viewOnePayRecord.setOnClickListener(null);
    viewOnePayRecord = null;
    viewThreePayRecord.setOnClickListener(null);
    viewThreePayRecord = null;
    viewSixPayRecord.setOnClickListener(null);
    viewSixPayRecord = null;
  }
}
