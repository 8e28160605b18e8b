/*
 * Shows the about screen: a logo, a bold version label and two tappable texts. Tapping the
 * service-call text opens a MessageDialog with a phone icon and its own call and dismiss
 * listeners. Tapping the underlined item text opens AboutUsActivity.
 */
package com.galdetia.airboy.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.widgets.MessageDialog;
import com.galdetia.easylinklibrary.util.JpushUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private ImageView logoImage;
	private TextView versionText, callText, itemText;
	MessageDialog callDialog;

	@Override
	public void initContent() {
	}

	@Override
	public void onResult(int requestCode, Object _data) {
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about);
		logoImage = (ImageView) findViewById(R.id.airboy_imageview);
		logoImage.setBackgroundResource(R.drawable.about_logo);
		versionText = (TextView) findViewById(R.id.version_tv);
		versionText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// Prefixes "V" to the app's version name, so a version name of 1.2 shows as V1.2.
		versionText.setText("V" + JpushUtil.getVersionName(getBaseContext()));
		callText = (TextView) findViewById(R.id.server_calling_tv);
		callText.setOnClickListener(this);
		itemText = (TextView) findViewById(R.id.item_tv);
		// Wraps the string resource in u tags and parses it with Html.fromHtml, so the label
		// renders underlined.
		itemText.setText(Html.fromHtml("<u>"
				+ getResources().getString(R.string.yinsi_tiaokuan) + "</u>"));
		itemText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.server_calling_tv:
			// A new dialog is built on each tap and stored in callDialog, replacing any earlier
			// reference.
			callDialog = new MessageDialog(this, getResources().getString(
					R.string.calling_toast), new AboutCallListener(this),
					new AboutDismissListener(this), R.drawable.phone);
			callDialog.show();
			break;
		case R.id.item_tv:
			openActivity(AboutUsActivity.class);
			break;
		default:
			break;
		}
	}

}
