/*
 * Binds UserDateActivity's views after the base binding runs: it looks up the toolbar title, back
 * button, avatar, gender text and name text by ID, and sends clicks on the header, name and gender
 * rows to the activity's single onClick. The three clickable rows are kept in fields so that
 * unbind can detach their listeners. unbind works only once and must follow construction; it
 * clears the activity's fields before the base class unbinds.
 */
package cn.alvirex.fenqi.mvp.user.setting.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity_ViewBinding;
import cn.alvirex.fenqi.mvp.common.widget.CircleImageView;

public class UserDateActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UserDateActivity target;

    /**
     * These rows are held only so that unbind can remove their click listeners later.
     */
    private View viewPersonHeader;
    private View viewPersonName;
    private View viewPersonGender;

    @UiThread
    public UserDateActivity_ViewBinding(final UserDateActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is missing from the layout or the view has a
        // different type, so a layout change fails here at once.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
        target.ci = Utils.findRequiredViewAsType(source, R.id.ci, "field 'ci'", CircleImageView.class);
        target.mGender = Utils.findRequiredViewAsType(source, R.id.person_gender_text, "field 'mGender'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.person_name_text, "field 'mName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_person_header, "method 'onClick'");
        viewPersonHeader = view;
        // All three rows share target.onClick, which must tell them apart by the clicked view's
        // ID. The debouncing listener drops a repeat click until the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_person_name, "method 'onClick'");
        viewPersonName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_person_gender, "method 'onClick'");
        viewPersonGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserDateActivity target = this.target;
        // A second unbind reaches this line with a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.toolbarBack = null;
        target.ci = null;
        target.mGender = null;
        target.mName = null;

        viewPersonHeader.setOnClickListener(null);
        viewPersonHeader = null;
        viewPersonName.setOnClickListener(null);
        viewPersonName = null;
        viewPersonGender.setOnClickListener(null);
        viewPersonGender = null;

        super.unbind();
    }
}
