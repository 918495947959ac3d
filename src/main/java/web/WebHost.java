/*
 * Builds one WebView with JavaScript and multiple windows enabled, then attaches a ChromeClient
 * and a ViewClient that are both given this host, so they can store new-window requests in
 * pendingMessage and reach the app's errorCallback.
 */
package web;

import android.content.Context;
import android.os.Message;
import android.webkit.WebView;

import com.tapresearch.tapsdk.callback.TRErrorCallback;

/**
 * Holds the WebView, with both clients registered on it, and what they hand to the host.
 */
public final class WebHost {

    public final WebView webView;
    public Message pendingMessage;
    public TRErrorCallback errorCallback;

    public WebHost(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new ChromeClient(this));
        webView.setWebViewClient(new ViewClient(this));
    }
}
