/*
 * When UDP discovery reports devices, resets the owner's retry count, fetches the database handle
 * again and calls connectDevice. connectDevice can then read the IP and port stored by discovery.
 * The found list itself is not used.
 */
package com.galdetia.easylinklibrary.util;

import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.service.FindDevicesCallback;

/**
 * UDP重新连接socket的回调函数
 */
class UdpReconnectCallback implements FindDevicesCallback {
    final RemoteOperateUtils owner;

    UdpReconnectCallback(RemoteOperateUtils owner) {
        this.owner = owner;
    }

    @Override
    public void onDevicesFound(Object list) {
        owner.logger.debugIfDebug("udpserver 执行完毕了，重新连接socket为啥没有连接");
        owner.retryTimes = 0;
        owner.deviceDao = AirQuaDatabase.getInstance(owner.context);
        owner.connectDevice();
    }
}
