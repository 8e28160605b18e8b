/*
 * Asks ApiClient which of the given devices are online and passes the result to CoreService as
 * message 42, even when it is null.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.DevicesOnlineBase;

import java.util.List;

class DevicesOnlineTask implements Runnable{


    private final List devices;
    final CoreService callback;
    DevicesOnlineTask(CoreService callback, List devices) {
        this.callback = callback;
        this.devices = devices;
    }

    @Override
    public void run() {

        DevicesOnlineBase devicesOnlineBase = ApiClient.getInstance(CoreService.appContext).checkDeviceOnline(devices);
        callback.sendMessage(42, devicesOnlineBase);

    }
}
