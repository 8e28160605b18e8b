/*
 * Ends a NumberPickerDialog close: when the bottom_out animation completes, it calls
 * dismissImmediately to run the plain Dialog dismiss; the repeat and start callbacks are unused.
 */
package com.galdetia.airboy.ui.widgets;

import android.view.animation.Animation;

class NumberPickerDialogAnimationListener implements Animation.AnimationListener
{
	final NumberPickerDialog dialog;

	NumberPickerDialogAnimationListener(NumberPickerDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		dialog.dismissImmediately();
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}
}
