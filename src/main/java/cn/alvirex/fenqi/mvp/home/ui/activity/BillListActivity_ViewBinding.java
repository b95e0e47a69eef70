/*
 * Binds the bill list activity's RecyclerView, toolbar title and empty-data view by id into its
 * fields, and sends retry-button clicks to onClick; unbind clears all of them.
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

public class BillListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BillListActivity target;

    private View viewBtnQustNet;

    /**
     * Lookups throw when an id is missing or has the wrong view type, and the quoted string names
     * the field or method in that error.
     */
    @UiThread
    public BillListActivity_ViewBinding(final BillListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mRcy = Utils.findRequiredViewAsType(source, R.id.rcy_bill_list, "field 'mRcy'", RecyclerView.class);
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
     * Clearing target first makes a second unbind throw. Removing the listener releases the
     * button's hold on the activity before the base bindings are undone.
     */
    @Override
    public void unbind() {
        BillListActivity target = this.target;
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
