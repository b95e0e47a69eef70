package cn.alvirex.fenqi.mvp.ui.activity;

import android.content.Context;

/**
 * The web page screen for the credit site's pages (credit entries, credit banners, bills and
 * their messages); it is PageWebviewActivity under its own name.
 */
public class YPageWebviewActivity extends PageWebviewActivity {

    public static void start(Context context, String url) {
        start(context, YPageWebviewActivity.class, url);
    }
}
