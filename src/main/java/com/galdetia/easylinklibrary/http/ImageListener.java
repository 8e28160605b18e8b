/*
 * Callback through which BitmapCache hands back a bitmap together with the file name it was
 * requested under.
 */
package com.galdetia.easylinklibrary.http;

import android.graphics.Bitmap;

public interface ImageListener {
	public void onImageLoaded(Bitmap bitmap,String fileName);
}
