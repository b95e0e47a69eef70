/*
 * Banner subclass with only the attribute-set constructor, so it is created by inflating layouts.
 */
package cn.alvirex.fenqi.mvp.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * 首页轮播图, 布局中使用的 Banner
 */
public class BannerView extends Banner {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
