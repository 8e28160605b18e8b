/*
 * Confirm handler for HomeActivity's login dialog: it records skip-login as "1" on userInfo, opens
 * LoginActivity, then closes the dialog.
 */
package com.galdetia.airboy.ui;

import android.view.View;

class HomeLoginClickListener implements View.OnClickListener{
	final HomeActivity activity;
	HomeLoginClickListener(HomeActivity activity){ this.activity = activity;}

	@Override
	public void onClick(View v) {
		// The flag is set through userInfo before login opens. This activity is not finished here.
		activity.userInfo.setSkipLogin("1");
		activity.openActivity(LoginActivity.class);
		activity.loginDialog.dismiss();
	}
}
