/*
 * Adapts a list of User entries for a list view: every row, whatever its view type, inflates
 * R.layout.recycle_list and is bound by a new UserItemHolder.
 */
package cn.alvirex.fenqi.mvp.ui.adapter;

import android.view.View;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.ui.holder.UserItemHolder;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

public class UserAdapter extends DefaultAdapter<User> {

    @Override
    public BaseHolder<User> getHolder(View view, int viewType) {
        return new UserItemHolder(view);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recycle_list;
    }

    /**
     * Protected, so only classes in the same package or subclasses can create this adapter.
     */
    protected UserAdapter() {
        super(null);
    }

}
