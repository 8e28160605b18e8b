/*
 * Retry step of a UDPService search, run on the service's handler. While fewer than six rounds
 * have run, it starts another round and reposts itself two seconds later. After six rounds it
 * saves the devices, notifies the callback and stops the service.
 */
package com.galdetia.easylinklibrary.service;

import com.galdetia.easylinklibrary.database.AirQuaDatabase;

class UdpRetryTask implements Runnable {
    final UDPService service;

    UdpRetryTask(UDPService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.attempts >= 6) {
            AirQuaDatabase.getInstance(service).syncDevices(service.devices, service.userInfo.getUsername());
            if (UDPService.callback != null) {
                UDPService.callback.onDevicesFound(service.devices);
            }
            // stopSelf leads to onDestroy, which cancels pending retries and closes the socket.
            service.stopSelf();
        } else {
            service.log.infoIfDebug("---------获取---" + service.attempts + "---------次----------");
            service.startSendingCommands();
            service.handler.postDelayed(service.retryTask, 2000);
        }
    }
}
