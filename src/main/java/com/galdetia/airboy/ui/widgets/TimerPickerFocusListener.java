/*
 * Listens to focus changes of the picker's text field but takes no action; the dialog reference is
 * stored and not used.
 */
package com.galdetia.airboy.ui.widgets;

import android.view.View;

class TimerPickerFocusListener implements View.OnFocusChangeListener {
   final TimerPickerDialog dialog;

   TimerPickerFocusListener(TimerPickerDialog timerpickerdialog){ dialog= timerpickerdialog; }  
   
   @Override
   public void onFocusChange(View v, boolean hasFocus) {
	   
   }

}
