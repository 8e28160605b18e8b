/*
 * Receives location fixes for a BaseActivity and stores address and coordinates through its
 * preference helpers. It sends the city to CoreService as message 102, then stops the activity's
 * location client, so each initLocation call yields one callback.
 */
package com.galdetia.airboy.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.galdetia.airboy.AirBoyApplication;
import com.galdetia.easylinklibrary.http.CoreService;

public class BaseLocationListener implements BDLocationListener {

    final BaseActivity baseActivity;

    public BaseLocationListener(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only network-based fixes are stored; a GPS fix or any other type goes straight to
        // stop().
        if (location.getLocType() != BDLocation.TypeGpsLocation
                && location.getLocType() == BDLocation.TypeNetWorkLocation) {
            baseActivity.putString("key_address", location.getAddrStr());
            // Coordinates are saved as decimal strings through concatenation, so readers have to
            // parse them back.
            baseActivity.putString("key_lng", location.getLongitude() + "");
            baseActivity.putString("key_lat", location.getLatitude() + "");
            CoreService.getInstance(AirBoyApplication.getInstance()).sendMessage(102, location.getCity());
        }
        // Runs for every fix type; locationClient was set by the initLocation call that registered
        // this listener.
        baseActivity.locationClient.stop();
    }
}
