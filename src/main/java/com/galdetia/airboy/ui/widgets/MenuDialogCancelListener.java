/*
 * Cancel button handler that closes its MenuDialog through the animated dismiss.
 */
package com.galdetia.airboy.ui.widgets;

import android.view.View;

class MenuDialogCancelListener implements View.OnClickListener
{
	final MenuDialog dialog;

	MenuDialogCancelListener(MenuDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
