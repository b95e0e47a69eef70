// Stand-in for the MVP framework me.jessyan.art (MVPArt): what ImageLoader loads (url) and where
// (imageView).
package me.jessyan.art.http.imageloader;

import android.widget.ImageView;

public class ImageConfig {
    protected String url;
    protected ImageView imageView;

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
