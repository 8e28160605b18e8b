/*
 * Returns the default WebView user-agent string by creating a throwaway WebView, which must be on
 * the main thread, and logs it at error level.
 */
package com.galdetia.easylinklibrary.util;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

public class UserAgentUtil {
    public static String getUserAgent(Context context) {
        WebView webView = new WebView(context);
        String userAgent = webView.getSettings().getUserAgentString();
        Log.e("HJJ", "User Agent:" + userAgent);
        return userAgent;
    }
}
