/*
 * Pool job for a BitmapCache miss: it downloads the url through ServerApi and saves a non-null
 * result under fileName when external storage is mounted. It then posts an ImageDeliverTask to the
 * cache's handler.
 */
package com.galdetia.easylinklibrary.http;

import android.graphics.Bitmap;

// 异步线程加载图片
class ImageLoadTask implements Runnable {
	final BitmapCache owner;
	private final String url;
	private final String fileName;
	// 回调接口
	private final ImageListener listener;

	ImageLoadTask(BitmapCache bitmapCache, String url,String fileName, ImageListener listener) {
		this.owner = bitmapCache;
		this.url = url;
		this.fileName=fileName;
		this.listener = listener;
	}

	@Override
	public void run() {
		Bitmap bitmap = ServerApi.getInstance(owner.context).getBitmap(url);
		// 保存bitmap到本地
		if (owner.isExternalStorageReady() && bitmap!=null) {
			owner.saveBitmap(bitmap,fileName);
		}
		// Posted even when the download gave null; ImageDeliverTask then skips the callback.
		owner.handler.post(new ImageDeliverTask(this, bitmap, listener,fileName));
	}
}
