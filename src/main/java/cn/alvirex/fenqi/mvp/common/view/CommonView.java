/*
 * Marker view contract for the common module; adds nothing to IView.
 */
package cn.alvirex.fenqi.mvp.common.view;

import me.jessyan.art.mvp.IView;

public interface CommonView extends IView {
}
