/*
 * Callback that receives an int picked by the user; TimerPickerValueListener calls it each time
 * the picker value changes.
 */
package com.galdetia.airboy.ui.widgets;

public interface OnValueSelectedListener {
	public void onValueSelected(int value);
}
