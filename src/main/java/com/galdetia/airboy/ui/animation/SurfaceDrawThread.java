/*
 * Runnable that repaints the surface roughly every 15 ms until stop is called. Each frame draws a
 * vertical sky gradient across the bounds, then a background bitmap over the top half of the
 * screen, and then, if present, a cache bitmap with a gradient overlay. Bitmaps and alpha values
 * are read from DisplayConstants static fields on every frame, so other code changes the picture
 * by updating those fields.
 */
package com.galdetia.airboy.ui.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.galdetia.airboy.ui.DisplayConstants;

public class  SurfaceDrawThread implements Runnable {

	private SurfaceHolder holder;
	private Bitmap bitmap;
	private Rect rect;
	private Paint dither;
	private Paint gradient;
	private Paint overlayPaint;
	private Paint backgroundPaint;
	private Paint cachePaint;
	private RectF bounds;
	/**
	 * Volatile so that a stop() call from another thread is seen by the run loop.
	 */
	private volatile boolean isRunning;

	public SurfaceDrawThread(SurfaceHolder holder) {
		this.holder = holder;

		dither = new Paint();
		dither.setDither(true);

		gradient = new Paint();
		gradient.setAntiAlias(true);

		overlayPaint = new Paint();
		overlayPaint.setAntiAlias(true);

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);

		cachePaint = new Paint();
		cachePaint.setAntiAlias(true);

		LinearGradient gradientsky = new LinearGradient(0, 0, 0,
				DisplayConstants.screenHeight, new int[] { 0xff00a8ff,
						0xff60c9ff, 0xffa1dfff, 0xffffffff }, null,
				Shader.TileMode.REPEAT);

		// The overlay gradient spans 51% of screen height while rect covers 50%. With a screen
		// height of 1000, the gradient ends at 510 and the drawn area at 500, so the last color
		// stop lies just below what is shown.
		float bottomGradientHeight = DisplayConstants.screenHeight * 0.51f;

		LinearGradient vGradient = new LinearGradient(0, 0, 0,
				bottomGradientHeight, new int[] { 0x5c000000, 0x00000000,
						0x00000000, 0x00000000, 0x6070ceff, 0xff81d4ff }, null, Shader.TileMode.REPEAT);
		rect = new Rect(0, 0, DisplayConstants.screenWidth,
				(int) (DisplayConstants.screenHeight * 0.5f));

		gradient.setShader(gradientsky);
		overlayPaint.setShader(vGradient);

		isRunning = true;
	}

	private void drawFrame(Canvas canvas) {
		// 天空
		canvas.drawRect(bounds, gradient);

		// bitmap
		bitmap = DisplayConstants.bitmapBackground;
		if (bitmap != null) {
			// offsetY is used directly as the paint alpha, whose range is 0 to 255.
			backgroundPaint.setAlpha(DisplayConstants.offsetY);
			canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight()), rect, backgroundPaint);
		}

		bitmap = DisplayConstants.bitmapCache;
		if(bitmap != null){
		  // The cache bitmap and its overlay share offsetX as alpha, so they fade together.
		  cachePaint.setAlpha(DisplayConstants.offsetX);
		  canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, cachePaint);
		  overlayPaint.setAlpha(DisplayConstants.offsetX);
		  canvas.drawRect(rect, overlayPaint);
		}

	}

	public void stop() {
		isRunning = false;
	}

	public void setBounds(RectF bounds) {
		this.bounds = bounds;
	}

	@Override
	public void run() {
		while (isRunning) {
			// Sleeping before each frame limits drawing to at most about 66 frames per second.
			SystemClock.sleep(15);
			Canvas canvas = null;
			try {
				// lockCanvas returns null while the surface is unavailable; that frame is skipped
				// and the loop continues.
				if ((canvas = holder.lockCanvas()) != null) {
					drawFrame(canvas);
				}
			} catch (Exception ex) {
				// Any drawing failure is rethrown unchecked, which ends this thread.
				throw new RuntimeException(ex);
			} finally {
				if (canvas != null) {
					try {
						holder.unlockCanvasAndPost(canvas);
					} catch (Exception e) {
						;
					}
				}
			}
		}
	}

}
