/*
 * Pager adapter over a fixed list of prepared views. Each page's key object is the view itself, so
 * instantiateItem adds the view at that position to the container and destroyItem removes it
 * again.
 */
package com.galdetia.airboy.ui.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager适配器，按位置显示一组视图
 *
 */
public class ViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> pageViews = new ArrayList<View>();

	public ViewPagerAdapter(ArrayList<View> pageViews) {
		// Keeps the caller's list itself rather than a copy, so getCount follows that list. After
		// changing the list, call notifyDataSetChanged.
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}
}
