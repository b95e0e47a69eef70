// Stand-in for the MVP framework me.jessyan.art (MVPArt): device helpers.
package me.jessyan.art.utils;

import android.content.Context;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Status bar height in pixels (0 when the platform does not define it). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
