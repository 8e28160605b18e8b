/*
 * Subclasses Gson's TypeToken so the List of MessageContent type survives erasure and can be
 * handed to Gson when parsing a message list.
 */
package com.galdetia.airboy.ui.setting;

import com.galdetia.easylinklibrary.model.MessageContent;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MessageListTypeToken extends TypeToken<List<MessageContent>> {

    final MessageDetailActivity activity;

    MessageListTypeToken(MessageDetailActivity messageDetailActivity) {
        super();
        activity = messageDetailActivity;
    }
}
