/*
 * Reads and writes the user's login details, device id, push token and app update and channel
 * state as single keys in AppPrefs. Login saves five keys together and logout blanks four of them,
 * leaving the phone, and every string getter goes through getString.
 */
package cn.alvirex.fenqi.mvp.common.utils;

import android.content.Context;

import cn.alvirex.fenqi.app.utils.AppPrefs;

/**
 * 用户与应用状态的本地存储, 全部存在 AppPrefs 的 "share_data" 中。
 * Strings default to "" (never null), so a logged-out token reads as "".
 */
public class PrefUtils {

    /**
     * Key names of the stored values; renaming one makes values saved under the old name
     * unreadable.
     */
    private static final String TOKEN = "token";
    private static final String USER_ID = "user_id";
    private static final String NICK_NAME = "nick_name";
    private static final String AVATAR = "avatar";
    private static final String LOGIN_PHONE = "login_phone";
    private static final String IMEI = "imei";
    private static final String XG_TOKEN = "xg_token";
    private static final String IS_FIRST = "is_first";
    private static final String APP_ICON_NAME = "app_icon_name";
    private static final String APP_ICON_URL = "app_icon_url";
    private static final String NEW_VERSION = "has_new_version";
    private static final String APP_URL = "app_url";
    private static final String APP_CHANNEL = "app_channel";
    private static final String CHANGE_XG = "change_xg";
    private static final String CHANGE_YMF = "change_ymf";

    private static String getString(Context context, String key) {
        // The cast needs the stored value to be a String; a missing key returns the "" default.
        return (String) AppPrefs.getValue(context, key, "");
    }

    /**
     * 登录成功后保存登录信息
     */
    public static void saveLoginInfo(Context context, String token, String userId, String nickName, String avatar, String phone) {
        // The five values are written one by one; since getToken reads TOKEN, an empty token after
        // clearLoginInfo marks a logged-out user.
        AppPrefs.putValue(context, TOKEN, token);
        AppPrefs.putValue(context, USER_ID, userId);
        AppPrefs.putValue(context, NICK_NAME, nickName);
        AppPrefs.putValue(context, AVATAR, avatar);
        AppPrefs.putValue(context, LOGIN_PHONE, phone);
    }

    /**
     * 退出登录: 清除用户信息。The login phone is kept so the login screen can offer it again.
     */
    public static void clearLoginInfo(Context context) {
        // Blanking with "" rather than removing gives the same "" read from getString either way;
        // the device id, push token and flags also stay.
        AppPrefs.putValue(context, TOKEN, "");
        AppPrefs.putValue(context, USER_ID, "");
        AppPrefs.putValue(context, NICK_NAME, "");
        AppPrefs.putValue(context, AVATAR, "");
    }

    public static String getToken(Context context) {
        return getString(context, TOKEN);
    }

    /**
     * The credit pages use the token the login saved; the app is given no other token.
     */
    public static String getCreditToken(Context context) {
        // Same value as getToken, including "" when logged out.
        return getToken(context);
    }

    public static String getLoginPhone(Context context) {
        return getString(context, LOGIN_PHONE);
    }

    public static String getNickname(Context context) {
        return getString(context, NICK_NAME);
    }

    public static void setNickname(Context context, String nickName) {
        AppPrefs.putValue(context, NICK_NAME, nickName);
    }

    /**
     * 保存设备唯一标识
     */
    public static void saveImei(Context context) {
        // Stores whatever DeviceIdUtils.getUniqueId returns, so getImei reads that id.
        AppPrefs.putValue(context, IMEI, DeviceIdUtils.getUniqueId(context));
    }

    public static String getImei(Context context) {
        return getString(context, IMEI);
    }

    /**
     * 信鸽推送 token
     */
    public static String getXgToken(Context context) {
        return getString(context, XG_TOKEN);
    }

    public static void setXgToken(Context context, String xgToken) {
        AppPrefs.putValue(context, XG_TOKEN, xgToken);
    }

    public static void setFirst(Context context, boolean isFirst) {
        AppPrefs.putValue(context, IS_FIRST, isFirst);
    }

    /**
     * 保存已下载的 APP 图标名称及地址
     */
    public static void setAppIcon(Context context, String fileName, String url) {
        AppPrefs.putValue(context, APP_ICON_NAME, fileName);
        AppPrefs.putValue(context, APP_ICON_URL, url);
    }

    public static boolean hasNewVersion(Context context) {
        // Unboxing cast: the key must hold a Boolean, as setHasNewVersion writes; reads false
        // before any update check.
        return (boolean) AppPrefs.getValue(context, NEW_VERSION, false);
    }

    public static void setHasNewVersion(Context context, boolean hasNewVersion) {
        // AboutActivity sets this true on a what 0 update reply and false on what 1.
        AppPrefs.putValue(context, NEW_VERSION, hasNewVersion);
    }

    public static String getAppUrl(Context context) {
        return getString(context, APP_URL);
    }

    public static void setAppUrl(Context context, String url) {
        AppPrefs.putValue(context, APP_URL, url);
    }

    /**
     * 频道名称 (贷款超市标题)
     */
    public static String getAppChannel(Context context) {
        return getString(context, APP_CHANNEL);
    }

    public static void setAppChannel(Context context, String channel) {
        AppPrefs.putValue(context, APP_CHANNEL, channel);
    }

    /**
     * Marks that the push info and the credit login changed with a fresh sign-in.
     */
    public static void setChangeXg(Context context, boolean changed) {
        AppPrefs.putValue(context, CHANGE_XG, changed);
    }

    public static void setChangeYmf(Context context, boolean changed) {
        AppPrefs.putValue(context, CHANGE_YMF, changed);
    }
}
