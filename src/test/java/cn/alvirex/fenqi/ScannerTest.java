/*
 * Checks the QR scanner screen with generated codes. cameraSees draws a QR code into a temporary
 * PNG and names it in the scanner.image system property as the scanner's camera frame, and
 * cameraOff clears the property after each test. scannerIntent builds the intent through
 * ScannerActivity.start from a plain activity, so the extras match what callers send. The test
 * covers both web types: 1 opens the result screen with the text, and 2 finishes with the text as
 * SCAN_RESULT, for a URL and for plain text.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.awt.image.BufferedImage;
import java.io.File;

import cn.alvirex.fenqi.mvp.credit.ui.activity.ScanResultActivity;
import cn.alvirex.fenqi.mvp.credit.ui.activity.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ScannerTest extends AppTest {

    /** Writes a QR code PNG and names it as the camera frame of the scanner stand-in. */
    static void cameraSees(String text) throws Exception {
        // Encodes at 240 by 240, and each matrix cell becomes one pixel: black where set, white
        // elsewhere.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        File f = File.createTempFile("qrcode", ".png");
        // The file is deleted when the JVM exits, so each call's file stays until then.
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        System.setProperty("scanner.image", f.getPath());
    }

    /** The scanner intent as ScannerActivity.start builds it for the given web type. */
    private static Intent scannerIntent(String webtype) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the last argument, the web type, varies between calls.
        ScannerActivity.start(caller, false, 0, 0, false, false, false, webtype);
        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(188, sent.requestCode);
        return sent.intent;
    }

    @After
    public void cameraOff() {
        System.clearProperty("scanner.image");
    }

    /** A scanned QR code opens the scan result page (webtype "1") or goes back as SCAN_RESULT (webtype "2"). */
    @Test
    public void scannedCodeOpensResultOrIsReturned() throws Exception {
        String url = SERVER.baseUrl() + "qr/shop1";
        cameraSees(url);
        ScannerActivity open = start(ScannerActivity.class, scannerIntent("1"));
        waitFor(open::isFinishing);
        Intent result = next(open);
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(url, result.getStringExtra(""));

        ScannerActivity back = start(ScannerActivity.class, scannerIntent("2"));
        waitFor(back::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertEquals(url, shadowOf(back).getResultIntent().getStringExtra("SCAN_RESULT"));
        // Drains every started intent and checks that none opens the result screen in web type 2.
        for (Intent i = next(back); i != null; i = next(back))
            assertNotEquals(ScanResultActivity.class.getName(), i.getComponent().getClassName());

        cameraSees("shop 8");  // plain text, not a URI
        ScannerActivity text = start(ScannerActivity.class, scannerIntent("2"));
        waitFor(text::isFinishing);
        // Plain text comes back as it is, so the returned text need not be a URI.
        assertEquals("shop 8", shadowOf(text).getResultIntent().getStringExtra("SCAN_RESULT"));
    }
}
