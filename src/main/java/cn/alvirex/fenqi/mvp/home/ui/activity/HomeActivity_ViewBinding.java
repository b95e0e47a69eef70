/*
 * Wires HomeActivity's views after the base binding has run. Five fields are looked up by id in
 * source, and the four tab containers get listeners that forward taps to target.onClick. The
 * containers are also kept in fields so unbind can detach those listeners. unbind clears
 * everything and then runs the base unbind.
 */
package cn.alvirex.fenqi.mvp.home.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;

/**
 * Binds HomeActivity's tab labels and the loan tab icon, and sends taps on the four tabs to its
 * onClick. The base binding runs first.
 */
public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how unbind recognizes a second call.
   */
  private HomeActivity target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View tabCreditView;

  private View tabLoanView;

  private View tabPayBackView;

  private View tabMyView;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This throws if the id is missing or the view has another type; the quoted text names the
    // field in that error message.
    target.mTabCredit = Utils.findRequiredViewAsType(source, R.id.tv_tab_credit, "field 'mTabCredit'", TextView.class);
    target.mTabLoan = Utils.findRequiredViewAsType(source, R.id.tv_tab_loan, "field 'mTabLoan'", TextView.class);
    target.mTabLoanIcon = Utils.findRequiredViewAsType(source, R.id.iv_tab_loan, "field 'mTabLoanIcon'", ImageView.class);
    target.mTabPayBack = Utils.findRequiredViewAsType(source, R.id.tv_tab_pay_back, "field 'mTabPayBack'", TextView.class);
    target.mTabMy = Utils.findRequiredViewAsType(source, R.id.tv_tab_my, "field 'mTabMy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_credit, "method 'onClick'");
    tabCreditView = view;
    // The debouncing listener drops a second tap that comes too quickly, so a rapid double tap
    // switches the tab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_loan, "method 'onClick'");
    tabLoanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_pay_back, "method 'onClick'");
    tabPayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_my, "method 'onClick'");
    tabMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabCredit = null;
    target.mTabLoan = null;
    target.mTabLoanIcon = null;
    target.mTabPayBack = null;
    target.mTabMy = null;

    // Removing the listeners means the views no longer hold the activity through target.
    tabCreditView.setOnClickListener(null);
    tabCreditView = null;
    tabLoanView.setOnClickListener(null);
    tabLoanView = null;
    tabPayBackView.setOnClickListener(null);
    tabPayBackView = null;
    tabMyView.setOnClickListener(null);
    tabMyView = null;

    // The base unbind runs last, the reverse of the constructor, where the base binding runs
    // first.
    super.unbind();
  }
}
