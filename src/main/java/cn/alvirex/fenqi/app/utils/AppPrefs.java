/*
 * Stores and reads typed values in the private "share_data" preferences file. putValue picks the
 * typed setter from the runtime class of the value and writes it through EditorCompat. getValue
 * picks the typed getter from the class of the default value. A key should therefore be read with
 * a default of the same type it was written with.
 */
package cn.alvirex.fenqi.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 对preference存取
 */
public class AppPrefs {
    /**
     * The five handled types are stored natively, and anything else is stored as its toString
     * text; a Double 1.5, for example, becomes the string "1.5". A null value reaches the last
     * branch and throws NullPointerException.
     */
    public static void putValue(Context context, String key, Object value){
        SharedPreferences.Editor edit = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
        if(value instanceof String){
            edit.putString(key, (String) value);
        }else if(value instanceof Integer){
            edit.putInt(key, (int)value);
        }else if(value instanceof Boolean){
            edit.putBoolean(key, (boolean)value);
        }else if(value instanceof Float){
            edit.putFloat(key, (float)value);
        }else if(value instanceof Long){
            edit.putLong(key, (long)value);
        }else{
            edit.putString(key, value.toString());
        }
        EditorCompat.apply(edit);
    }

    /**
     * The default decides which getter runs: getValue(ctx, "n", 0) calls getInt. A default of any
     * other type, or null, returns null without reading the file.
     */
    public static Object getValue(Context context, String key, Object defaultValue){
        SharedPreferences share = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        if(defaultValue instanceof String){
            return share.getString(key, (String) defaultValue);
        }else if(defaultValue instanceof Integer){
            return share.getInt(key, (int)defaultValue);
        }else if(defaultValue instanceof Boolean){
            return share.getBoolean(key, (boolean)defaultValue);
        }else if(defaultValue instanceof Float){
            return share.getFloat(key, (float)defaultValue);
        }else if(defaultValue instanceof Long){
            return share.getLong(key, (long)defaultValue);
        }else {
            return null;
        }
    }

    /**
     * 优先通过反射调用 apply,不可用时使用 commit
     */
    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used, and shared by every later apply call.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                // apply only exists from API 9 onward; on older platforms getMethod throws, and
                // this method returns null.
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ex) {
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply updates the in-memory values at once and writes to disk in the
                    // background.
                    applyMethod.invoke(editor);
                    return ;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException unused) {
                // fall through
            }
            // Reached when apply is unavailable or its reflective call fails; commit writes
            // synchronously.
            editor.commit();
        }
    }
}
