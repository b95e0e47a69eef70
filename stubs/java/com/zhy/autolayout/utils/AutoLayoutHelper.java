// Stand-in for AutoLayout's com.zhy.autolayout.utils.AutoLayoutHelper: adjusts a ViewGroup's
// children to the screen before measuring. Scaling needs a design size, which this project's
// manifest does not declare, so the children keep the sizes their layout gives them.
package com.zhy.autolayout.utils;

import android.view.ViewGroup;

public class AutoLayoutHelper {
    public AutoLayoutHelper(ViewGroup host) {
    }

    public void adjustChildren() {
        // Scale factor 1 (no design size): nothing to change on the host's children.
    }
}
