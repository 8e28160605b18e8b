/*
 * Fetches warning messages between start and end through ApiClient, stores each one in the local
 * database tagged with the current username, then sends the whole response as message 37.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.model.CheckWarningMessage;
import com.galdetia.easylinklibrary.model.MessageEntity;

/*
信息中心内容作同步，本地与网络
 */
class MessageSyncTask implements Runnable {

    private final String start;
    private final String end;
    final CoreService callback;

    MessageSyncTask(CoreService callback, String start, String end) {
        this.callback = callback;
        this.start = start;
        this.end = end;
    }


    @Override
    public void run() {
        CheckWarningMessage message = ApiClient.getInstance(CoreService.appContext).getWarningMessage(start, end);
        // Nothing is sent when the response or its result list is null, so message 37 arrives only
        // when a result list came back.
        if (message != null) {
            if (message.getResult() != null) {
                callback.logger.info("信息中心请求返回数据入库");
                AirQuaDatabase database = AirQuaDatabase.getInstance(CoreService.appContext);
                for (MessageEntity m : message.getResult()) {
                    // Each entry is stamped with the username from dataStore.
                    m.setUsername(CoreService.dataStore.getUsername());
                    database.insertMessage(m);
                }
                callback.sendMessage(37,message);
            }
        }
    }
}
