/*
 * Static helpers that show a toast from a string resource id or from text, short or long, and
 * report whether external storage is mounted.
 */
package com.galdetia.airboy.ui.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

/**
 * @ClassName: ToastUtil
 * @Description: 吐司
 */
public class ToastUtil {
    private static Logger logger = LoggerProvider.getLogger("CommonUtil");


    /**
     * msg is a string resource id; shortTime true picks LENGTH_SHORT and false picks LENGTH_LONG.
     */
    public static void showToastRes(Context context, int msg, boolean shortTime) {
        if (shortTime) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void showToast(Context context, String msg, boolean shortTime) {
        if (shortTime) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isSdCardMounted() {
        // True only when the state is exactly MEDIA_MOUNTED, so a read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


}
