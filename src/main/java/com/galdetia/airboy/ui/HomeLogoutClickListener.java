package com.galdetia.airboy.ui;

import android.view.View;

class HomeLogoutClickListener implements View.OnClickListener{
	final HomeActivity activity;
	HomeLogoutClickListener(HomeActivity activity){ this.activity = activity;}

	@Override
	public void onClick(View v) {
		// The flag is set through userInfo before login opens. This activity is not finished here.
		activity.userInfo.setSkipLogin("1");
		activity.openActivity(LoginActivity.class);
		activity.loginDialog.dismiss();
	}
}
