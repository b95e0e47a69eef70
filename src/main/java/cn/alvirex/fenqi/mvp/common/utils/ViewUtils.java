/*
 * Converts sp to pixels and strips spaces from EditText input.
 */
package cn.alvirex.fenqi.mvp.common.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * View 相关工具
 */
public class ViewUtils {

    /**
     * sp 转 px
     */
    public static int spToPx(Context context, float sp) {
        // Adding 0.5 before the cast rounds: 13sp at scale 1.5 is 19.5, giving 20 rather than 19.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 禁止输入空格; the filters already set (e.g. maxLength) are kept.
     */
    public static void disableSpaceInput(EditText editText) {
        InputFilter noSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                // Returning null keeps the input as typed; a paste of "a b" becomes "ab".
                return input.contains(" ") ? input.replace(" ", "") : null;
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        // The old filters are copied in front of the new one, so maxLength and others still apply.
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = noSpace;
        editText.setFilters(filters);
    }
}
