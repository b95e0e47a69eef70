/*
 * Image view that shows an open-eye or closed-eye icon and, when toggled, switches an EditText
 * between masked and plain text, tracking the current state in mPasswordVisible. The starting
 * state comes from the first HideShowImageView styled attribute and defaults to visible.
 */
package cn.alvirex.fenqi.app.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.alvirex.fenqi.R;

public class HideShowImageView extends AppCompatImageView {
    private boolean mPasswordVisible;
    /**
     * This constructor reads no attributes, so the state starts false and no icon is set.
     */
    public HideShowImageView(Context context) {
        super(context);
    }

    public HideShowImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HideShowImageView);
         mPasswordVisible = typedArray.getBoolean(R.styleable.HideShowImageView_passwordVisible,
                true);
        typedArray.recycle();
        if (mPasswordVisible){
            this.setImageResource(R.drawable.password_eye_icon);
        }else{
            this.setImageResource(R.drawable.password_closeeyes_icon);
        }

    }


    public void togglePasswordVisibility(EditText editText) {
        // Visible switches to masked text with the closed-eye icon, and masked switches to plain
        // text with the open eye; the icon and the EditText always change together.
        if (mPasswordVisible) {
            this.setImageResource(R.drawable.password_closeeyes_icon);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPasswordVisible = false;
        } else {
            this.setImageResource(R.drawable.password_eye_icon);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPasswordVisible = true;
        }
    }

    /**
     * @return 当前预览TEXT可见状态
     */
    public boolean getStatus(){
        return mPasswordVisible;
    }
}
