// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport: crash reports go to a
// server that cannot be reached here, so initCrashReport only records and logs the settings; no
// network call is made and nothing is uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static UserStrategy strategy;

    public static void initCrashReport(Context context, UserStrategy userStrategy) {
        strategy = userStrategy;
        Log.i("CrashReport", "initCrashReport: uploadProcess=" + userStrategy.uploadProcess
                + ", appChannel=" + userStrategy.appChannel);
    }

    public static class UserStrategy {
        private boolean uploadProcess = true;
        private String appChannel;

        public UserStrategy(Context context) {
        }

        public UserStrategy setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
            return this;
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }
    }
}
