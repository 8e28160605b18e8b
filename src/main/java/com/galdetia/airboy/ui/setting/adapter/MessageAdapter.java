/*
 * Backs a message list with an optional edit mode for deleting several messages at once. Each
 * MessageCenter carries its own isCheck flag: row check boxes write it through
 * MessageCheckListener, selectAll and setEditMode overwrite it on every message, and
 * deleteSelected removes the checked ones from the database. setMessages must be called before
 * use, since counting, selection and edit methods read the list without a null check.
 */
package com.galdetia.airboy.ui.setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.util.ToastUtil;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.model.MessageCenter;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<MessageCenter> messages;

    //是否处于编辑状态
    public boolean editMode = false;

    private Context context;

    public MessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public MessageCenter getMessage(int position) {
        return messages.get(position);
    }

    /**
     * 删除所有选中信息
     */
    public void deleteSelected(AirQuaDatabase localDatabase) {
        // Messages are deleted by id passed as a string; the in-memory list still holds them until
        // a new list is set through setMessages.
        if (messages != null) {
            for (MessageCenter m : messages) {
                if (m.isCheck) {
                    localDatabase.deleteMessage(m.getId() + "");
                }
            }
            // Leaving edit mode also clears every isCheck flag and refreshes the list.
            setEditMode(false);
            Intent intent = new Intent();
            // The broadcast and the success toast run even when no message was checked.
            intent.setAction("清空所有消息");
            context.sendBroadcast(intent);
            ToastUtil.showToast(context, "删除消息成功", true);
        }
    }

    public void setMessages(List<MessageCenter> messages) {
        this.messages = messages;
    }

    /**
     * 选择或反选所有条目
     */
    public void selectAll(boolean isCheck) {
        // Only the flags change; notifyDataSetChanged makes getView set each box again from them.
        for (MessageCenter m : messages) {
            m.isCheck = isCheck;
        }
        notifyDataSetChanged();
    }

    /**
     * 是否有选中
     */
    public boolean hasChecked() {
        // Returns at the first checked message; an empty list gives false.
        for (MessageCenter m : messages) {
            if (m.isCheck) {
                return true;
            }
        }
        return false;
    }

    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        //初始化所有条目状态
        for (MessageCenter m : messages) {
            m.isCheck = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder = null;
        // A new row gets its holder and one MessageCheckListener; recycled rows reuse both, and
        // the listener finds its message through the check box tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.setting_message_item, null);
            holder = new MessageViewHolder(this);
            TextView title = (TextView) convertView.findViewById(R.id.tv_setting_message_item_title);
            TextView time = (TextView) convertView.findViewById(R.id.tv_setting_message_item_time);
            ImageView readIcon = (ImageView) convertView.findViewById(R.id.setting_message_item_read);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.setting_message_item_check);

            // These texts are replaced below by the brief and the created date, which every row,
            // new or recycled, ends up showing.
            title.setText(getMessage(position).getTitle());
            time.setText(getMessage(position).getBrief());

            holder.title = title;
            holder.time = time;
            holder.readIcon = readIcon;
            holder.checkBox = checkBox;
            holder.checkBox.setOnCheckedChangeListener(new MessageCheckListener(this));
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        // GONE removes the check box from the layout when not in edit mode.
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.title.setText(getMessage(position).getBrief());
        holder.time.setText(getMessage(position).getCreated_date());
        // The tag is set before setChecked, so when setChecked fires the listener it writes to
        // this row's message and not to the message a recycled row showed before.
        holder.checkBox.setTag(getMessage(position));
        if (getMessage(position).isCheck) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // The read flag selects between the read and unread icons.
        if (getMessage(position).getIsread()) {
            holder.readIcon.setImageResource(R.drawable.message_read);
        } else {
            holder.readIcon.setImageResource(R.drawable.message_unread);
        }
        return convertView;
    }

}
