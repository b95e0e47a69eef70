/*
 * Builds and shows a loading dialog in code: a dark rounded panel holding a spinner and the
 * message in white, in a window with no title and a transparent background. Each show replaces the
 * Dialog held in mDialog, and dismiss and hide clear that field, so the next show always starts
 * from a fresh Dialog. Sizes are converted from dp by dp(), which SeleteDialog also uses.
 */
package cn.alvirex.fenqi.mvp.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 全局加载框 (单例): show 显示一个转圈加提示文字的对话框, dismiss/hide 关闭它。
 * One dialog at a time: show closes the previous one first; dismiss with nothing shown does nothing.
 */
public class LoadingDialog {

    /**
     * Created lazily by getInstance; the method is synchronized, so callers racing on the first
     * call still share one object.
     */
    private static LoadingDialog instance;

    /**
     * The dialog made by the latest show, or null after dismiss; it is never reused.
     */
    private Dialog mDialog;

    public static synchronized LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    public void show(Context context, String message) {
        // Without this step a dialog that is still showing would lose its only reference and could
        // no longer be closed through this class.
        dismiss();
        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xcc is 204 of 255, about 80% opaque black.
        background.setColor(0xcc000000);
        background.setCornerRadius(dp(context, 8));
        layout.setBackgroundDrawable(background);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, dp(context, 10), 0, 0);
        layout.addView(text);

        mDialog = new Dialog(context);
        // This has to come before setContentView, because requesting a window feature after
        // content has been added throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        // With a transparent window background, only the rounded panel shows and not the default
        // dialog frame around it.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside are ignored, but the dialog stays cancelable, so Back can still close it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void dismiss() {
        // The check on isShowing avoids dismissing a dialog that is already closed; the field is
        // cleared in either case.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * The dialog is not reused, so hiding it closes it.
     */
    public void hide() {
        dismiss();
    }

    static int dp(Context context, float dp) {
        // The dp value is multiplied by the screen density and then cut to an int. For example, 20
        // dp at density 2.75 gives 55 px, and 14 dp at 2.625 gives 36.75, which becomes 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
