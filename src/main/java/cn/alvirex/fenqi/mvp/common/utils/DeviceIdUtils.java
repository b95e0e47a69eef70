/*
 * Builds a device identifier string starting with "demoapp_". It adds "imei_" plus the IMEI if
 * available, else "sim_" plus the SIM serial, else "id" plus a random UUID kept in
 * SharedPreferences. Any exception from the telephony calls, such as a missing permission or a
 * null manager, falls back to the "id" form. getUuid can also be called on its own and returns the
 * same stored UUID across calls.
 */
package cn.alvirex.fenqi.mvp.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * <pre>
 *     desc   :设备信息 ID 相关信息
 * </pre>
 */
public class DeviceIdUtils {

    /**
     * Static cache overwritten by each getUuid call; with a null context it keeps its previous
     * value.
     */
    private static String uuid;

    /**
     * 获取设备唯一标识
     *
     * @param context
     * @return 唯一标识
     */
    @SuppressLint("MissingPermission")
    public static String getUniqueId(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("demoapp_");
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = "";
            // If the no-argument IMEI is null or empty, API 23 and later try slot 0 through
            // getDeviceId(0).
            if (tm.getDeviceId() != null && !tm.getDeviceId().equals("")) {
                imei = tm.getDeviceId();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imei = tm.getDeviceId(0);
            }
            if (!TextUtils.isEmpty(imei)) {
                stringBuilder.append("imei_");
                stringBuilder.append(imei);
                return stringBuilder.toString();
            }

            String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                stringBuilder.append("sim_");
                stringBuilder.append(sn);
                return stringBuilder.toString();
            }

            // 如果上面都没有， 则生成一个id：随机码
            String uuid = getUuid(context);
            if (!TextUtils.isEmpty(uuid)) {
                stringBuilder.append("id");
                stringBuilder.append(uuid);
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception can only come before any suffix is appended, so the builder still
            // holds just the prefix when "id" is added.
            stringBuilder.append("id").append(getUuid(context));
        }

        // Reached only when the stored UUID is empty, which gives just "demoapp_".
        return stringBuilder.toString();
    }

    /**
     * 得到全局唯一UUID
     */
    public static String getUuid(Context context) {
        SharedPreferences sp = null;
        if (context != null) {
            sp = context.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        }
        if (sp != null) {
            // Reads key "uuid_" from the private preferences file "uuid"; an absent key reads as
            // "".
            uuid = sp.getString("uuid_", "");
        }
        if (sp != null && TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so a later call reads back the same UUID instead of
            // generating a new one.
            sp.edit().putString("uuid_", uuid).commit();
        }
        // With a null context on the first call uuid is still null, so "" is returned instead of
        // null.
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
    }
}
