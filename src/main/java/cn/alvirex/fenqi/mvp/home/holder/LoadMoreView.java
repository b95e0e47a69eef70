/*
 * Holds the footer state of a paging list and turns it into the visibility of three child views
 * through BaseViewHolder.setVisible. Subclasses supply the layout and the view ids. Callers set
 * the status with setLoadMoreStatus and then call convert on the footer's holder. Each status from
 * 2 to 4 shows exactly one of the loading, fail and end views; STATUS_DEFAULT shows none of them.
 */
package cn.alvirex.fenqi.mvp.home.holder;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

public abstract class LoadMoreView {

    /**
     * 加载布局
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 根据不同的 [loadMoreStatus] 显示或隐藏 loading View
     */
    @IdRes
    protected abstract int getLoadingViewId();


    /**
     * 根据不同的 [loadMoreStatus] 显示或隐藏 load fail View
     */
    @IdRes
    protected abstract int getLoadFailViewId();


    /**
     * 根据不同的 [loadMoreStatus] 显示或隐藏 load end View
     */
    @IdRes
    protected abstract int getLoadEndViewId();

    /**
     * default view
     */
    public static final int STATUS_DEFAULT = 1;

    /**
     * loading view
     */
    public static final int STATUS_LOADING = 2;

    /**
     * load fail view
     */
    public static final int STATUS_FAIL = 3;

    /**
     * load end view
     */
    public static final int STATUS_END = 4;

    /**
     * Starts at STATUS_DEFAULT, which hides all three views; setLoadMoreStatus stores any int
     * without checking it.
     */
    private int loadMoreStatus = STATUS_DEFAULT;

    private boolean loadEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        // A status outside 1 to 4 matches no case and leaves the views as they were; for example,
        // status 2 shows only the loading view and hides the other two.
        switch (loadMoreStatus) {
            case STATUS_DEFAULT:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case STATUS_LOADING:
                setLoadingVisible(holder, true);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case STATUS_FAIL:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, true);
                setLoadEndVisible(holder, false);
                break;
            case STATUS_END:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, true);
                break;
        }
    }

    private void setLoadingVisible(BaseViewHolder holder, boolean visible) {
        int id = getLoadingViewId();
        holder.setVisible(id, visible);

    }


    private void setLoadFailVisible(BaseViewHolder holder, boolean visible) {
        int id = getLoadFailViewId();
        holder.setVisible(id, visible);

    }

    private void setLoadEndVisible(BaseViewHolder holder, boolean visible) {
        int id = getLoadEndViewId();
        // An end id of 0 means the layout has no end view, so that view is skipped; the loading
        // and fail ids get no such check and must exist in the layout.
        if (id != 0) {
            holder.setVisible(id, visible);

        }
    }

    /**
     * whether the load end view is gone (always true when there is no load end view)
     */
    public final boolean isLoadEndGone() {
        // Uses the same zero check as setLoadEndVisible.
        if (getLoadEndViewId() == 0) {
            return true;
        } else {
            return loadEndGone;
        }
    }


}
