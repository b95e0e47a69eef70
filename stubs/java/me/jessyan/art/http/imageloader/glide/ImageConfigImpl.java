// Stand-in for the MVP framework me.jessyan.art (MVPArt): the Glide image config, built with
// ImageConfigImpl.builder().
package me.jessyan.art.http.imageloader.glide;

import android.widget.ImageView;

import me.jessyan.art.http.imageloader.ImageConfig;

/**
 * Builder fills url, imageView and imageViews of one instance, which build returns itself, not a
 * copy.
 */
public class ImageConfigImpl extends ImageConfig {
    private ImageView[] imageViews;

    private ImageConfigImpl() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public ImageView[] getImageViews() {
        return imageViews;
    }

    public static final class Builder {
        private final ImageConfigImpl mConfig = new ImageConfigImpl();

        public Builder url(String url) {
            mConfig.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            mConfig.imageView = imageView;
            return this;
        }

        public Builder imageViews(ImageView... imageViews) {
            mConfig.imageViews = imageViews;
            return this;
        }

        public ImageConfigImpl build() {
            return mConfig;
        }
    }
}
