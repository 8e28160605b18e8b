package com.galdetia.airboy.ui.setting;

import com.galdetia.easylinklibrary.model.MessageContent;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Same list type as MessageListTypeToken; subclassing keeps the type argument for Gson.
 */
class MessageListTypeTokenAlt extends TypeToken<List<MessageContent>> {

    final MessageDetailActivity activity;

    MessageListTypeTokenAlt(MessageDetailActivity messageDetailActivity) {
        super();
        activity = messageDetailActivity;
    }
}
