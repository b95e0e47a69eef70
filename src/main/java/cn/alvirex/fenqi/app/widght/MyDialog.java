/*
 * Bottom dialog with gallery, take-photo and cancel entries that spans the full screen width,
 * animates with the dialoganim window style and closes on an outside touch. The three click
 * listeners are attached when the dialog is created.
 */
package cn.alvirex.fenqi.app.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alvirex.fenqi.R;

public class MyDialog extends Dialog {
    @BindView(R.id.tv_to_gallery)
    TextView mTextViewGallery;
    @BindView(R.id.tv_take_photo)
    TextView mTextViewTakePhoto;
    @BindView(R.id.tv_cancel)
    TextView mTextViewCancel;

    /**
     * Whatever these hold when onCreate runs is what the entries get; a null leaves that entry
     * without a click handler.
     */
    private View.OnClickListener mGalleryClickListener, mTakePhotoClickListener, mCancelClickListener;

    public MyDialog(@NonNull Context context) {
        super(context, R.style.mydialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom);
        // Must follow setContentView, because binding looks up the three TextViews in the content
        // just set.
        ButterKnife.bind(this);
        mTextViewGallery.setOnClickListener(mGalleryClickListener);
        mTextViewTakePhoto.setOnClickListener(mTakePhotoClickListener);
        mTextViewCancel.setOnClickListener(mCancelClickListener);
        Window win = this.getWindow();

        WindowManager windowManager = win.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        //宽度强制设置为屏幕宽度
        int width = displayMetrics.widthPixels;
        // The attributes object is edited and then written back with setAttributes; for example,
        // on a display 1080 pixels wide, lp.width becomes 1080 and the dialog runs edge to edge.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = width;
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialoganim);
        win.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
    }

    public static class Builder {
        private MyDialog dialog;

        public Builder(Context context) {
            dialog = new MyDialog(context);
        }
    }
}
