/*
 * Puts a loaded bitmap into the second content image of the message detail screen; the string
 * argument is ignored.
 */
package com.galdetia.airboy.ui.setting;

import android.graphics.Bitmap;

import com.galdetia.easylinklibrary.http.ImageListener;

class SecondImageCallback implements ImageListener {

    final MessageDetailActivity activity;

    SecondImageCallback(MessageDetailActivity messageDetailActivity) {
        activity = messageDetailActivity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String s) {
        activity.contentImage2.setImageBitmap(bitmap);
    }
}
