/*
 * Uploads one crash report off the crashing thread. It reads the userMsg, exception and time
 * entries that reportCrash put in the Bundle and passes them to ServerApi with a fixed app label,
 * the platform string android and the handler's version name.
 */
package com.galdetia.easylinklibrary.util;

import android.os.Bundle;

import com.galdetia.easylinklibrary.http.ServerApi;

class CrashReportThread extends Thread {

    private final Bundle reportBundle;
    final CrashHandler crashHandler;

    CrashReportThread(CrashHandler crashHandler, Bundle bundle) {
        super();
        this.crashHandler = crashHandler;

        reportBundle = bundle;
    }

    @Override
    public void run() {
        super.run();
        ServerApi.getInstance(crashHandler.context).uploadException(
                reportBundle.getString("userMsg"),
                "AirBoy2D",
                crashHandler.getVersionName(), "android",
                reportBundle.getString("exception"),
                reportBundle.getString("time"));
    }

}
