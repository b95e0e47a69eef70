/*
 * Checks the two in-app web page screens under Robolectric. Each screen is opened through its
 * static start(context, url) from a plain caller activity. The loaded URL, extra HTTP headers,
 * title and history are then read through the shadow of the system WebView inside the X5 view. The
 * first test logs in and checks several things: the headers, the toolbar title, and the back
 * button stepping through page history before it closes the screen. It also checks the Y variant's
 * close button. The second test checks that the WebViewClient reloads same-host links with the
 * token header and other hosts without it.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Map;

import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.ui.activity.PageWebviewActivity;
import cn.alvirex.fenqi.mvp.ui.activity.YPageWebviewActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WebPageTest extends AppTest {

    /** The system WebView the X5 WebView falls back to under Robolectric. */
    static WebView web(Activity a, int id) {
        // getView() gives the inner view, and the cast lets shadowOf reach the ShadowWebView that
        // records loads, headers and history.
        return (WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(id)).getView();
    }

    /** Opens the page screen the way its start(context, url) does from a caller. */
    private static <A extends Activity> A open(Class<A> type, String url) {
        // A bare Activity built with setup() acts as the caller, so the intent that start() sends
        // can be taken from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        if (type == YPageWebviewActivity.class) YPageWebviewActivity.start(caller, url);
        else PageWebviewActivity.start(caller, url);
        // The intent start() built must name the requested screen, and that same intent, extras
        // included, is then used to launch it.
        Intent sent = next(caller);
        assertEquals(type.getName(), sent.getComponent().getClassName());
        return start(type, sent);
    }

    /** The page loads with the app headers, the title follows the page, back goes back in the page
     *  and then leaves; YPageWebviewActivity loads its URL the same way and closes with the close button. */
    @Test
    public void pageLoadsWithHeadersTitleBackAndClose() {
        // login returns the token that the page must send unchanged as X-Token.
        String token = login("13500000021");
        String url = SERVER.baseUrl() + "h5/page1";
        PageWebviewActivity a = open(PageWebviewActivity.class, url);
        WebView web = web(a, R.id.wv_resume_detail);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Map<String, String> h = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(token, h.get("X-Token"));
        assertEquals(PrefUtils.getImei(a), h.get("X-Imei"));
        assertEquals("android", h.get("platform"));
        // The remaining headers are fixed values, independent of the logged-in user.
        assertEquals("1", h.get("X-Source"));

        // The title is handed to the chrome client by hand, since no page is really fetched.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "page1");
        assertEquals("page1", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());

        // Two history entries make the WebView able to go back, so the first back press must call
        // goBack once instead of finishing.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(SERVER.baseUrl() + "h5/page2");
        a.findViewById(R.id.toolbar_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        // Lets main-looper work queued by the first press run before the second press, which must
        // then close the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.toolbar_back).performClick();
        waitFor(a::isFinishing);

        String yurl = SERVER.baseUrl() + "h5/credit";
        YPageWebviewActivity y = open(YPageWebviewActivity.class, yurl);
        WebView yweb = web(y, R.id.wv_resume_detail);
        assertEquals(yurl, shadowOf(yweb).getLastLoadedUrl());
        assertEquals(token, shadowOf(yweb).getLastAdditionalHttpHeaders().get("X-Token"));
        // On the Y screen, toolbar_right is the close button and finishes the screen directly.
        y.findViewById(R.id.toolbar_right).performClick();
        waitFor(y::isFinishing);
    }

    /** Links on the page's own host keep the app headers; links elsewhere go without them. */
    @Test
    public void linksCarryHeadersOnlyOnSameHost() {
        login("13500000022");
        PageWebviewActivity a = open(PageWebviewActivity.class, SERVER.baseUrl() + "h5/page1");
        WebView web = web(a, R.id.wv_resume_detail);
        // A true return means the client handled the link itself by calling loadUrl, which is why
        // the last loaded URL changes to it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SERVER.baseUrl() + "h5/next"));
        assertEquals(SERVER.baseUrl() + "h5/next", shadowOf(web).getLastLoadedUrl());
        assertEquals(PrefUtils.getToken(a), shadowOf(web).getLastAdditionalHttpHeaders().get("X-Token"));
        // other.example is not the test server's host, so this load must go out without the token.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/x"));
        assertEquals("http://other.example/x", shadowOf(web).getLastLoadedUrl());
        Map<String, String> h = shadowOf(web).getLastAdditionalHttpHeaders();
        // Either no header map or a map without X-Token passes, so both loadUrl(url) and
        // loadUrl(url, headers) are accepted here.
        assertTrue(h == null || !h.containsKey("X-Token"));
    }
}
