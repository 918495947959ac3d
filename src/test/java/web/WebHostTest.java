/*
 * Checks the two clients through the host they were built with. New-window messages land on the
 * host, console errors pass a time throttle, and load and HTTP errors arrive with code 1004.
 * Without a callback, errors reach only the log. Each test gets a fresh host, and the clients'
 * callbacks are called directly rather than through a page load.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.ConsoleMessage.MessageLevel;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebHostTest {

    private final List<String> errors = new ArrayList<>();
    private final WebHost host = new WebHost(RuntimeEnvironment.getApplication());
    /**
     * Cast to ChromeClient so tests can read and set its throttle fields directly.
     */
    private final ChromeClient chrome = (ChromeClient) shadowOf(host.webView).getWebChromeClient();
    private final WebViewClient client = shadowOf(host.webView).getWebViewClient();

    {
        // Runs after the field initializers above, so host already exists; each reported error is
        // recorded as "code description".
        host.errorCallback = error -> errors.add(error.code + " " + error.description);
    }

    private void console(String text, MessageLevel level) {
        chrome.onConsoleMessage(new ConsoleMessage(text, "a.js", 1, level));
    }

    @Test
    public void newWindowRequestIsKeptOnHost() {
        assertTrue(host.webView.getSettings().supportMultipleWindows());
        Message message = new Message();
        assertTrue(chrome.onCreateWindow(host.webView, false, true, message));
        assertSame(message, host.pendingMessage);
    }

    @Test
    public void consoleErrorsAreReportedAtMostOncePerThrottle() {
        assertTrue(host.webView.getSettings().getJavaScriptEnabled());
        console("first", MessageLevel.ERROR);
        console("dropped", MessageLevel.ERROR);
        // Puts the last report one millisecond beyond the throttle window, so the next error gets
        // through again.
        chrome.lastErrorTime = System.currentTimeMillis() - chrome.errorThrottleMs - 1;
        console("later", MessageLevel.ERROR);
        // Clears the throttle, so the LOG message's absence shows it is filtered by level, not by
        // time.
        chrome.lastErrorTime = 0;
        console("log", MessageLevel.LOG);
        // A null console message must be tolerated and must report nothing.
        chrome.onConsoleMessage(null);
        assertEquals(List.of("6004 JS Error: first", "6004 JS Error: later"), errors);
    }

    @Test
    public void pageStartLogsUrl() {
        client.onPageStarted(host.webView, "https://a/", null);
        assertEquals("Load url: https://a/", ShadowLog.getLogsForTag("WebView").get(0).msg);
    }

    @Test
    public void httpAndLoadErrorsAreReportedAs1004() {
        client.onReceivedHttpError(host.webView, new SubFrame(), new WebResourceResponse(null, null, null));
        client.onReceivedError(host.webView, new SubFrame(), SubFrame.error("net::ERR_FAILED"));
        client.onReceivedError(host.webView, new SubFrame(), SubFrame.error(null));
        // The HTTP error text depends on the response, so only its prefix is checked; removing
        // that entry leaves the other two for the list comparison.
        assertTrue(errors.remove(0).startsWith("1004 onReceivedHttpError: "));
        assertEquals(List.of("1004 net::ERR_FAILED", "1004 Unknown error"), errors);
    }

    @Test
    public void withoutCallbackErrorsAreOnlyLogged() {
        host.errorCallback = null;
        console("logged", MessageLevel.ERROR);
        client.onReceivedError(host.webView, new SubFrame(), SubFrame.error("net::ERR_FAILED"));
        // Expects one ERROR-level log entry per error even though no callback is set.
        assertEquals(2, ShadowLog.getLogs().stream().filter(log -> log.type == Log.ERROR).count());
    }
}
