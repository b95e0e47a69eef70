/*
 * A RecyclerView holder that caches child-view lookups by id and offers chainable setters for text
 * and visibility. LoadMoreView.convert drives its footer through setVisible.
 */
package cn.alvirex.fenqi.mvp.home.holder;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.alvirex.fenqi.mvp.home.ui.adapter.BaseQuickAdapter;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to the child found under itemView; an id that is not found is stored as null
     * and so is searched again on every call.
     */
    private final SparseArray<View> views;
    private final LinkedHashSet<Integer> childClickIds;
    private final LinkedHashSet<Integer> childLongClickIds;
    private final HashSet<Integer> childIds;
    @Deprecated
    public View convertView;
    private BaseQuickAdapter adapter;


    public BaseViewHolder(View view) {
        super(view);
        this.views = new SparseArray<>();
        this.childClickIds = new LinkedHashSet<>();
        this.childLongClickIds = new LinkedHashSet<>();
        this.childIds = new HashSet<>();
        this.convertView = view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = this.getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = this.getView(viewId);
        // Hidden views use GONE, not INVISIBLE, so they take no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    // 查找过的 View 缓存在 views 中
    public <T extends View> T getView(@IdRes int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }

        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment, and a missing id yields null, so setText or setVisibility then
        // throws NullPointerException.
        return (T) view;
    }

    public BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }
}
