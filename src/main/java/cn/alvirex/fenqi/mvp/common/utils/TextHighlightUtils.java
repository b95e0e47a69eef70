/*
 * Colours a range of a TextView's current text in place.
 */
package cn.alvirex.fenqi.mvp.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 文字高亮
 */
public class TextHighlightUtils {

    /**
     * 将 TextView 当前文字中 [start, end) 的部分设为 color
     */
    public static void highlightText(TextView textView, int color, int start, int end) {
        // Copying the current text keeps its spans; start and end must lie within it, e.g. 1 to 2
        // of "共3期" colours the 3.
        SpannableString text = new SpannableString(textView.getText());
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
