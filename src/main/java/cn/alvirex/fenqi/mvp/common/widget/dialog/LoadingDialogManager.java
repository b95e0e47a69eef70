package cn.alvirex.fenqi.mvp.common.widget.dialog;

import android.content.Context;

/**
 * 加载框管理 (单例), 显示的是 LoadingDialog 的那个加载框。
 */
public class LoadingDialogManager {

    private static LoadingDialogManager instance;

    public static synchronized LoadingDialogManager getInstance() {
        if (instance == null) {
            instance = new LoadingDialogManager();
        }
        return instance;
    }

    /**
     * context must be an Activity: the dialog needs its window.
     */
    public void showLoading(Context context, String message) {
        LoadingDialog.getInstance().show(context, message);
    }

    public void dismissLoading() {
        LoadingDialog.getInstance().dismiss();
    }
}
