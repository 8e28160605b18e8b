/*
 * Helpers for a popup of icons laid out in a circle. createPopup builds a touchable, focusable
 * PopupWindow that closes on outside touches. The open and close methods play rotate, scale and
 * translate together around a pivot. The hit tests check whether a touch lies in the center circle
 * or in a ring sector. The three animation fields are rebuilt on every call.
 */
package com.galdetia.airboy.callback;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public class PopupAnimator {
    private RotateAnimation rotateAnim;
    private ScaleAnimation scaleAnim;
    private TranslateAnimation translateAnim;

    /**
     * Stays 0 unless changed; the open and close methods without a duration argument use it.
     */
    private long duration = 0;

    protected PopupWindow createPopup(Context context) {
        PopupWindow popup = new PopupWindow(context);
        popup.setWidth(LayoutParams.WRAP_CONTENT);
        popup.setHeight(LayoutParams.WRAP_CONTENT);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // A background drawable is set so that outside touches reach the window and close it.
        popup.setBackgroundDrawable(new BitmapDrawable());

        return popup;
    }

    /**
     * @param target
     *            需要展示动画的图标
     */
    protected void startOpenAnimation(View target, int pivotX, int pivotY,
                                      int deltaX, int deltaY) {
        // The icon starts offset by (deltaX - pivotX, deltaY - pivotY) and slides to its place.
        // For pivot (50,50) and delta (200,10), that offset is (150,-40). Over the same time it
        // spins one full turn and grows from 0 to full size.
        rotateAnim = new RotateAnimation(0.0f, 360.0f, pivotX, pivotY);
        scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, pivotX, pivotY);
        scaleAnim.setInterpolator(new DecelerateInterpolator());
        translateAnim = new TranslateAnimation(deltaX - pivotX, 0, deltaY
                - pivotY, 0);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(rotateAnim);
        set.addAnimation(scaleAnim);
        set.addAnimation(translateAnim);
        // Because the set shares its interpolator, setDuration applies one length to all three
        // animations.
        set.setDuration(duration);
        target.startAnimation(set);
    }

    protected void startOpenAnimationWithDuration(View target, int pivotX,
                                                  int pivotY, int deltaX, int deltaY, long duration) {
        rotateAnim = new RotateAnimation(0.0f, 360.0f, pivotX, pivotY);
        scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, pivotX, pivotY);
        scaleAnim.setInterpolator(new DecelerateInterpolator());
        translateAnim = new TranslateAnimation(deltaX - pivotX, 0, deltaY
                - pivotY, 0);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(rotateAnim);
        set.addAnimation(scaleAnim);
        set.addAnimation(translateAnim);
        // Here the duration parameter shadows the field, so this call's own length is used.
        set.setDuration(duration);
        target.startAnimation(set);
    }

    protected boolean isInsideCircle(double x, double y, double centerX,
                                     double centerY, double innerRadius) {
        // Strict test: a point exactly on the radius is outside.
        return ((centerX - x) * (centerX - x) + (centerY - y) * (centerY - y) < innerRadius
                * innerRadius);
    }

    protected boolean isInsideSector(double x, double y, float centerX,
                                     float centerY, int innerRadius, int outerRadius, double startRadian,
                                     double arcRadian) {
        double deltaX = x - centerX;
        double deltaY = y - centerY;

        // atan2 gives (-π, π]; adding 2π to negative values moves it into [0, 2π) so it can be
        // compared with startRadian.
        double radian = Math.atan2(deltaY, deltaX);
        if (radian < 0) {
            radian += Math.PI * 2.0;
        }
        if (startRadian >= Math.PI * 2) {
            startRadian -= Math.PI * 2;
        }

        // The second test handles sectors that cross angle 0. With start 5.5 and arc 1.5, the
        // range ends at 7.0, so a point at 0.3 fails the first test. It passes the second, because
        // 0.3 + 2π ≈ 6.58.
        if (!(radian >= startRadian && radian <= startRadian + arcRadian
                || radian + Math.PI * 2 >= startRadian && radian + Math.PI * 2 <= startRadian
                + arcRadian)) {
            return false;
        }

        // Squared distance, compared with squared radii to skip a square root. Both bounds are
        // strict, so points on either circle miss.
        double distance = deltaX * deltaX + deltaY * deltaY;

        return distance < outerRadius * outerRadius
                && distance > innerRadius * innerRadius;
    }

    protected void startCloseAnimation(View target, int pivotX, int pivotY,
                                       int deltaX, int deltaY) {
        // Mirror of the open animation: it shrinks, spins back and moves out to the same offset.
        // The accelerate interpolator makes the shrink speed up.
        rotateAnim = new RotateAnimation(360.0f, 0.0f, pivotX, pivotY);
        scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, pivotX, pivotY);
        scaleAnim.setInterpolator(new AccelerateInterpolator());
        translateAnim = new TranslateAnimation(0, deltaX - pivotX, 0, deltaY
                - pivotY);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(rotateAnim);
        set.addAnimation(scaleAnim);
        set.addAnimation(translateAnim);
        set.setDuration(duration);
        target.startAnimation(set);
    }
}
