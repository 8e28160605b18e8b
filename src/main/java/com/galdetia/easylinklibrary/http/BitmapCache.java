/*
 * Keeps images as files in a "kongqixiaozi" folder on external storage and downloads missing ones
 * away from the calling thread. loadImage decodes a file that already exists and calls the
 * listener at once. On a miss it queues an ImageLoadTask on a five-thread pool; that task
 * downloads the image, stores it with saveBitmap and posts the result back through handler.
 */
package com.galdetia.easylinklibrary.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapCache {
	private Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

	private ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * Bound to the Looper of the thread that builds the cache, so that thread needs one; download
	 * results are delivered on it.
	 */
	final Handler handler = new Handler();
Context context;
	public BitmapCache(Context context) {
		this.context=context;
	}


	/**
	 * Returns the bitmap only on a file hit; a miss returns null now, and the listener is called
	 * later if the download yields a bitmap.
	 */
	public Bitmap loadImage(final String url,final String fileName,
			final ImageListener listener) {
		Bitmap bitmap=null;
		
		
		Log.i("TAG",fileName);
		File file=new File(Environment.getExternalStorageDirectory()+"/kongqixiaozi/"+fileName);
		if (file.exists())
		{
	Log.i("this image is exit",Environment.getExternalStorageDirectory()+"/kongqixiaozi/"+fileName);
	
			 bitmap=decodeBitmap(Environment.getExternalStorageDirectory()+"/kongqixiaozi/"+fileName);
			listener.onImageLoaded(bitmap, fileName);
		}
		else
		 {
		
			executor.submit(new ImageLoadTask(this, url,fileName, listener));
		}


		return bitmap;
	}

	/**
	 * Yields null when the file cannot be opened or read, and BitmapFactory also returns null for
	 * data it cannot decode.
	 */
	public static Bitmap decodeBitmap(String path){
	    Bitmap bm = null; 
	    try {
	        FileInputStream in = new FileInputStream(path);
	        bm = BitmapFactory.decodeStream(in);
	        in.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return bm;
	}

	/**
	 * Writes bm as PNG, which ignores the quality of 100, over any file of the same name; if the
	 * file cannot be opened it returns without writing.
	 */
	public void saveBitmap(Bitmap bm,String fileName) {
		
		File dir = new File(Environment.getExternalStorageDirectory()+"/kongqixiaozi");
		if (!dir.exists()) {
			dir.mkdirs();
			
		}
		
		File fileBitmap=new File(Environment.getExternalStorageDirectory()+"/kongqixiaozi/"+fileName);
		Log.d("image path", "====>"+Environment.getExternalStorageDirectory()+"/kongqixiaozi/"+fileName);
		FileOutputStream out=null;
		try {
			out = new FileOutputStream(fileBitmap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			try {
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	

	// Environment.MEDIA_MOUNTED的值为mounted表示外部存储设备可用。
	public boolean isExternalStorageReady() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}



	
}
