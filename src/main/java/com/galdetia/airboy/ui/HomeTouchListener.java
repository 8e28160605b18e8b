/*
 * Treats a touch as a tap when the finger lifts within 3 pixels horizontally of where it went
 * down. If the lift point falls inside a box on the boy image, it plays the sound for the image's
 * ComfortLevel tag. The event is never consumed, so it stays with the view's own touch handling.
 */
package com.galdetia.airboy.ui;

import android.view.MotionEvent;
import android.view.View;

import com.galdetia.easylinklibrary.model.ComfortLevel;

//点击人物图片后对其进行声音操作
class HomeTouchListener implements View.OnTouchListener {
	final HomeActivity activity;
	HomeTouchListener(HomeActivity activity){ this.activity = activity;}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;

		int eventX = (int) event.getX();
		int eventY = (int) event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.touchDownX = eventX;//初始点下的X坐标
				break;
			case MotionEvent.ACTION_UP:
				activity.touchUpX = eventX;//结束点放手时的X坐标
				if (Math.abs(activity.touchUpX - activity.touchDownX) < 3){
					flag = true;
				}
				break;
		}
		// For a 400×400 image with top 100, the box spans x 151 to 299 and y 101 to 399.
		if (flag
				&& eventX > activity.boyImage.getWidth() / 2 - 50
				&& eventX < activity.boyImage.getWidth() / 2 + activity.boyImage.getWidth() / 4
				&& eventY > activity.boyImage.getTop()
				&& eventY < activity.boyImage.getBottom() - activity.boyImage.getHeight() /4 ){
			// The tag must be a ComfortLevel or null, otherwise the cast throws.
			ComfortLevel level = (ComfortLevel) activity.boyImage.getTag();
			activity.setSoundForLevel(level);
		}
		return false;
	}
}
