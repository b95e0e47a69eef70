/*
 * Builds one styled string piece by piece in a SpannableStringBuilder and sets it on a TextView.
 */
package cn.alvirex.fenqi.mvp.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 拼接不同字号、颜色的文字: SpanUtils.builder().createColoredText(..).append(..).into(textView)
 */
public class SpanUtils {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();

        /**
         * 追加一段文字, 字号为像素值 (textSizePx), 颜色为 color
         */
        public Builder createColoredText(String part, int textSizePx, int color) {
            // start and end bracket only the new part: after append("合计 ") of 3 chars,
            // createColoredText("100", ...) spans 3 to 6.
            int start = text.length();
            text.append(part);
            int end = text.length();
            // EXCLUSIVE_EXCLUSIVE keeps text appended later outside the size and colour.
            text.setSpan(new AbsoluteSizeSpan(textSizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * 追加普通文字
         */
        public Builder append(String part) {
            text.append(part);
            return this;
        }

        /**
         * 把拼好的文字设置到 TextView
         */
        public void into(TextView textView) {
            // into returns void, so it ends the chain.
            textView.setText(text);
        }
    }
}
