package com.galdetia.easylinklibrary.service;

/**
 * Callback for the UDP device search.
 */
public interface FindDevicesCallback {

    /**
     * Called when the device search has finished.
     *
     * @param result
     *            the devices found
     */
    void onDevicesFound(Object result);
}
