/*
 * Keeps GuideActivity's indicator dots in step with its pager: when a page settles, the radio
 * button at the same index in indicatorGroup is checked.
 */
package com.galdetia.airboy.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;
	GuidePageChangeListener(GuideActivity activity){ this.activity = activity;}

	@Override
	public void onPageSelected(int position) {
		// Checks the dot of the page swiped to; GuideCheckedListener then finds the pager there
		// already.
		((RadioButton) activity.indicatorGroup.getChildAt(position)).setChecked(true);
	}

	/**
	 * Only the settled page moves the indicator, so scroll offsets and state changes are ignored.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
