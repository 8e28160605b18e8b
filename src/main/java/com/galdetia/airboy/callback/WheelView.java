/*
 * Draws a ring of equal sectors, one per item, with each item's image and label placed at the
 * middle of its sector, and maps touches back to a sector. The same startAngle and sweepAngle feed
 * both drawing and hit-testing, so what is drawn and what is tapped agree. Size setters convert to
 * pixels once, and the geometry setters invalidate the view. The opening animation runs through
 * PopupAnimator when the view is attached.
 */
package com.galdetia.airboy.callback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Radial menu: a ring around the centre cut into one sector per MenuItem, each showing the item's
 * image (its level) above its label. The first item sits at the top and the others follow
 * clockwise. A tap released inside a sector calls that item's OnMenuClickListener. Radii and image
 * sizes are in dp, the text size in sp; the centre is in pixels of this view.
 */
public class WheelView extends View {

    private final PopupAnimator animator = new PopupAnimator();
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<MenuItem> items = new ArrayList<MenuItem>();
    private boolean paintOutline;
    private long animationSpeed;
    private int centerX;
    private int centerY;
    private int innerRadius;
    private int outerRadius;
    private int minImageSize;
    private int maxImageSize;

    public WheelView(Context context) {
        super(context);
        wheelPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPaintOutline(boolean paintOutline) {
        this.paintOutline = paintOutline;
    }

    /**
     * Length in ms of the opening animation; 0 shows the wheel at once.
     */
    public void setAnimationSpeed(long animationSpeed) {
        this.animationSpeed = animationSpeed;
    }

    /**
     * Item images take half the ring's width, kept within these bounds.
     */
    public void setWheelSizeRange(int minImageSize, int maxImageSize) {
        // Kept in pixels, converted once here.
        this.minImageSize = dp(minImageSize);
        this.maxImageSize = dp(maxImageSize);
    }

    public void setTextSize(int textSize) {
        // scaledDensity follows the user's font scale: 14 sp at a scale of 2.0 gives 28 px.
        textPaint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Colour of the sector outlines, drawn when setPaintOutline(true).
     */
    public void setWheelColor(int color, int alpha) {
        setColor(wheelPaint, color, alpha);
    }

    public void setTextColor(int color, int alpha) {
        setColor(textPaint, color, alpha);
    }

    public void setSectorColor(int color, int alpha) {
        setColor(sectorPaint, color, alpha);
    }

    public void setWheelItems(List<MenuItem> items) {
        this.items = items;
        invalidate();
    }

    public void setRadiusRange(int innerRadius, int outerRadius) {
        this.innerRadius = dp(innerRadius);
        this.outerRadius = dp(outerRadius);
        invalidate();
    }

    public void setCenter(int x, int y) {
        centerX = x;
        centerY = y;
        invalidate();
    }

    private void setColor(Paint paint, int color, int alpha) {
        paint.setColor(color);
        paint.setAlpha(alpha);
    }

    private int dp(int value) {
        // The cast truncates toward zero: 25 dp at density 1.5 gives 37 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private float sweepAngle() {
        // Called only inside loops over items, so it never divides by an empty list's size.
        return 360f / items.size();
    }

    // Degrees clockwise from 3 o'clock; item 0 is centred on 12 o'clock.
    private float startAngle(int index) {
        // With 4 items the sweep is 90: item 0 spans 225 to 315 and is centred on 270, which is
        // straight up on screen.
        return 270 - sweepAngle() / 2 + index * sweepAngle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs each time the view is attached, so the centre and duration must be set before
        // attaching.
        animator.startOpenAnimationWithDuration(this, centerX, centerY, centerX, centerY, animationSpeed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the ring's width, clamped: a 40 px ring gives 20, which is then raised to
        // minImageSize or cut to maxImageSize.
        int imageSize = Math.max(minImageSize, Math.min(maxImageSize, (outerRadius - innerRadius) / 2));
        // Images and labels sit on the circle halfway across the ring.
        int middleRadius = (innerRadius + outerRadius) / 2;
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.get(i);
            ArcPath sector = new ArcPath(centerX, centerY, innerRadius, outerRadius, startAngle(i), sweepAngle());
            canvas.drawPath(sector, sectorPaint);
            if (paintOutline) {
                canvas.drawPath(sector, wheelPaint);
            }
            // The angle of the sector's centre line, in radians for cos and sin. Because y grows
            // downward on the canvas, increasing angles run clockwise.
            double middle = Math.toRadians(startAngle(i) + sweepAngle() / 2);
            int x = centerX + (int) (middleRadius * Math.cos(middle));
            int y = centerY + (int) (middleRadius * Math.sin(middle));
            // The level is used as a drawable resource id; 0 means the item has no image.
            if (item.getLevel() != 0) {
                Drawable image = getResources().getDrawable(item.getLevel());
                // The image's bottom edge rests on the middle circle, and the label's baseline
                // falls one text size below it.
                image.setBounds(x - imageSize / 2, y - imageSize, x + imageSize / 2, y);
                image.draw(canvas);
            }
            if (item.getLabel() != null) {
                canvas.drawText(item.getLabel(), x, y + textPaint.getTextSize(), textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = 0; i < items.size(); i++) {
            // isInsideSector gets the same angles used for drawing, converted to radians.
            if (animator.isInsideSector(event.getX(), event.getY(), centerX, centerY, innerRadius, outerRadius,
                    Math.toRadians(startAngle(i)), Math.toRadians(sweepAngle()))) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    items.get(i).onMenuPressed();
                }
                // Every event inside a sector is consumed so the later UP reaches this view; only
                // UP fires the item.
                return true;
            }
        }
        // A touch outside every sector gets the default View handling.
        return super.onTouchEvent(event);
    }
}
