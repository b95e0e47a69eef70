// Stand-in for mylhyl's com.mylhyl.zxing.scanner.ScannerView (a camera view that decodes codes).
// The camera is a device, so the frame comes from an image file: onResume() (and
// restartScanAfterDelay) read the image file named by the system property "scanner.image",
// decode it with zxing core (MultiFormatReader, limited by setScanMode) and call the OnScannerCompletionListener
// with (Result, ResultParser.parseResult(result), the Bitmap). Decoding is posted to the main
// Looper, so it runs after the caller's onResume. With the property unset, an unreadable file or
// no code in it, nothing happens.
// The look of the scan frame (hint text, laser, colours, beep) is not drawn or played.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public class ScannerView extends FrameLayout {
    /** System property naming the image file that stands for the camera frame. */
    public static final String IMAGE_PROPERTY = "scanner.image";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private OnScannerCompletionListener listener;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            String path = System.getProperty(IMAGE_PROPERTY);
            if (path == null || listener == null) return;
            // decodeStream over a plain FileInputStream: decodeFile needs java.io opened to
            // reflection on Robolectric's native graphics.
            Bitmap bitmap;
            try (InputStream in = new FileInputStream(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return;
            }
            if (bitmap == null) return;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Result result;
            try {
                result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels))), hints);
            } catch (ReaderException e) {
                return;
            }
            listener.onScannerCompletion(result, ResultParser.parseResult(result), bitmap);
        }
    };

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    public ScannerView setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
        return this;
    }

    /** "QR_CODE" reads QR codes only, "PRODUCT_MODE" product bar codes only; default all formats. */
    public ScannerView setScanMode(String scanMode) {
        if ("QR_CODE".equals(scanMode)) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE));
        } else if ("PRODUCT_MODE".equals(scanMode)) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8));
        }
        return this;
    }

    public void onResume() {
        handler.removeCallbacks(scan);
        handler.post(scan);
    }

    public void onPause() {
        handler.removeCallbacks(scan);
    }

    public void restartScanAfterDelay(long delayMs) {
        handler.removeCallbacks(scan);
        handler.postDelayed(scan, delayMs);
    }

    // Settings for the look of the scan screen; nothing here draws or sounds, so they are accepted only.

    public ScannerView setBeepSound(int rawId) {
        return this;
    }

    public ScannerView setHintText(String text, int textSize, int textColor, boolean isDp, int marginTop) {
        return this;
    }

    public ScannerView setShowThumbnail(boolean showThumbnail) {
        return this;
    }

    public ScannerView setFullScreenScan(boolean fullScreenScan) {
        return this;
    }

    public ScannerView setHideLaserFrame(boolean hideLaserFrame) {
        return this;
    }

    public ScannerView setFrameSetting(int value) {
        return this;
    }

    public ScannerView setLaserLineDrawable(int drawableId) {
        return this;
    }

    public ScannerView setLaserGridDrawable(int drawableId) {
        return this;
    }

    public ScannerView setGridColor(int color) {
        return this;
    }

    public ScannerView setLaserColor(int color) {
        return this;
    }
}
