/*
 * A RecyclerView decoration that reserves mDividerHeight pixels below every item and paints a
 * drawable in that space across the padded width. When no drawable is given it loads
 * R.drawable.line_divider. getItemOffsets makes the gap and onDrawOver fills it, drawing over the
 * item content, so both use the same height.
 */
package cn.alvirex.fenqi.mvp.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alvirex.fenqi.R;

/**
 * @explain Item代码分割线
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mDividerHeight;//分割线高度

    public CommonItemDecoration(Context context, Drawable drawable, int dividerHeight) {
        if (drawable == null) {
            // A null drawable argument falls back to the app's line_divider resource.
            mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        } else {
            mDivider = drawable;
        }
        mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Applied to every child, the last one included, so the list also ends with a gap.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    //绘制
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //获取left和right（在父容器中的位置，两者之间的距离即代表宽度）
        int left = parent.getPaddingLeft();
        // Left and right are the padded edges, so each divider spans the content width.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //获取每个分割线的高度，也就是实际绘制高度
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //获取底部
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
