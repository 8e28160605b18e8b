/*
 * Started on a crash: prepares a Looper, writes one verbose marker through CrashHandler's logger,
 * then loops until the process ends.
 */
package com.galdetia.easylinklibrary.util;

import android.os.Looper;

class LogThread extends Thread {

    final CrashHandler crashHandler;

    LogThread(CrashHandler crashHandler) {
        super();

        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        crashHandler.log.verboseIfDebug("---------------------------the second thread");
        Looper.loop();
    }

}
