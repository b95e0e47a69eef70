/*
 * Binds MyMessageActivity's views from the inflated layout and routes clicks on the toolbar
 * message view to its onClick through a debouncing listener. The constructor fills the activity's
 * fields, and unbind reverses this by nulling the fields, detaching the listener and finally
 * clearing the base class bindings.
 */
package cn.alvirex.fenqi.mvp.mymessage.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;

public class MyMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
	private MyMessageActivity target;
	/**
	 * Held so unbind can remove the click listener.
	 */
	private View viewToolbarMessage;

	@UiThread public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_message_list, "field 'mRecyclerView'", RecyclerView.class);
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
		View view;
		// One lookup serves both the field and the click handler, so the view is fetched untyped
		// and cast afterwards.
		view = Utils.findRequiredView(source, R.id.toolbar_message, "field 'mMessageView' and method 'onClick'");
		target.mMessageView = Utils.castView(view, R.id.toolbar_message, "field 'mMessageView'", TextView.class);
		viewToolbarMessage = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
        target.mNoMessage = Utils.findRequiredViewAsType(source, R.id.no_message, "field 'mNoMessage'", RelativeLayout.class);
	}

	@Override public void unbind() {
		MyMessageActivity target = this.target;
		// A second unbind throws, since the first one clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mTitle = null;
		target.mMessageView = null;
        target.mNoMessage = null;

		viewToolbarMessage.setOnClickListener(null);
		viewToolbarMessage = null;

		super.unbind();
	}
}
