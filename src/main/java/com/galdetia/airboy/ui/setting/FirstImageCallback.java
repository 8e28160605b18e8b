/*
 * Puts a loaded bitmap into the first content image of the message detail screen; the string
 * argument is ignored.
 */
package com.galdetia.airboy.ui.setting;

import android.graphics.Bitmap;

import com.galdetia.easylinklibrary.http.ImageListener;

class FirstImageCallback implements ImageListener {

    final MessageDetailActivity activity;

    FirstImageCallback(MessageDetailActivity messageDetailActivity) {
        activity = messageDetailActivity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String s) {
        activity.contentImage1.setImageBitmap(bitmap);
    }
}
