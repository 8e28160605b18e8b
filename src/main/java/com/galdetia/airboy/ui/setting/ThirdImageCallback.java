/*
 * Puts a loaded bitmap into the third content image of the message detail screen; the string
 * argument is ignored.
 */
package com.galdetia.airboy.ui.setting;

import android.graphics.Bitmap;

import com.galdetia.easylinklibrary.http.ImageListener;

class ThirdImageCallback implements ImageListener {

    final MessageDetailActivity activity;

    ThirdImageCallback(MessageDetailActivity messageDetailActivity) {
        activity = messageDetailActivity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String s) {
        activity.contentImage3.setImageBitmap(bitmap);
    }
}
