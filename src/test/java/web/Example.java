/*
 * Walks through one app session by hand. It builds a host, sets an error callback that prints, and
 * then calls the registered clients directly, in page order, as the WebView would, printing what
 * each step leaves behind.
 */
package web;

import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * An app's use of the library; the calls to the clients play the WebView's part.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        // Sends android.util.Log output to stdout, so the clients' log lines print beside the
        // callback output.
        ShadowLog.stream = System.out;
        WebHost host = new WebHost(RuntimeEnvironment.getApplication());
        host.errorCallback = error -> System.out.println("Error " + error.code + ": " + error.description);
        var chrome = shadowOf(host.webView).getWebChromeClient();
        var client = shadowOf(host.webView).getWebViewClient();

        Message message = new Message();
        chrome.onCreateWindow(host.webView, false, true, message);
        System.out.println("Message stored: " + (host.pendingMessage == message));
        // As the first console error of the session it gets past the throttle and prints with code
        // 6004.
        chrome.onConsoleMessage(new ConsoleMessage("x is not defined", "a.js", 1, ConsoleMessage.MessageLevel.ERROR));
        client.onPageStarted(host.webView, "https://example.com/", null);
        client.onReceivedHttpError(host.webView, new SubFrame(), new WebResourceResponse("text/html", null, null));
        client.onReceivedError(host.webView, new SubFrame(), SubFrame.error("net::ERR_NAME_NOT_RESOLVED"));
    }
}
