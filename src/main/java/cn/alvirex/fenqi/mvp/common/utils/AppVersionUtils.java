package cn.alvirex.fenqi.mvp.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class AppVersionUtils {

    /**
     * The versionName up to its first character that is neither a digit nor a dot:
     * "1.2.0-debug" gives "1.2.0". An unknown package gives "".
     */
    public static String getBaseVersionName(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        if (versionName == null) {
            return "";
        }
        int end = 0;
        while (end < versionName.length()
                && (Character.isDigit(versionName.charAt(end)) || versionName.charAt(end) == '.')) {
            end++;
        }
        return versionName.substring(0, end);
    }
}
