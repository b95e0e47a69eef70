/*
 * Reports whether the device has an active network in the connected state, using
 * ConnectivityManager. Any failure to obtain the manager, such as a null context, yields false
 * rather than an exception.
 */
package cn.alvirex.fenqi.mvp.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <pre>
 *     desc   : 网络相关的工具类
 * </pre>
 */
public class NetworkUtils {

    /**
     * 网络是否连接
     *
     * <p>需添加权限
     * `<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>`</p>
     *
     * @return `true`: yes<br>`false`: no
     */
    public static boolean isConnected(Context mContext) {
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            // A failed lookup leaves cm null, so the method returns false.
            e.printStackTrace();
        }
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // All three checks must pass: an active network exists, it reports connected, and its
            // state is CONNECTED.
            return networkInfo != null && networkInfo.isConnected() &&
                    networkInfo.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }

}
