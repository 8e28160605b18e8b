/*
 * Pages through a list of RoomItemView pages in a ViewPager. instantiateItem adds the page at a
 * position and returns it as the page key, destroyItem removes it, and isViewFromObject matches by
 * identity. State saving and the update hooks do nothing.
 */
package com.galdetia.airboy.ui.setting.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galdetia.airboy.ui.widgets.RoomItemView;

import java.util.ArrayList;
import java.util.List;

public class ViewPageAdapter extends PagerAdapter {

    public List<RoomItemView> pages = new ArrayList<RoomItemView>();

    public ViewPageAdapter(List<RoomItemView> pages) {
        // The pages are copied into this adapter's own list, so later changes to the caller's list
        // are not seen; changes go through the public pages field.
        this.pages.addAll(pages);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // 0 is returned only if the public pages field has been set to null.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
