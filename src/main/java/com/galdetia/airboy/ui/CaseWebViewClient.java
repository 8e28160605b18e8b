/*
 * Keeps navigation inside the case WebView: every requested URL is loaded into the same view.
 */
package com.galdetia.airboy.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CaseWebViewClient extends WebViewClient {

    final CaseActivity activity;

    CaseWebViewClient(CaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells WebView the load was handled here, so no external app is asked to
        // open the link.
        view.loadUrl(url);
        return true;
    }

}
