package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.BaseRes;

import java.util.List;

class DeviceCommandTask implements  Runnable{
    final CoreService callback;
    private final String deviceCode;
    private final List commands;
    DeviceCommandTask(CoreService callback, String deviceCode, List commands) {
        this.callback = callback;
        this.deviceCode = deviceCode;
        this.commands = commands;
    }

    @Override
    public void run() {
        // Commands go to uploadBinder with the device code. The result is sent as 44 even when
        // null.
        BaseRes baseRes= ApiClient.getInstance(CoreService.appContext).uploadBinder(deviceCode,commands);
        callback.sendMessage(44,baseRes);
    }
}
