// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushRegisterResult: the device token
// from registration; read from the intent extras XGPushBaseReceiver documents.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushRegisterResult {
    private final String token;

    public XGPushRegisterResult(Intent intent) {
        token = intent.getStringExtra("token");
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
