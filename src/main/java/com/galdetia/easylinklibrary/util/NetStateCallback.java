/*
 * Reacts to network changes for one RemoteOperateUtils. On Wi-Fi it clears the retry count and the
 * offline flag, reconnects and starts a socket. On any other state it marks the owner offline and
 * stops the socket.
 */
package com.galdetia.easylinklibrary.util;

import com.galdetia.easylinklibrary.netstate.NetStateListener;
import com.galdetia.easylinklibrary.netstate.NetworkState;

class NetStateCallback implements NetStateListener {
    final RemoteOperateUtils owner;

    NetStateCallback(RemoteOperateUtils owner) {
        this.owner = owner;
    }

    @Override
    public void onNetStateChanged(NetworkState state) {
        if (NetworkState.WIFI.equals(state)) {
            owner.retryTimes = 0;
            owner.offline = false;
            owner.connectDevice();
            owner.startSocket();
        } else {
            owner.offline = true;
            owner.stopSocket();
        }
    }
}
