/*
 * Caches a message row's title, time, read icon and check box so MessageAdapter can refill
 * recycled rows without new view lookups.
 */
package com.galdetia.airboy.ui.setting.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
    final MessageAdapter adapter;
    TextView title;
    TextView time;
    ImageView readIcon;
    CheckBox checkBox;

    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
