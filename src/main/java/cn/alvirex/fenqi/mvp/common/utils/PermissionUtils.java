/*
 * Wraps two permission libraries: Art's PermissionUtil over RxPermissions for the startup
 * permissions, and AndPermission for per-screen requests, checks and the go-to-settings dialog.
 */
package cn.alvirex.fenqi.mvp.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 运行时权限申请
 */
public class PermissionUtils {

    /**
     * Request code of the settings dialog, so the caller can tell its onActivityResult return from
     * other results.
     */
    private static final int REQUEST_CODE_SETTING = 300;

    /**
     * 申请基础权限: 读取手机状态 (IMEI) 和存储
     */
    public static void requestBasicPermissions(PermissionUtil.RequestPermission requestPermission,
                                               RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        // Both permissions go in one request; grants and refusals come back through
        // requestPermission's callbacks, and stream errors go to errorHandler.
        PermissionUtil.requestPermission(requestPermission, rxPermissions, errorHandler,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 申请权限, 结果回调到 listener 的 onSucceed / onFailed
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionListener listener, String... permissions) {
        AndPermission.with(activity)
                .requestCode(requestCode)
                .permission(permissions)
                .callback(listener)
                .start();
    }

    public static boolean hasPermissions(Context context, List<String> permissions) {
        return AndPermission.hasPermission(context, permissions);
    }

    /**
     * 被拒绝的权限中是否有"不再询问"的
     */
    public static boolean hasAlwaysDenied(Activity activity, List<String> permissions) {
        // True when the user chose not to be asked again for one of them; a new request then shows
        // no system dialog, so showPermissionDeniedDialog is the way forward.
        return AndPermission.hasAlwaysDeniedPermission(activity, permissions);
    }

    /**
     * 权限被拒绝, 提示去设置页面开启
     */
    public static void showPermissionDeniedDialog(Activity activity, String permissionName) {
        // permissionName is put into the message text, e.g. 相机 gives 没有相机权限.
        AndPermission.defaultSettingDialog(activity, REQUEST_CODE_SETTING)
                .setTitle("权限申请失败")
                .setMessage("没有" + permissionName + "权限, 请在设置中开启后再试")
                .setPositiveButton("去设置")
                .show();
    }
}
