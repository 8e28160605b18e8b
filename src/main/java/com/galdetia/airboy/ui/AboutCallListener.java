/*
 * Places a phone call to the number held in a string resource, then dismisses the about screen's
 * call dialog once the call intent has been started.
 */
package com.galdetia.airboy.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galdetia.airboy.R;

class AboutCallListener implements View.OnClickListener {

	final AboutActivity aboutActivity;

	AboutCallListener(AboutActivity aboutActivity){
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onClick(View v) {

		String phoneNumer = aboutActivity.getResources().getString(R.string.our_num);
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumer));
		aboutActivity.startActivity(intent);
		aboutActivity.callDialog.dismiss();
	}

}
