/*
 * Mirror of the max listener for the lower picker: it stores the new min, then reports the pair as
 * (max, min) to the dialog's callback.
 */
package com.galdetia.airboy.ui.widgets;

import android.widget.NumberPicker;

class MinValueChangeListener implements NumberPicker.OnValueChangeListener
{
	final NumberPickerDialog dialog;

	MinValueChangeListener(NumberPickerDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
		dialog.minValue = newVal;
		dialog.valueListener.onValueChanged(dialog.maxValue, dialog.minValue);
	}
}
