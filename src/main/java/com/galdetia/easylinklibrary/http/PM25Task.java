/*
 * Requests PM2.5 data for a city twice, first with the flag true and then false, and sends each
 * non-null result as message 33, so a listener may get two updates, one or none.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.PM25Base;

class PM25Task implements Runnable {

    private final String cityCode;
    final CoreService callback;

    PM25Task(CoreService callback, String cityCode) {
        this.callback = callback;
        this.cityCode = cityCode;
    }

    @Override
    public void run() {
        PM25Base base = null;
        /*本地数据与网络数据关联请求*/
        for (int i = 0; i < 2; i++) {
            base = ApiClient.getInstance(CoreService.appContext).getPm25Data(this.cityCode, i == 0);
            if (base == null) {
                continue;
            }
            callback.sendMessage(33, base);
        }
    }
}
