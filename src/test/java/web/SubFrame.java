/*
 * Test double for a GET request that is never for the main frame, plus a factory for load errors
 * that always carry code -1 and a description chosen by the caller.
 */
package web;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

/**
 * A request for a frame other than the main one, and its load error.
 */
final class SubFrame implements WebResourceRequest {

    /**
     * The description may be null, which the clients report as "Unknown error".
     */
    static WebResourceError error(CharSequence description) {
        return new WebResourceError() {
            public int getErrorCode() { return -1; }
            public CharSequence getDescription() { return description; }
        };
    }

    public android.net.Uri getUrl() { return null; }
    public boolean isForMainFrame() { return false; }
    public boolean isRedirect() { return false; }
    public boolean hasGesture() { return false; }
    public String getMethod() { return "GET"; }
    public java.util.Map<String, String> getRequestHeaders() { return null; }
}
