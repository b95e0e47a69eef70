// Stand-in for the MVP framework me.jessyan.art (MVPArt): view-inflation hook for third-party
// layouts; it replaces no view, so inflation always continues normally.
package me.jessyan.art.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class ThirdViewUtil {
    private ThirdViewUtil() {
    }

    /** A replacement view for the tag name, or null to let normal inflation continue. */
    public static View convertAutoView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}
