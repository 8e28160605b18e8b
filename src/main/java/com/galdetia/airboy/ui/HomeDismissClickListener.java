/*
 * Dismisses the home activity's login dialog, whichever view was clicked.
 */
package com.galdetia.airboy.ui;

import android.view.View;

class HomeDismissClickListener implements View.OnClickListener{
	final HomeActivity activity;
	HomeDismissClickListener(HomeActivity activity){ this.activity = activity;}

	@Override
	public void onClick(View v) {
		activity.loginDialog.dismiss();
	}
}
