/*
 * Refreshes the message center when a broadcast carries one of two delete actions; other actions
 * are ignored.
 */
package com.galdetia.airboy.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageChangeReceiver extends BroadcastReceiver {
	MessageChangeReceiver(MessageCenterActivity act) {
		activity = act;
	}

	/*
	 * 当删除或清空消息，刷新页面
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("删除消息") || action.equals("清空所有消息")) {
			activity.reloadMessages();
			// Runs after reloadMessages, so the empty check sees the reloaded list.
			activity.updateEmptyState(activity.messages);
		}
	}

	final MessageCenterActivity activity;
}
