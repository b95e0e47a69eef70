/*
 * Builds a bottom sheet entirely in code: a title row, the album and camera rows, and a separate
 * cancel row, all over a light gray background that shows through as gaps. The Builder collects
 * texts and listeners. create() assembles the rows, wires their taps, and then pins the window to
 * the bottom of the screen at full screen width with the dialoganim animation.
 */
package cn.alvirex.fenqi.mvp.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvirex.fenqi.R;

/**
 * 底部图片来源选择框: 标题, 相册, 拍照, 取消。
 * The options only call their listeners (which = 0 album, 1 camera); the caller dismisses the
 * dialog. 取消 cancels it, so the dialog's OnCancelListener runs.
 */
public class SeleteDialog extends Dialog {

    /**
     * Private, so the only way to get an instance is Builder.create, which also applies the
     * mydialog theme.
     */
    private SeleteDialog(Context context) {
        super(context, R.style.mydialog);
    }

    /**
     * The setters return the builder so calls can be chained. The click handlers read the listener
     * fields when a row is tapped, not when create runs, so each option's listener must be set
     * before that option is tapped.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String albumText;
        private String cameraText;
        private DialogInterface.OnClickListener albumListener;
        private DialogInterface.OnClickListener cameraListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAlbumOption(String text, DialogInterface.OnClickListener listener) {
            this.albumText = text;
            this.albumListener = listener;
            return this;
        }

        public Builder setCameraOption(String text, DialogInterface.OnClickListener listener) {
            this.cameraText = text;
            this.cameraListener = listener;
            return this;
        }

        public SeleteDialog create() {
            final SeleteDialog dialog = new SeleteDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // This gray shows only in the 8 dp gap above the cancel row; the rows themselves are
            // white.
            layout.setBackgroundColor(0xfff2f2f2);

            // The title row is added even without a title; a null text just leaves it empty.
            TextView titleView = item(title, 0xff999999);
            // The title is 14 sp, smaller than the 16 sp that item() gives the option rows.
            titleView.setTextSize(14);
            layout.addView(titleView);
            layout.addView(divider());
            TextView album = item(albumText, 0xff333333);
            album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog itself is passed as the DialogInterface, so the listener can
                    // dismiss it.
                    albumListener.onClick(dialog, 0);
                }
            });
            layout.addView(album);
            layout.addView(divider());
            TextView camera = item(cameraText, 0xff333333);
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cameraListener.onClick(dialog, 1);
                }
            });
            layout.addView(camera);
            TextView cancel = item("取消", 0xff333333);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This margin makes the gray gap that sets Cancel apart from the two options.
            cancelParams.topMargin = LoadingDialog.dp(context, 8);
            layout.addView(cancel, cancelParams);

            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            // Setting the gravity on the window, not the layout, is what places the whole dialog
            // at the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialoganim);
            // The width is set to the screen width in pixels so the sheet spans the full screen
            // instead of the theme's dialog width. The height follows the rows.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        private TextView item(String text, int color) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(color);
            view.setTextSize(16);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.WHITE);
            // Only vertical padding is needed: the rows fill the width through the vertical
            // layout's default params, and the text is centered.
            int padding = LoadingDialog.dp(context, 14);
            view.setPadding(0, padding, 0, padding);
            return view;
        }

        private View divider() {
            View line = new View(context);
            line.setBackgroundColor(0xffe5e5e5);
            // The line is 1 pixel high, not 1 dp, so it is the thinnest line at any density.
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return line;
        }
    }
}
