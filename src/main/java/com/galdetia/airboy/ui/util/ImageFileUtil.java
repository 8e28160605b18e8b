/*
 * Reads a bitmap from a file path, and writes a bitmap as PNG under external storage in an AirBoy
 * folder named by today's date, using a millisecond timestamp for the file name.
 */
package com.galdetia.airboy.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.galdetia.easylinklibrary.util.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 读写图片文件的工具类.
 */

public class ImageFileUtil {

    /**
     * 加载保存在给定路径的图片.
     */
    public static Bitmap loadBitmap(String path) {
        Bitmap b = null;
        File file = new File(path);

        // try-with-resources closes the stream whether or not decoding succeeds.
        try (FileInputStream in = new FileInputStream(file)) {
            b = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // On any read or decode error, the exception is printed and null is returned.
            e.printStackTrace();
        }

        return b;
    }

    /**
     * 把图片保存到本地, 并返回图片的路径.
     */
    public static String saveBitmap(Bitmap b) {
        String relativePath = null;
        String strFileName;
        String strPath;
        // The date string yyyy-MM-dd becomes the folder name, so files are grouped by day.
        String date = DateUtil.nowFormatted("yyyy-MM-dd");
        // 获取SD卡的绝对路径
        File sdCardDir = Environment.getExternalStorageDirectory();
        // 图片保存目录
        strPath = sdCardDir.toString() + "/AirBoy/" + date;
        File dir = new File(strPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Two saves within the same millisecond would get the same file name.
        strFileName = System.currentTimeMillis() + ".png";
        File file = new File(dir, strFileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The full path is set only after compress returns, so a failed write returns null.
            relativePath = file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return relativePath;
    }
}
