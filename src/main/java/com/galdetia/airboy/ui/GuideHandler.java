/*
 * Any message stores "1" as the skip-login value, opens LoginActivity, then finishes the guide
 * through the UI manager.
 */
package com.galdetia.airboy.ui;

import android.os.Handler;
import android.os.Message;

class GuideHandler extends  Handler{
	final GuideActivity activity;
	GuideHandler(GuideActivity activity){ this.activity = activity;}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.cache.setSkipLogin("1");
		activity.openActivity(LoginActivity.class);
		activity.uiManager.finishActivity(activity);
	}
}
