/*
 * Background thread that raises DisplayConstants.offsetX by one every 5 ms until it reaches 255;
 * starting from 0, that takes about 1.3 seconds.
 */
package com.galdetia.airboy.ui;

import android.os.SystemClock;

class HomePicFadeThread extends  Thread{
	final HomePageChangeListener listener;
	HomePicFadeThread(HomePageChangeListener listener){ this.listener = listener;}

	@Override
	public void run() {
		while(DisplayConstants.offsetX<255){
			DisplayConstants.offsetX++;
			SystemClock.sleep(5);
		}
	}
}
