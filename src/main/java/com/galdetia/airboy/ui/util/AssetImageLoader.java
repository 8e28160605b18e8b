/*
 * Decodes one image from the app's assets into a Bitmap. Every exception is caught and its stack
 * trace printed, so callers only need a null check.
 */
package com.galdetia.airboy.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * 读取assets中的图片.
 */
public class AssetImageLoader {

    /**
     * Returns null when the asset cannot be opened or decoded.
     */
    public static Bitmap loadBitmap(Context context, String assetPath) {
        Bitmap b = null;
        try {
            InputStream in = context.getAssets().open(assetPath);
            // decodeStream also returns null, without throwing, for bytes it cannot decode.
            b = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
}
