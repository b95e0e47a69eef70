/*
 * Supplies the footer layout and the three child ids that LoadMoreView.convert toggles. Its end id
 * is nonzero, so the end view is shown or hidden with the status.
 */
package cn.alvirex.fenqi.mvp.home.holder;

import cn.alvirex.fenqi.R;

public final class DefaultLoadMoreView extends LoadMoreView {


    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.brvah_quick_view_load_more;
    }

}
