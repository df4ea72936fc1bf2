// Stand-in for Tencent X5's WebChromeClient: progress and JavaScript dialogs of the stand-in WebView, which gets them from Android's WebView. Returning false leaves the dialog to the WebView.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
