/*
 * Tracks swipes on the home ViewPager to drive a cross-fade between room pictures kept in the
 * static DisplayConstants fields. On a drag's first offset change, updateSlideOffset picks which
 * page pictures fill bitmapBackground and bitmapCache, and every scroll event turns the previous
 * offset into two alpha values from 0 to 255. onPageSelected records the position, sets the run
 * buttons and refreshes the boy image. When the pager goes idle, the current room's picture is
 * cached and HomePicFadeThread raises offsetX to 255. canSwitch lets the bitmap choice happen at
 * most once between scroll-state changes.
 */
package com.galdetia.airboy.ui;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galdetia.airboy.ui.widgets.HomeRoomView;
import com.galdetia.easylinklibrary.model.ComfortLevel;

/*页面改变事件监听器*/
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeActivity activity;
	//定义主布局最近一次的横坐标
	int lastPixel;
	//定义最后偏移指数
	float lastOffset;
	//定义发生移动的方向
	boolean scrollingBack;
	/**
	 * Written only by onPageSelected; read when choosing bitmaps and when the pager goes idle.
	 */
	int currentPosition;
	private boolean movingRight;
	private int settledPosition;
	private int scrollAccumulator;
	private boolean canSwitch;

	HomePageChangeListener(HomeActivity activity) {
		this.activity = activity;
		scrollingBack = false;
		canSwitch = true;
	}
	
	@SuppressLint("NewApi")
	private void updateSlideOffset(float positionOffset) {
		float offset = positionOffset - lastOffset;
		if (offset != 0 && settledPosition == currentPosition) {
			if(offset > 0.2f && canSwitch){
				canSwitch = false;
				settledPosition = currentPosition;
				// The earlier page becomes the fade partner. At position 3 the background is page
				// 3's picture and the cache is page 2's. Page 0 is the main view, not a room,
				// hence the null cases below.
				if(currentPosition>1){
					DisplayConstants.bitmapBackground = ((HomeRoomView)activity.pages.get(currentPosition)).getPicture();
					DisplayConstants.bitmapCache = ((HomeRoomView)activity.pages.get(currentPosition-1)).getPicture();
					movingRight = true;
				}else if(currentPosition == 1){
					HomeRoomView roomView = (HomeRoomView) activity.pages.get(1);
					DisplayConstants.bitmapCache = null;
					DisplayConstants.bitmapBackground =roomView.getPicture();
					movingRight = true;
				}else{
					DisplayConstants.bitmapCache = null;
					DisplayConstants.bitmapBackground = null;
				}
				activity.log4.info( "mPos:" + currentPosition + "往左");
			} else if (offset < 0.2f && canSwitch ){
				canSwitch = false;
				settledPosition = currentPosition;
				// On the last page there is no next picture, so the bitmaps and movingRight keep
				// their earlier values.
				if(currentPosition<activity.pages.size()-1){
					if(currentPosition == 0){
						DisplayConstants.bitmapCache = ((HomeRoomView)activity.pages.get(currentPosition+1)).getPicture();
					}else{
						DisplayConstants.bitmapBackground = ((HomeRoomView)activity.pages.get(currentPosition)).getPicture();
						DisplayConstants.bitmapCache =  ((HomeRoomView)activity.pages.get(currentPosition+1)).getPicture();
					}
					movingRight = false;
				}
				activity.log4.info( "mPos:" + currentPosition + "往右");
			}
			// Uses the previous event's offset, so each value covers half a swipe. lastOffset 0.25
			// gives alphaX 127 and alphaY clamped to 0; lastOffset 0.75 gives the reverse.
			int alphaX = (int)((0.5f - lastOffset) * 510);
			int alphaY = (int)((lastOffset - 0.5f) * 510);
			if(alphaX<=0)alphaX = 0;
			if(alphaY<=0)alphaY = 0;

			// movingRight decides which field receives alphaX; otherwise the pair is swapped.
			if (movingRight == true){
				DisplayConstants.offsetX = alphaX;
				DisplayConstants.offsetY = alphaY;
			}else{
				DisplayConstants.offsetY = alphaX;
				DisplayConstants.offsetX = alphaY;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// When the pager comes to rest, the main page clears both bitmaps; room pages cache their
		// picture and fade it in.
		if(state == ViewPager.SCROLL_STATE_IDLE){
			if(currentPosition == 0){
				DisplayConstants.bitmapCache = null;
				DisplayConstants.bitmapBackground = null;
			}else{
				DisplayConstants.bitmapCache = ((HomeRoomView)activity.pages.get(currentPosition)).getPicture();

				new HomePicFadeThread(HomePageChangeListener.this).start();
			}
		}
		// Runs for every state change, not just idle, so the next drag can choose bitmaps again.
		scrollAccumulator = 0;
		scrollingBack = false;
		canSwitch = true;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Must run before lastOffset is overwritten below, because updateSlideOffset measures the
		// change from the previous event.
		updateSlideOffset(positionOffset);
		int deltaX = lastPixel - positionOffsetPixels;
		// scrollingBack turns true when positionOffsetPixels grows between events and false when
		// it shrinks; equal values leave it unchanged.
		if (deltaX > 0 && scrollingBack) {
			scrollingBack = false;
		} else if (deltaX < 0 && !scrollingBack) {
			scrollingBack = true;
		}
		//记录此次X轴坐标
		lastPixel = positionOffsetPixels;
		scrollAccumulator += lastPixel;

		//记录此次偏移指数
		lastOffset = positionOffset;
	}

	@Override
	public void onPageSelected(int position) {
		activity.hideDetailPanels();
		// Blocks the bitmap choice in updateSlideOffset until the next scroll-state change.
		canSwitch = false;
		activity.currentPage = position;
		currentPosition = position;
		settledPosition = currentPosition;

		// Page 0 hides the left run button, the last page hides the right one, and middle pages
		// show both; with only the main page, the first case wins.
		if (position == 0) {
			if (activity.airLevel == null) {
				activity.updateBoyImage(activity.mainView, ComfortLevel.GENERAL);
			} else {
				activity.updateBoyImage(activity.mainView,activity.airLevel);
			}
			activity.runLeftButton.setVisibility(View.GONE);
			activity.runRightButton.setVisibility(View.VISIBLE);
		} else if (position == activity.pages.size() - 1){
			activity.runLeftButton.setVisibility(View.VISIBLE);
			activity.runRightButton.setVisibility(View.GONE);
		} else {
			activity.runLeftButton.setVisibility(View.VISIBLE);
			activity.runRightButton.setVisibility(View.VISIBLE);
		}
		if(position > 0){
			HomeRoomView roomView = (HomeRoomView)activity.pages.get(position);
			if (roomView.getLevel() == null){
				activity.updateBoyImage(roomView,ComfortLevel.GENERAL);
			}else{
				activity.updateBoyImage(roomView,roomView.getLevel());
			}
		}
	}
}
