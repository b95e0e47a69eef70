package cn.alvirex.fenqi.mvp.credit.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.app.widght.ToastUtil;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.URIParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.result.URIResult;

/**
 * Base of the scanner screen: it receives the ScannerView's result. With "return_scanner_result"
 * the text goes straight back to the caller as "SCAN_RESULT"; otherwise the subclass gets it in
 * handleScanResult, a URI code as a URIResult under "SCAN_RESULT" in the bundle.
 */
public abstract class BasicScannerActivity extends BaseActivity implements OnScannerCompletionListener {
    /**
     * Set by the subclass from its extras; it decides whether the view shows the scanned bitmap.
     */
    boolean showThumbnail;
    private boolean returnScanResult;

    abstract void handleScanResult(Result rawResult, ParsedResultType parsedResultType, Bundle bundle);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        returnScanResult = getIntent().getBooleanExtra("return_scanner_result", false);
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        if (rawResult == null) {
            ToastUtil.show(this, "未发现二维码");
            finish();
            return;
        }
        if (returnScanResult) {
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", rawResult.getText());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        // Only a URI code carries a URIResult; for any other code the subclass finds no entry.
        if (parsedResult.getType() == ParsedResultType.URI) {
            bundle.putSerializable("SCAN_RESULT", new URIResult((URIParsedResult) parsedResult));
        }
        handleScanResult(rawResult, parsedResult.getType(), bundle);
    }
}
