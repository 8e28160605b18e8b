/*
 * Records a new upper value from the dialog's max picker and reports the current pair to the
 * dialog's callback, max first.
 */
package com.galdetia.airboy.ui.widgets;

import android.widget.NumberPicker;

class MaxValueChangeListener implements NumberPicker.OnValueChangeListener
{
	final NumberPickerDialog dialog;

	MaxValueChangeListener(NumberPickerDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
		// Writing the field before the call makes the callback see the new max alongside the
		// unchanged min.
		dialog.maxValue = newVal;
		dialog.valueListener.onValueChanged(dialog.maxValue, dialog.minValue);
	}
}
