/*
 * Posts an empty HourAlarmUtil.HOUR message, moving each tick from the Timer thread to the
 * Handler's thread.
 */
package com.galdetia.easylinklibrary.util;

import android.os.Handler;

import java.util.TimerTask;

class HandlerTimerTask extends TimerTask {

    private final Handler handler;

    HandlerTimerTask(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(HourAlarmUtil.HOUR);
    }

}
