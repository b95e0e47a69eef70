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
     * All values go to the private "share_data" file. Types other than these five are stored as
     * toString() and cannot be read back by getValue, and a null value throws at toString().
     */
    public static void putValue(Context context, String key, Object b){
        SharedPreferences.Editor edit = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
        if(b instanceof String){
            edit.putString(key, (String) b);
        }else if(b instanceof Integer){
            edit.putInt(key, (int)b);
        }else if(b instanceof Boolean){
            edit.putBoolean(key, (boolean)b);
        }else if(b instanceof Float){
            edit.putFloat(key, (float)b);
        }else if(b instanceof Long){
            edit.putLong(key, (long)b);
        }else{
            edit.putString(key, b.toString());
        }
        EditorCompat.apply(edit);
    }

    /**
     * The runtime type of the default picks the getter. A key stored with another type makes
     * SharedPreferences throw ClassCastException, and a null or unsupported default returns null.
     */
    public static Object getValue(Context context, String key, Object b){
        SharedPreferences share = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        if(b instanceof String){
            return share.getString(key, (String) b);
        }else if(b instanceof Integer){
            return share.getInt(key, (int)b);
        }else if(b instanceof Boolean){
            return share.getBoolean(key, (boolean)b);
        }else if(b instanceof Float){
            return share.getFloat(key, (float)b);
        }else if(b instanceof Long){
            return share.getLong(key, (long)b);
        }else {
            return null;
        }
    }

    /**
     * 优先通过反射调用 apply,不可用时使用 commit
     */
    private static class EditorCompat {
        /**
         * Looked up once when the class loads; it stays null when Editor has no apply().
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ex) {
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                // apply() writes to disk in the background. The blocking commit() is used only
                // when apply is missing or the reflective call fails.
                if (applyMethod != null) {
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
            editor.commit();
        }
    }
}
