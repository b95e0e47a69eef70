/*
 * Starts the camera with an output file under the public pictures folder and returns that file,
 * choosing a file or content URI by Android version.
 */
package cn.alvirex.fenqi.mvp.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 文件相关工具
 */
public class FileUtils {

    /**
     * 调用相机拍照, 照片写入公共图片目录下的新文件; 结果在 onActivityResult(requestCode) 中返回。
     * From Android 7 the camera gets the file through MyProvider's content URI.
     *
     * @return 照片文件
     */
    public static File takePhoto(Activity activity, int requestCode) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The millisecond timestamp gives each call its own name; the file stays empty until the
        // camera writes it.
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "cn.alvirex.fenqi.waistcoat.fileproviderdownload", photo);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(photo);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
        return photo;
    }
}
