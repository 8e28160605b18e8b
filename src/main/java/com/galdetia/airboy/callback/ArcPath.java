/*
 * Path outlining one segment of a ring between two circles that share a center. The constructor
 * builds the outline at once. The closed flag is only stored and read back; buildArc does not use
 * it.
 */
package com.galdetia.airboy.callback;

import android.graphics.Path;
import android.graphics.RectF;

public class ArcPath extends Path {

    private int centerX;
    private int centerY;
    private int innerRadius;
    private int outerRadius;
    private float startAngle;
    private float sweepAngle;
    private boolean closed;

    protected ArcPath(int centerX, int centerY, int innerRadius,
                      int outerRadius, float startAngle, float sweepAngle) {
        super();
        // Only one turn is removed: 370 becomes 10, but 730 becomes 370.
        if (startAngle >= 360) {
            startAngle -= 360;
        }
        this.centerX = centerX;
        this.centerY = centerY;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.buildArc();
    }

    /**
     * Draws the outer arc forward, then the inner arc backward from the end angle, so close()
     * joins them into a ring segment. With start 0 and sweep 90, this traces the outer quarter,
     * then the inner quarter from 90 back to 0. reset() first discards any earlier outline.
     */
    protected void buildArc() {
        RectF innerRect = new RectF();
        RectF outerRect = new RectF();
        innerRect.set(centerX - innerRadius, centerY - innerRadius, centerX
                + innerRadius, centerY + innerRadius);
        outerRect.set(centerX - outerRadius, centerY - outerRadius, centerX
                + outerRadius, centerY + outerRadius);

        reset();
        arcTo(outerRect, startAngle, sweepAngle);
        arcTo(innerRect, startAngle + sweepAngle, -sweepAngle);
        close();
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isClosed() {
        return this.closed;
    }
}
