/*
 * ButterKnife binding for MyFragment: the constructor finds each view in the inflated layout,
 * assigns the annotated fields and routes clicks on the five @OnClick views to MyFragment.onClick,
 * and unbind undoes both steps. findRequiredView and findRequiredViewAsType throw if an id is
 * missing or has the wrong type, so a layout mismatch shows up as soon as the view is bound.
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
import cn.alvirex.fenqi.mvp.common.widget.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private MyFragment target;

    /**
     * Each of these views is kept only so unbind can remove the click listener added to it.
     */
    private View viewMyId;
    private View viewAvator;
    private View viewExit;
    private View viewMessage;
    private View viewAbout;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // The field and the click listener share one lookup; the description string names both in
        // the error thrown if the view is absent.
        view = Utils.findRequiredView(source, R.id.tv_my_id, "field 'mId' and method 'onClick'");
        target.mId = Utils.castView(view, R.id.tv_my_id, "field 'mId'", TextView.class);
        viewMyId = view;
        // DebouncingOnClickListener drops further clicks until its posted reset has run on the
        // main thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a listener are looked up and cast in a single call.
        target.mAvatorBg = Utils.findRequiredViewAsType(source, R.id.rk_avator_bg, "field 'mAvatorBg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_my_avator, "field 'mAvator' and method 'onClick'");
        target.mAvator = Utils.castView(view, R.id.iv_my_avator, "field 'mAvator'", CircleImageView.class);
        viewAvator = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mDotMessage = Utils.findRequiredViewAsType(source, R.id.iv_dot_message, "field 'mDotMessage'", ImageView.class);
        target.mDotAbout = Utils.findRequiredViewAsType(source, R.id.iv_dot_about, "field 'mDotAbout'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_exit_current, "field 'mExit' and method 'onClick'");
        target.mExit = Utils.castView(view, R.id.ll_exit_current, "field 'mExit'", LinearLayout.class);
        viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_my_message and ll_about_ymj have no field in the fragment; only their listeners are
        // bound.
        view = Utils.findRequiredView(source, R.id.ll_my_message, "method 'onClick'");
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about_ymj, "method 'onClick'");
        viewAbout = view;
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
        MyFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no view references, so its methods that touch views must
        // not run.
        target.mId = null;
        target.mAvatorBg = null;
        target.mAvator = null;
        target.mDotMessage = null;
        target.mDotAbout = null;
        target.mExit = null;

        // Removing each listener breaks the reference from the view back to the fragment.
        viewMyId.setOnClickListener(null);
        viewMyId = null;
        viewAvator.setOnClickListener(null);
        viewAvator = null;
        viewExit.setOnClickListener(null);
        viewExit = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
    }
}
