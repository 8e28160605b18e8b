/*
 * Holds process-wide display state and a fixed opaque colour palette as statics.
 */
package com.galdetia.airboy.ui;

import android.graphics.Bitmap;
import android.graphics.Color;

public class DisplayConstants {
    /**
     * Mutable and shared by every user, defaulting to 1080×1920 until some code assigns real
     * values.
     */
    public static int screenWidth = 1080, screenHeight = 1920;

    public static Bitmap bitmapCache, bitmapBackground;
    public static int offsetX, offsetY;

    /**
     * Color.argb packs alpha into the top byte, e.g. (255, 255, 0, 0) gives 0xFFFF0000; every
     * entry here uses alpha 255.
     */
    public static final int colorMaroon          = Color.argb(255, 126, 0, 35);
    public static final int colorCrimson         = Color.argb(255, 153, 0, 76);
    public static final int colorRed             = Color.argb(255, 255, 0, 0);
    public static final int colorDeepOrange      = Color.argb(255, 255, 126, 0);
    public static final int colorYellow          = Color.argb(255, 255, 255, 0);
    public static final int colorGreen           = Color.argb(255, 0, 228, 0);
    public static final int colorCyan            = Color.argb(255, 18, 208, 255);
    /**
     * colorAmber holds the same value as colorDeepOrange and colorLightOrange, and colorSkyBlue
     * the same as colorCyan; they are separate fields, so editing one leaves the others unchanged.
     */
    public static final int colorAmber           = Color.argb(255, 255, 126, 0);
    public static final int colorSkyBlue         = Color.argb(255, 18, 208, 255);
    public static final int colorLightOrange     = Color.argb(255, 255, 126, 0);
}
