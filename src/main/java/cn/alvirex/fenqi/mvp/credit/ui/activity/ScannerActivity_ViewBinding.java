/*
 * Binds the scanner screen's toolbar title to ScannerActivity's field after the base binding runs;
 * unbind clears it once and then unbinds the base class.
 */
package cn.alvirex.fenqi.mvp.credit.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;

public class ScannerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ScannerActivity target;

    @UiThread
    public ScannerActivity_ViewBinding(ScannerActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ScannerActivity target = this.target;
        // Calling unbind twice throws rather than clearing already-released fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;

        super.unbind();
    }
}
