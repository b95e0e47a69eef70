/*
 * Looks up each required view in the inflated source and stores it in the activity's fields, then
 * clears them again in unbind, in the reverse order of the constructor.
 */
package cn.alvirex.fenqi.mvp.about.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;

/**
 * Binds AboutActivity's title, version and update texts, and sends taps on the update row to its
 * onClick. The base binding runs first.
 */
public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutActivity target;

  private View aboutUpdateView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    // The base binding must run first so the shared views are bound before these fields;
    // findRequired* throws if a view is absent from the layout.
    super(target, source);

    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'mVersion'", TextView.class);
    target.mUpdate = Utils.findRequiredViewAsType(source, R.id.tv_about_update, "field 'mUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_about_update, "method 'onClick'");
    aboutUpdateView = view;
    // ButterKnife's DebouncingOnClickListener drops taps that arrive in quick succession, so a
    // burst of taps starts one check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mVersion = null;
    target.mUpdate = null;

    aboutUpdateView.setOnClickListener(null);
    aboutUpdateView = null;

    super.unbind();
  }
}
