package web;

import android.os.Message;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tapresearch.tapsdk.callback.TRErrorCallback;
import com.tapresearch.tapsdk.models.TRError;

public final class ChromeClient extends WebChromeClient {

    public final WebHost host;
    /**
     * Starts at zero, so the first JS error is always reported; it is updated only when an error
     * actually goes out, so dropped errors never extend the quiet window.
     */
    public long lastErrorTime;
    // Minimum interval between reported JS errors
    public final int errorThrottleMs;

    public ChromeClient(WebHost host) {
        super();
        this.host = host;
        errorThrottleMs = 5000;
    }

    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                        Message resultMsg) {
        // Stores the message on the host, even when it is null, and returns true so the WebView
        // expects a new window; the log only records whether the message carries a window
        // transport.
        Object messageObj = resultMsg != null ? resultMsg.obj : null;
        Log.d("WebChromeClient", "onCreateWindow, Message.obj is WebViewTransport: "
                + (messageObj instanceof WebView.WebViewTransport));
        // Keep the message so the host can deliver the new window later
        host.pendingMessage = resultMsg;
        return true;
    }

    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // A null console message yields null, which never equals ERROR, so the message() calls
        // below only run on a non-null message.
        if ((consoleMessage != null ? consoleMessage.messageLevel() : null) == ConsoleMessage.MessageLevel.ERROR) {
            long now = System.currentTimeMillis();
            // Strict comparison: with 5000 ms, an error at 10000 after one reported at 5000 is
            // dropped, while one at 10001 is reported.
            if (now - lastErrorTime > errorThrottleMs) {
                lastErrorTime = now;
                Log.e("WebChromeClient", "JS Error: " + consoleMessage.message());
                TRErrorCallback errCb = host.errorCallback;
                if (errCb != null) {
                    errCb.onTapResearchDidError(new TRError(6004, "JS Error: " + consoleMessage.message()));
                }
            }
        }
        // Every message, including non-errors and throttled ones, is marked handled.
        return true;
    }
}
