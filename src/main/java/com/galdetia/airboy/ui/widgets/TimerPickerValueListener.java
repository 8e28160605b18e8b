/*
 * Copies each new picker value into the dialog and passes it straight to the dialog's listener.
 */
package com.galdetia.airboy.ui.widgets;

import android.widget.NumberPicker;

class TimerPickerValueListener implements NumberPicker.OnValueChangeListener {
final TimerPickerDialog dialog;

TimerPickerValueListener(TimerPickerDialog tPDialog){ dialog =tPDialog; }       

@Override
public void onValueChange(NumberPicker numberpicker, int oldvalue, int nextvalue) {
	dialog.value=nextvalue;
    // Throws NullPointerException if setListener was never called on the dialog.
    dialog.listener.onValueSelected(dialog.value);
}


 
}
