/*
 * Confirm-button handler that only starts the dialog's animated dismiss; the chosen value has
 * already been delivered as it changed.
 */
package com.galdetia.airboy.ui.widgets;

import android.view.View;

class TimerPickerClickListener implements View.OnClickListener {
final TimerPickerDialog dialog;

TimerPickerClickListener(TimerPickerDialog timerpickerdialog){ dialog= timerpickerdialog; }        

@Override
public void onClick(View v) {
	dialog.dismiss();
}
}
