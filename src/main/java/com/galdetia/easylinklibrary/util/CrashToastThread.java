/*
 * Shows a long toast from its own thread telling the user that an error report is being sent.
 */
package com.galdetia.easylinklibrary.util;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {

    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        super();

        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        // Toast needs a Looper on the calling thread; loop then blocks, so the thread lives until
        // the process ends.
        Looper.prepare();
        Toast.makeText(crashHandler.context, "很抱歉，程序出现异常，正在发送错误报告...", Toast.LENGTH_LONG)
                .show();
        Looper.loop();
    }

}
