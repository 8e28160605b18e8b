/*
 * Hides envirPanel with GONE, so it takes no layout space, whichever view was clicked.
 */
package com.galdetia.airboy.ui;

import android.view.View;

class HomeHideClickListener implements View.OnClickListener{
	final HomeActivity activity;
	HomeHideClickListener(HomeActivity activity){ this.activity = activity;}

	@Override
	public void onClick(View v) {
		activity.envirPanel.setVisibility(View.GONE);
	}
}
