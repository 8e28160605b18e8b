/*
 * Feeds the home screen's ViewPager straight from the activity's pages list. Each page view is
 * also the key object the pager tracks, so getCount, instantiateItem and isViewFromObject all work
 * against that same list.
 */
package com.galdetia.airboy.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class HomePagerAdapter extends PagerAdapter {

	final HomeActivity homeActivity;

	public HomePagerAdapter(HomeActivity homeActivity){
		this.homeActivity = homeActivity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing until the activity fills
		// it.
		return homeActivity.pages == null ? 0 : homeActivity.pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(homeActivity.pages.get(position));
		return homeActivity.pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// The page given, not the one now at its position: pages may have changed since.
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the very view it added.
		return view == object;
	}

	@Override
	public void finishUpdate(View container) {
	}

}
