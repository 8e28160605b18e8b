/*
 * Surface lifecycle hooks for AnimationView: a size change records the new dimensions and restarts
 * drawing, and destruction stops the running draw thread.
 */
package com.galdetia.airboy.ui.animation;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

    final AnimationView view;

    SurfaceCallback(AnimationView view) {
        this.view = view;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        AnimationView.logger.errorIfDebug("surfaceChanged---width:" + width + "-----height:" + height);
        holder.setFormat(PixelFormat.RGBA_8888);
        view.surfaceWidth = width;
        view.surfaceHeight = height;
        // The buffer is fixed to the reported size, and each size change goes through
        // startDrawing, which stops any earlier thread before starting another.
        holder.setFixedSize(view.surfaceWidth, view.surfaceHeight);
        view.startDrawing();
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        AnimationView.logger.errorIfDebug("surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        AnimationView.logger.errorIfDebug("surfaceDestroyed");
        // surfaceChanged starts drawing again when the surface comes back.
        if (view.getDrawing() != null) {
            view.getDrawing().stop();
        }
        System.gc();
    }
}
