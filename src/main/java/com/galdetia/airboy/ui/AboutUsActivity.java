/*
 * Fills a TextView with a UTF-8 text asset, but only when the default locale's country is CN. For
 * any other country it logs a debug error and leaves the view empty.
 */
package com.galdetia.airboy.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class AboutUsActivity extends BaseActivity {

	private final Logger log = LoggerProvider.getLogger("AboutUsActivity");

	private TextView contentText;

	@Override
	public void initContent() {
	}

	@Override
	public void onResult(int requestCode, Object _data) {
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about_item);
		contentText = (TextView) findViewById(R.id.item_content_tv);
		// getCountry returns the region code, such as "CN", not a language code.
		String language = Locale.getDefault().getCountry();
		try {
			if (null != language) {
				InputStream in = null;
				if ("CN".equals(language)) {
					in = getAssets().open("privacy_policy_content_zh.txt");
				} else {
					log.errorIfDebug("has no English text.");
				}
				if (in != null) {
					// available() sets the buffer size, and the whole text is read with a single
					// read call.
					int length = in.available();
					byte[] buffer = new byte[length];
					in.read(buffer);
					in.close();
					String result = new String(buffer, "UTF-8");
					contentText.setText(result);
				}
			}
		} catch (IOException e) {
			// Read failures are only logged, so the view keeps whatever text it already had.
			log.debugIfDebug("IOException, e: " + e.toString());
		}
	}

}
