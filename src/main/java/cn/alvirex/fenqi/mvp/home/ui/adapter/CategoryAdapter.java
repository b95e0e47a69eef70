/*
 * Adapter for the category list: every row uses R.layout.item_category and is bound by a
 * CategoryItemHolder, with DefaultAdapter supplying the rows from the list passed in.
 */
package cn.alvirex.fenqi.mvp.home.ui.adapter;

import android.view.View;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.mvp.home.holder.CategoryItemHolder;
import cn.alvirex.fenqi.mvp.home.model.entity.GankEntity;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

/**
 * Rows of the category list; the list given here is the one the presenter fills.
 */
public class CategoryAdapter extends DefaultAdapter<GankEntity.ResultsBean> {

    public CategoryAdapter(List<GankEntity.ResultsBean> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<GankEntity.ResultsBean> getHolder(View view, int viewType) {
        return new CategoryItemHolder(view);
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored, so all rows share one layout and one holder type.
        return R.layout.item_category;
    }
}
