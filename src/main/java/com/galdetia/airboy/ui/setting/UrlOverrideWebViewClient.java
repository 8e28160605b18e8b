/*
 * Keeps every link inside the same WebView. Each requested URL is loaded into it and true is
 * returned, so the system does not pass the link elsewhere.
 */
package com.galdetia.airboy.ui.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideWebViewClient extends WebViewClient {

    final MessageDetailActivity activity;

    UrlOverrideWebViewClient(MessageDetailActivity messageDetailActivity) {
        activity = messageDetailActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        webview.loadUrl(s);
        return true;
    }
}
