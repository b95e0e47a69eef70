/*
 * Connects the payment-record activity to its layout. It looks up the RecyclerView, the toolbar
 * title and the empty-data view by id and stores them in the activity's fields, and it sends
 * retry-button clicks to the activity's onClick. unbind undoes all of it.
 */
package cn.alvirex.fenqi.mvp.home.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;

public class AllPayRecordListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AllPayRecordListActivity target;

    private View viewBtnQustNet;

    /**
     * Each required lookup throws if the id is missing or the view has another type; the quoted
     * strings name the field or method in that error.
     */
    @UiThread
    public AllPayRecordListActivity_ViewBinding(final AllPayRecordListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mRcy = Utils.findRequiredViewAsType(source, R.id.ry_pay_record_list, "field 'mRcy'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
        target.mRlNodata = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNodata'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_qust_net, "method 'onClick'");
        viewBtnQustNet = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * A second unbind throws, because target is cleared first. The listener is removed so the
     * button no longer holds the activity.
     */
    @Override
    public void unbind() {
        AllPayRecordListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcy = null;
        target.title = null;
        target.mRlNodata = null;

        viewBtnQustNet.setOnClickListener(null);
        viewBtnQustNet = null;

        super.unbind();
    }
}
