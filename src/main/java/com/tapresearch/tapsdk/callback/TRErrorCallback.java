/*
 * One-method hook through which the app receives each error the WebView clients report.
 */
package com.tapresearch.tapsdk.callback;

import com.tapresearch.tapsdk.models.TRError;

/**
 * Receives the errors that the clients report; the app hands it in.
 */
public interface TRErrorCallback {

    void onTapResearchDidError(TRError error);
}
