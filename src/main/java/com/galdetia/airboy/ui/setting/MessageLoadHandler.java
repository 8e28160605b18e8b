/*
 * Applies a finished load to the message center on the handler's thread. It fetches a batch from
 * the activity, merges it into messages, and updates the pull list's load-more state and refresh
 * time. It then redraws the adapter and recomputes the empty state.
 */
package com.galdetia.airboy.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.galdetia.easylinklibrary.model.MessageCenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reloads messages. LOAD_DATA_FINISH replaces the list (refresh); any other value appends
 * (load more).
 */
class MessageLoadHandler extends Handler {
	MessageLoadHandler(MessageCenterActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		List<MessageCenter> loadMessags = activity.loadMessages();
		if (msg.what == MessageCenterActivity.LOAD_DATA_FINISH) {
			activity.messages.clear();
			activity.messages.addAll(loadMessags);
		} else {
			activity.messages.addAll(loadMessags);
		}
		// A batch of 10 or more enables pull-to-load-more; a shorter batch, for example 7, is
		// treated as the end and disables it.
		if (loadMessags.size() >= 10) {
			activity.listView.setPullLoadEnable(true);
		} else {
			activity.listView.setPullLoadEnable(false);
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		String time = dateFormat.format(new Date());

		activity.listView.setRefreshTime(time);
		// Both indicators are stopped whichever kind of load ran.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.messageAdapter.notifyDataSetChanged();
		// Runs after the redraw, so rows added by this load also become checked while select-all
		// is on.
		if (activity.selectAllBox.isChecked())
			activity.messageAdapter.selectAll(true);
		activity.updateEmptyState(activity.messages);
	}

	final MessageCenterActivity activity;
}
