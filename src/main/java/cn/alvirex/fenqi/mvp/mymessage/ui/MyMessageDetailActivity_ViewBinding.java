/*
 * Binds MyMessageDetailActivity's five views and wires the view-details link and the toolbar
 * message view to the activity's onClick through debouncing listeners. unbind nulls every bound
 * field, detaches both listeners and then lets the base class clear its own bindings; calling it
 * twice throws.
 */
package cn.alvirex.fenqi.mvp.mymessage.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;
import cn.alvirex.fenqi.mvp.common.widget.SDAdaptiveTextView;

public class MyMessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
	private MyMessageDetailActivity target;
	private View viewToSee;
	/**
	 * Both clickable views are kept so unbind can remove their listeners.
	 */
	private View viewToolbarMessage;

	@UiThread public MyMessageDetailActivity_ViewBinding(MyMessageDetailActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_content, "field 'mContent'", SDAdaptiveTextView.class);
		target.mRyDetail = Utils.findRequiredViewAsType(source, R.id.ry_message_detail, "field 'mRyDetail'", RecyclerView.class);
		View view;
		// Each clickable view is looked up once and then cast, because the same view serves both a
		// field and the click handler.
		view = Utils.findRequiredView(source, R.id.tv_to_see, "field 'mTosee' and method 'onClick'");
		target.mTosee = Utils.castView(view, R.id.tv_to_see, "field 'mTosee'", TextView.class);
		viewToSee = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.toolbar_message, "field 'mAllRead' and method 'onClick'");
		target.mAllRead = Utils.castView(view, R.id.toolbar_message, "field 'mAllRead'", TextView.class);
		viewToolbarMessage = view;
		// Both listeners call the same onClick, which tells them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override public void unbind() {
		MyMessageDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mContent = null;
		target.mRyDetail = null;
		target.mTosee = null;
		target.mTitle = null;
		target.mAllRead = null;

		// Removing the listeners drops the views' references to the activity, which each listener
		// captured.
		viewToSee.setOnClickListener(null);
		viewToSee = null;
		viewToolbarMessage.setOnClickListener(null);
		viewToolbarMessage = null;

		super.unbind();
	}
}
