/*
 * Loads banner images with Glide, showing the same placeholder drawable while loading and on
 * failure.
 */
package cn.alvirex.fenqi.mvp.credit.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.alvirex.fenqi.R;

import com.youth.banner.loader.ImageLoader;

import me.jessyan.art.http.imageloader.glide.GlideArt;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The banner must hand in an ImageView; any other view type fails this cast.
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        // path is passed to Glide as given, so it may be anything Glide can load, such as a URL
        // string.
        GlideArt.with(context).load(path)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(imageView);
    }
}
