// Stand-in for the MVP framework me.jessyan.art (MVPArt): the app's image loader (AppComponent
// imageLoader()), loading with Glide.
package me.jessyan.art.http.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import me.jessyan.art.http.imageloader.glide.ImageConfigImpl;

public class ImageLoader {

    /** Loads config's url into config's imageView. */
    public <T extends ImageConfig> void loadImage(Context context, T config) {
        Glide.with(context).load(config.getUrl()).into(config.getImageView());
    }

    /** Cancels the requests of config's image views (ImageConfigImpl.imageViews) and frees their resources. */
    public <T extends ImageConfig> void clear(Context context, T config) {
        for (ImageView imageView : ((ImageConfigImpl) config).getImageViews()) {
            Glide.with(context).clear(imageView);
        }
    }
}
