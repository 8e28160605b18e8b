/*
 * Shows the signed-in user's stored messages from AirQuaDatabase in a pull-to-refresh list and
 * supports selecting and deleting them. loadMessages requests page pageIndex with a size argument
 * of 10. Code 37 in onResult, which reloadMessages also uses, puts that page in the adapter, hides
 * loading and updates the empty view. Refresh and load-more change pageIndex and post a delayed
 * message to MessageLoadHandler. A receiver for two message actions is registered in initViews and
 * unregistered in onDestroy.
 */
package com.galdetia.airboy.ui.setting;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.setting.adapter.MessageAdapter;
import com.galdetia.airboy.ui.widgets.MessageDialog;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.model.MessageCenter;
import com.galdetia.easylinklibrary.model.MessageEntity;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.ui.listview.Pull2RefreshListView;
import com.galdetia.ui.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements
		View.OnClickListener, XListViewListener {

	Pull2RefreshListView listView;
	private TextView emptyView;
	
	AirQuaDatabase messageDb;
	List<MessageCenter> messages;
	static final int LOAD_DATA_FINISH = 0;
	private static final int RESET_DATA_FINISH = 1;
	CheckBox selectAllBox;
	MessageAdapter messageAdapter;
	private MessageChangeReceiver messageReceiver;

	MessageDialog deleteDialog;
	private ImageView deleteButton;
	
	private final Logger logger = LoggerProvider
			.getLogger("MessageCenterActivity");
	
	private int pageIndex = 1;
	
	/**
	 * A null or empty list shows the empty text and hides both the list and the delete button.
	 */
	void updateEmptyState(List<MessageCenter> messages) {
		if(messages != null && messages.size() > 0){
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
		}else{
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies each entity into a MessageCenter and takes isCheck from the item with the same id in
	 * the current list, so selections survive a reload. It returns only the page at pageIndex, not
	 * earlier pages. When the current list is null, as on the first load, nothing is checked.
	 */
	final List<MessageCenter> loadMessages() {
		List<MessageCenter> messagesTmp = new ArrayList<MessageCenter>();
		List<MessageEntity> messages = messageDb.getMessagePage(loginStore.getUsername(),pageIndex,10);
			
		for (MessageEntity message : messages) {
			MessageCenter messageInfo = new MessageCenter();
			// 保留已有条目的选中状态
			if(this.messages != null){
				for(MessageCenter oldItem : this.messages){
					if(oldItem.getId() == message.getId()){
						messageInfo.isCheck = oldItem.isCheck;
						break;
					}
				}
			}
			messageInfo.setId(message.getId());
			messageInfo.setTitle(message.getTitle());
			messageInfo.setBrief(message.getBrief());
			messageInfo.setCreated_date(message.getCreated_date());
			messageInfo.setContent(message.getContent());
			messageInfo.setAdditional_content(message.getAdditional_content());
			messageInfo.setSn(message.getSn());
			messageInfo.setIsread(message.getIsread());
			messageInfo.setType(message.getType());
			messagesTmp.add(messageInfo);
		}
		
		return messagesTmp;
	}

	/**
	 * Reloads the first page after messages were deleted.
	 */
	void reloadMessages() {
		// Goes back to page 1 and reuses the code 37 path; that path ignores the model, so passing
		// null is enough.
		pageIndex = 1;
		onResult(37, null);
	}

	@Override
	public void initContent() {
		// The next onResult call hides this loading indicator, whatever its code.
		showLoading();
		checkWarningMessage();
	}

	@Override
	public void onResult(int cmd, Object models) {
		hideLoading();
		switch (cmd) {
		case 37:// 消息列表更新
			messages = loadMessages();
			if (messageAdapter != null) {
				messageAdapter.setMessages(messages);
				messageAdapter.notifyDataSetChanged();
			}
			
			// A page of 10 or more rows enables load-more; a shorter page means there is nothing
			// further to fetch.
			if(messages.size() >= 10){
				listView.setPullLoadEnable(true);
			}else{
				listView.setPullLoadEnable(false);
			}
			
			updateEmptyState(messages);
			break;
		default:
			break;
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.setting_message_center);
		messageReceiver = new MessageChangeReceiver(this);
		IntentFilter messageFilter = new IntentFilter();
		messageFilter.addAction("删除消息");
		messageFilter.addAction("清空所有消息");
		registerReceiver(messageReceiver, messageFilter);
		// Must be set before the loadMessages call below, which reads it.
		messageDb = AirQuaDatabase.getInstance(this);
		messages = loadMessages();

		deleteButton = (ImageView) findViewById(R.id.setting_messagecenter_im_delete);
		deleteButton.setOnClickListener(this);
		selectAllBox = (CheckBox) findViewById(R.id.setting_messagecenter_cb_all_selected);
		emptyView = (TextView) findViewById(R.id.setting_message_no_data);
		listView = (Pull2RefreshListView) findViewById(R.id.lv_message_center);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		messageAdapter = new MessageAdapter(this);
		messageAdapter.setMessages(messages);
		listView.setAdapter(messageAdapter);

		if(messages.size() >= 10){
			listView.setPullLoadEnable(true);
		}else{
			listView.setPullLoadEnable(false);
		}
		
		updateEmptyState(messages);
		
		selectAllBox
				.setOnCheckedChangeListener(new MessageCheckedChangeListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	private Handler refreshHandler = new MessageLoadHandler(this);

	@Override
	public void onRefresh() {
		// Returns to page 1 and posts LOAD_DATA_FINISH to the handler 500 ms later.
		pageIndex = 1;
		refreshHandler.sendEmptyMessageDelayed(LOAD_DATA_FINISH,500);
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page and posts RESET_DATA_FINISH to the handler 500 ms later.
		pageIndex+=1;
		refreshHandler.sendEmptyMessageDelayed(RESET_DATA_FINISH,500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_messagecenter_im_delete:
			// The first tap enters edit mode and shows select-all. A later tap opens the
			// confirmation dialog when any item is checked. With nothing checked, it leaves edit
			// mode and clears select-all.
			if (!messageAdapter.editMode) {
				selectAllBox.setVisibility(View.VISIBLE);
				messageAdapter.setEditMode(true);
			} else {
				if (messageAdapter.hasChecked()) {
					deleteDialog = new MessageDialog(
							MessageCenterActivity.this,
							getResources().getString(R.string.msg_center_toast),
							new MessageDeleteClickListener(
									this),
							new MessageCancelClickListener(this));
					deleteDialog.show();
				} else {
					selectAllBox.setVisibility(View.GONE);
					selectAllBox.setChecked(false);
					messageAdapter.setEditMode(false);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		logger.debugIfDebug("---onDestroy---");
		// The null check skips unregistering when initViews never registered the receiver.
		if (messageReceiver != null) {
			logger.debugIfDebug("msgResciver is not null, unregisterReceiver");
			unregisterReceiver(messageReceiver);
		} else {
			logger.errorIfDebug("msgResciver is null");
		}
		super.onDestroy();
	}
}
