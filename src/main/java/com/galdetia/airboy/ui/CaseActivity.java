/*
 * Shows a web page under a title bar; both come from the "title" and "link" intent extras. The
 * title-bar back view uses CaseBackClickListener. The system back key steps through the WebView's
 * history before it leaves the screen.
 */
package com.galdetia.airboy.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.galdetia.airboy.R;

public class CaseActivity extends BaseActivity {

	private WebView webView;
	private String pageTitle, pageLink;
	private TextView titleText;
	private View backButton;

	private void configureWebView(WebView webView) {
		// Page navigation inside the view is handled by CaseWebViewClient.
		webView.setWebViewClient(new CaseWebViewClient(this));
		WebSettings settings = webView.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(false);
		settings.setLoadsImagesAutomatically(true);
		// A cached copy is used whenever one exists, even a stale one; the network is used only on
		// a cache miss.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	@Override
	public void initContent() {
	}

	@Override
	public void onResult(int requestCode, Object _data) {
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_case);
		titleText = (TextView) findViewById(R.id.common_top_tv_title);
		backButton = findViewById(R.id.common_top_im_back);
		backButton.setOnClickListener(new CaseBackClickListener(this));
		webView = (WebView) findViewById(R.id.case_webview);
		pageTitle = this.getIntent().getStringExtra("title");
		pageLink = this.getIntent().getStringExtra("link");
		titleText.setText(pageTitle);
		// Settings are applied before loadUrl so that the first load already uses them.
		configureWebView(webView);
		webView.loadUrl(pageLink);
	}

	@Override
	public void onBackPressed() {
		// Back first steps through visited pages; only with no history left does the activity
		// handle it normally.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

}
