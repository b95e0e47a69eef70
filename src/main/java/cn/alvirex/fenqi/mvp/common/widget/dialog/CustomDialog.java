/*
 * Builds the dialog's view tree in code: a rounded white panel holding the message, a divider line
 * and two equal-width buttons. Builder collects texts and listeners, and create makes a new
 * CustomDialog each time, so one Builder can produce several dialogs. The window gets no title, a
 * transparent background and four fifths of the screen width.
 */
package cn.alvirex.fenqi.mvp.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvirex.fenqi.R;

/**
 * 确认对话框: 一段提示文字和 取消/确定 两个按钮。
 * The buttons only call their listeners; they do not close the dialog, the caller dismisses it.
 */
public class CustomDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create or build.
     */
    private CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // The result of LoadingDialog.dp for 20 pads the message sides; top and bottom get 1.5
            // times it, so 60 gives 90.
            int padding = LoadingDialog.dp(context, 20);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(LoadingDialog.dp(context, 8));
            // The rounded background sits on the layout; the window background is made transparent
            // below so its corners show.
            layout.setBackgroundDrawable(background);

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(0xff333333);
            messageView.setTextSize(16);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(padding, padding * 3 / 2, padding, padding * 3 / 2);
            layout.addView(messageView);

            View line = new View(context);
            line.setBackgroundColor(0xffe5e5e5);
            // A 1px-high divider spans the full width.
            layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Width 0 with weight 1 each splits the row in half; the negative button is on the
            // left, the positive on the right.
            buttons.addView(button(dialog, negativeText, 0xff999999, negativeListener, DialogInterface.BUTTON_NEGATIVE),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(button(dialog, positiveText, ContextCompat.getColor(context, R.color.orange),
                    positiveListener, DialogInterface.BUTTON_POSITIVE),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            layout.addView(buttons);

            // requestWindowFeature must come before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Set after setContentView: four fifths of the screen width, e.g. 1080px gives 864px,
            // with the height wrapping the content.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        public CustomDialog build() {
            // Same result as create.
            return create();
        }

        private TextView button(final CustomDialog dialog, String text, int color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            // setTextSize without a unit is in sp.
            button.setTextSize(16);
            button.setGravity(Gravity.CENTER);
            int padding = LoadingDialog.dp(context, 14);
            button.setPadding(0, padding, 0, padding);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, so one
                    // listener can serve both buttons.
                    listener.onClick(dialog, which);
                }
            });
            return button;
        }
    }
}
