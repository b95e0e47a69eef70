/*
 * Downloads an image on a new thread, decodes it, saves it as a PNG under external storage,
 * records the file name and URL through PrefUtils.setAppIcon, and posts an EventBus event tagged
 * "HOME_DOWN_ICON". startDownload writes its arguments into static fields and starts a thread
 * running the shared downloadRunnable, which reads those fields when it runs, so all calls share
 * one set of fields. downloadBytes, readStream, saveBitmap and getImagePath are public static and
 * work on their own arguments.
 */
package cn.alvirex.fenqi.mvp.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.simple.eventbus.EventBus;

/**
 * <pre>
 * 后台下载图片
 * </pre>
 */
public class BitmapDownloadHelper {
    /**
     * Holds the directory from the most recent saveBitmap call.
     */
    static File saveDir;
    // 下载完成后的显示信息
    private static String resultMessage;
    // 具体下载图片
    private static Bitmap mBitmap;
    // 下载链接地址
    private static String imageUrl, saveFolder, mFileName;
    // 上下文
    private static Context context;

    // 实现将下载图片的相关操作
    private static Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Returns null when the response code is not 200.
                byte[] data = downloadBytes(imageUrl);
                if (data == null) {
                    // Turning null into an IOException sends it to the error branch, so nothing is
                    // saved, stored or posted.
                    throw new IOException("no image data");
                }
                // decodeByteArray returns null for bytes that are not a decodable image;
                // saveBitmap then throws a NullPointerException, which the generic catch handles.
                mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // 保存图片
                saveBitmap(mBitmap, saveFolder, mFileName);
                // 显示结果
                resultMessage = "Image success！";
                //存入图片名称
                PrefUtils.setAppIcon(context, mFileName, imageUrl);
                //发出事件通知去更换APP图标
                EventBus.getDefault().post("HOME_DOWN_ICON", "HOME_DOWN_ICON");
            } catch (IOException e) {
                // Only the IOException branch sets the error text; the generic branch below leaves
                // resultMessage unchanged.
                resultMessage = "Image error！";
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after success or either catch, so a message is posted to messageHandler in
            // every case.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };
    /**
     * Created in a static initialiser without a Looper argument, it binds to the Looper of the
     * thread that first initialises this class.
     */
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    // 开始下载
    public static void startDownload(Context mContext, String httpUrl, String fileFolder, String fileName) {
        // These static assignments must finish before the thread starts, because the runnable
        // reads them rather than taking arguments.
        context = mContext;
        // 下载地址
        imageUrl = httpUrl;
        // 文件保存目录
        saveFolder = fileFolder;
        // 文件名称
        mFileName = fileName;
        // 另起线程下载图片
        new Thread(downloadRunnable).start();
    }

    /**
     * 网络请求
     * <p>
     * 获得下载数据
     */
    public static byte[] downloadBytes(String href) throws Exception {
        URL url = new URL(href);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only connection setup is limited, to 5000 ms; no read timeout is set here.
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        // 请求成功
        InputStream inStream = conn.getInputStream();
        // A 200 response returns the whole body, and readStream closes the stream. Any other code
        // closes the stream, disconnects and returns null.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return readStream(inStream);
        }
        inStream.close();
        conn.disconnect();
        return null;
    }

    /**
     * 解析二进制流的代码：
     *
     * @param inStream 二机制流
     * @throws Exception
     */

    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks; for example, a 2500-byte body could arrive as 1024, 1024 and
        // 452 bytes, each appended by length so no stale buffer bytes are copied.
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    /*
     * 保存bitmap文件
     */
    public static void saveBitmap(Bitmap bitmap, String foldPath, String fileName) throws IOException {
        // 创建图片存放目录

        saveDir = new File(Environment.getExternalStorageDirectory(), foldPath);
        // mkdir creates only the last path element, so if a parent is missing it fails silently
        // and FileOutputStream then throws FileNotFoundException.
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
        // 保存图片
        File file = new File(saveDir, fileName + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Rethrown after logging so the caller's IOException branch still records the failure.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    // 根据目录和文件名获取图片路径
    public static String getImagePath(String foldPath, String fileName) {
        // Builds the same path as saveBitmap, foldPath under external storage plus fileName and
        // ".png", without checking that the file exists; it may create the folder as a side
        // effect.
        File saveDir = new File(Environment.getExternalStorageDirectory(), foldPath);
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
        File file = new File(saveDir, fileName + ".png");
        return file.toString();
    }
}
