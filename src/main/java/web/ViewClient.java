/*
 * Turns WebView page events into log lines and reports HTTP and loading failures to the host's
 * error callback with code 1004. The callback is read from the host at each event, so it may be
 * set or cleared after this client is built.
 */
package web;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tapresearch.tapsdk.callback.TRErrorCallback;
import com.tapresearch.tapsdk.models.TRError;

public final class ViewClient extends WebViewClient {

    public final WebHost host;

    public ViewClient(WebHost host) {
        super();
        this.host = host;
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i("WebView", "Load url: " + url);
    }

    public final void onReceivedHttpError(WebView view, WebResourceRequest request,
                                          WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        Log.e("WebView", "onReceivedHttpError: " + errorResponse);
        // Read once into a local so the null check and the call use the same reference.
        TRErrorCallback errCb = host.errorCallback;
        if (errCb != null) {
            // Shares code 1004 with onReceivedError, so receivers tell them apart only by this
            // message prefix; a null response appears as the text null.
            errCb.onTapResearchDidError(new TRError(1004, "onReceivedHttpError: " + errorResponse));
        }
    }

    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        CharSequence desc = error != null ? error.getDescription() : null;
        // Falls back to "Unknown error" when either the error or its description is null, so the
        // callback never receives a null message.
        String description = desc != null ? desc.toString() : "Unknown error";
        Log.e("WebView", "onReceivedError: " + description);
        TRErrorCallback errCb = host.errorCallback;
        if (errCb != null) {
            errCb.onTapResearchDidError(new TRError(1004, description));
        }
    }
}
