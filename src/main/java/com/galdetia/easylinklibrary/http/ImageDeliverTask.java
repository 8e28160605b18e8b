/*
 * Runs on BitmapCache's handler thread to hand a downloaded bitmap to the listener; a null bitmap
 * is dropped, so the listener hears nothing.
 */
package com.galdetia.easylinklibrary.http;

import android.graphics.Bitmap;

class ImageDeliverTask implements Runnable {
	final ImageLoadTask owner;
	private final Bitmap bitmap;
	private final ImageListener listener;
	private final String fileName;

	ImageDeliverTask(ImageLoadTask imageLoadTask, Bitmap bitmap, ImageListener listener,String fileName) {
		this.owner = imageLoadTask;
		this.bitmap = bitmap;
		this.listener = listener;
		this.fileName=fileName;
	}

	@Override
	public void run() {
		if (bitmap != null) {
			listener.onImageLoaded(bitmap,fileName);
		}
	}
}
