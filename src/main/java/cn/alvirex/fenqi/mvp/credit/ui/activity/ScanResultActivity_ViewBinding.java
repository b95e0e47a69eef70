/*
 * Binds the scan-result screen's views to the fields of a ScanResultActivity and sends clicks on
 * the toolbar back button, the toolbar right button and the btn_qust_net button to the activity's
 * onClick. The constructor runs the base binding first and then looks up each view by ID. Every
 * lookup is required, so the layout must contain all these IDs. unbind reverses the work once: it
 * nulls the activity's fields, detaches the three click listeners and then lets the base class
 * clear its own bindings.
 */
package cn.alvirex.fenqi.mvp.credit.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;

import com.tencent.smtt.sdk.WebView;

public class ScanResultActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity until unbind and is null afterwards, so it tells whether the bindings are
     * still live.
     */
    private ScanResultActivity target;

    /**
     * The three click-bearing views are kept here only so unbind can remove their listeners; the
     * activity's own fields are nulled separately.
     */
    private View viewToolbarBack;

    private View viewToolbarRight;

    private View viewBtnQustNet;

    @UiThread
    public ScanResultActivity_ViewBinding(final ScanResultActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // The view is looked up once as a plain View so the same instance can be cast into the
        // field and also receive the click listener.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClick'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
        viewToolbarBack = view;
        // The debouncing listener drops a second click that arrives right after the first, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", RelativeLayout.class);
        viewToolbarRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.wvResumeDetail = Utils.findRequiredViewAsType(source, R.id.wv_resume_detail, "field 'wvResumeDetail'", WebView.class);
        target.pbResumeDetail = Utils.findRequiredViewAsType(source, R.id.pb_resume_detail, "field 'pbResumeDetail'", ProgressBar.class);
        target.miv_scan_fiald = Utils.findRequiredViewAsType(source, R.id.iv_scan_fiald, "field 'miv_scan_fiald'", ImageView.class);
        target.mtv_scan_title = Utils.findRequiredViewAsType(source, R.id.tv_scan_title, "field 'mtv_scan_title'", TextView.class);
        target.mtv_scan_src = Utils.findRequiredViewAsType(source, R.id.tv_scan_src, "field 'mtv_scan_src'", TextView.class);
        target.mPhoneServer = Utils.findRequiredViewAsType(source, R.id.tv_phone_server, "field 'mPhoneServer'", TextView.class);
        target.mFlWebview = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'mFlWebview'", FrameLayout.class);
        // This button gets only a click listener and no field on the activity, so the view
        // reference kept here is the only one.
        view = Utils.findRequiredView(source, R.id.btn_qust_net, "method 'onClick'");
        viewBtnQustNet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScanResultActivity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.toolbarBack = null;
        target.toolbarRight = null;
        target.wvResumeDetail = null;
        target.pbResumeDetail = null;
        target.miv_scan_fiald = null;
        target.mtv_scan_title = null;
        target.mtv_scan_src = null;
        target.mPhoneServer = null;
        target.mFlWebview = null;

        // Listeners are detached so the views no longer hold anonymous listeners that reference
        // the activity after unbinding.
        viewToolbarBack.setOnClickListener(null);
        viewToolbarBack = null;
        viewToolbarRight.setOnClickListener(null);
        viewToolbarRight = null;
        viewBtnQustNet.setOnClickListener(null);
        viewBtnQustNet = null;

        // The base class is unbound last, after this subclass's own fields and listeners are
        // cleared.
        super.unbind();
    }
}
