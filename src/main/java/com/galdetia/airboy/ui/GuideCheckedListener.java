/*
 * Moves the guide's ViewPager to the page index stored as an Integer tag on the button that became
 * checked; unchecking does nothing.
 */
package com.galdetia.airboy.ui;

import android.widget.CompoundButton;

class GuideCheckedListener implements CompoundButton.OnCheckedChangeListener{
	final GuideActivity activity;
	GuideCheckedListener(GuideActivity activity){ this.activity = activity;}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked){
			int index = (Integer) buttonView.getTag();
			activity.viewPager.setCurrentItem(index);
		}
	}
}
