// Stand-in for the MVP framework me.jessyan.art (MVPArt): the Glide entry point; with(context)
// hands back Glide's own RequestManager.
package me.jessyan.art.http.imageloader.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideArt {
    private GlideArt() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return Glide.with(context);
    }
}
