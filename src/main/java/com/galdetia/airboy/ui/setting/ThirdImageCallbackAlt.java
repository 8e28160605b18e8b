package com.galdetia.airboy.ui.setting;

import android.graphics.Bitmap;

import com.galdetia.easylinklibrary.http.ImageListener;

class ThirdImageCallbackAlt implements ImageListener {

    final MessageDetailActivity activity;

    ThirdImageCallbackAlt(MessageDetailActivity messageDetailActivity) {
        activity = messageDetailActivity;
    }

    /**
     * The URL argument is ignored; the bitmap always goes to the third content image.
     */
    @Override
    public void onImageLoaded(Bitmap bitmap, String s) {
        activity.contentImage3.setImageBitmap(bitmap);
    }
}
