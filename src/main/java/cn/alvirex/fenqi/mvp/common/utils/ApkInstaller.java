/*
 * Downloads an APK with the system DownloadManager into the public Downloads directory, then opens
 * the package installer when the download-complete broadcast arrives. downloadApk enqueues the
 * request, saves its id in a static field, and registers a one-shot receiver on the application
 * context. On the broadcast, onDownloadComplete looks up that id's status and either installs,
 * shows a failure toast, or does nothing. The file name passed to downloadApk is carried through
 * to installApk, which rebuilds the same path.
 */
package cn.alvirex.fenqi.mvp.common.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

import cn.alvirex.fenqi.app.widght.ToastUtil;

/**
 * APK 下载并安装
 */
public class ApkInstaller {
    /**
     * Static fields shared by every call: each downloadApk call overwrites them, and the
     * completion handler queries only the latest id.
     */
    private static DownloadManager downloadManager;
    private static long downloadId;

    public static void downloadApk(final Context context, String versionUrl, final String fileName) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // 设置APK版本地址
        Uri uri = Uri.parse(versionUrl);
        DownloadManager.Request req = new DownloadManager.Request(uri);
        // Roaming is disallowed, and the network types below are limited to mobile or Wi-Fi.
        req.setAllowedOverRoaming(false);
        // 设置保存路径和文件名
        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // 设置可使用的网络类型
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        req.setMimeType("application/vnd.android.package-archive");
        // The system notification stays visible while running and after completion.
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        req.setTitle("示例应用");
        req.setDescription("正在下载中...");
        req.setVisibleInDownloadsUi(true);
        // 保存下载Id
        downloadId = downloadManager.enqueue(req);

        // 注册下载完成的广播接收器, on the application so that no screen is held; it goes once it has run
        final Context appContext = context.getApplicationContext();
        // ACTION_DOWNLOAD_COMPLETE is broadcast for any finished download; the handler does not
        // read the intent and instead queries the stored downloadId.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first makes the receiver handle only one broadcast.
                appContext.unregisterReceiver(this);
                onDownloadComplete(context, fileName);
            }
        };
        appContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private static void onDownloadComplete(Context context, String fileName) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // An empty cursor, for example when the id no longer exists, skips the status check and
        // only closes the cursor.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Paused, pending and running statuses do nothing; only success installs and only
            // failure shows a toast.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    installApk(context, fileName);
                    break;
                case DownloadManager.STATUS_FAILED:
                    ToastUtil.show(context, "下载失败");
                    break;
            }
        }
        cursor.close();
    }

    private static void installApk(Context context, String fileName) {
        // 访问APK路径
        File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 适配Android 7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "cn.alvirex.fenqi.waistcoat.fileproviderdownload", apkFile);
            // Lets the installer read the content URI it receives.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }
}
