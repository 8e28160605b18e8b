/*
 * Callback that receives the upper and lower values from NumberPickerDialog.
 */
package com.galdetia.airboy.ui.widgets;

public interface ValueChangeCallback
{

	/**
	 * The order is max, then min.
	 */
	public void onValueChanged(int maxvalue, int minvalue);

}
