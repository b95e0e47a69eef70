/*
 * Measures the text on one line with a copy of the view's paint and steps the size down from the
 * layout size until it fits the width inside padding.
 */
package cn.alvirex.fenqi.mvp.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 自适应字号的 TextView: 文字一行放不下时缩小字号 (不小于 10sp), 放得下时回到布局里的字号。
 */
public class SDAdaptiveTextView extends AppCompatTextView {

    private float mMaxTextSize;
    private float mMinTextSize;
    private final Paint mTestPaint = new Paint();

    public SDAdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout size in px is the upper bound each refit starts from.
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
    }

    private void refitText(String text, int viewWidth) {
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0, so a refit from onTextChanged waits for onSizeChanged.
        if (available <= 0 || mMaxTextSize == 0) {
            return;
        }
        float size = mMaxTextSize;
        mTestPaint.set(getPaint());
        mTestPaint.setTextSize(size);
        // Steps of 1px: a text too wide at 40px for its room is tried at 39, 38 and on, stopping
        // at the first size that fits or at the floor.
        while (size > mMinTextSize && mTestPaint.measureText(text) > available) {
            size -= 1;
            mTestPaint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width changes refit, since height does not affect the one-line measure.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }
}
