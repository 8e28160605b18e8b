package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.BaseRes;

import java.util.List;

class DeviceCommandTask implements  Runnable{
    final CoreService callback;
    private final String deviceCode;
    private final List macs;
    DeviceCommandTask(CoreService callback, String deviceCode, List macs) {
        this.callback = callback;
        this.deviceCode = deviceCode;
        this.macs = macs;
    }

    @Override
    public void run() {
        // The macs go to uploadBinder with the device code. The result is sent as 44 even when
        // null.
        BaseRes baseRes= ApiClient.getInstance(CoreService.appContext).uploadBinder(deviceCode,macs);
        callback.sendMessage(44,baseRes);
    }
}
