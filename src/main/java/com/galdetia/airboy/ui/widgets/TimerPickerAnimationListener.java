/*
 * Completes TimerPickerDialog's animated dismiss by calling dismissImmediately when the exit
 * animation ends; the other callbacks do nothing.
 */
package com.galdetia.airboy.ui.widgets;

import android.view.animation.Animation;

class TimerPickerAnimationListener implements Animation.AnimationListener {

	final TimerPickerDialog dialog;
	
	TimerPickerAnimationListener(TimerPickerDialog timerpickerdialog){ dialog= timerpickerdialog; }  
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		dialog.dismissImmediately();
	}

}
