/*
 * Checks for an app version update and sends the outcome as message 40. With useCache it reads the
 * last stored result from the database under type /system/get_version.json, with an empty device
 * code and category. Otherwise it asks ApiClient and stores any non-null answer under that same
 * key for later cached reads.
 */
package com.galdetia.easylinklibrary.http;

import android.text.TextUtils;

import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.database.CacheEntry;
import com.galdetia.easylinklibrary.model.CheckVersionBase;
import com.galdetia.easylinklibrary.util.JsonParser;
import com.google.gson.Gson;

/**
 *  版本检测任务
 */
class VersionCheckTask implements Runnable{
    final CoreService callback;
    private final boolean useCache;
    private final String appName;
    private final String version;

    VersionCheckTask(CoreService callback, boolean useCache, String appName, String version) {
        this.callback=callback;
        this.useCache=useCache;
        this.appName=appName;
        this.version=version;
    }

    @Override
    public void run() {
        CheckVersionBase base=null;
        if(useCache){
            AirQuaDatabase database=AirQuaDatabase.getInstance(CoreService.appContext);
            String content=database.getAirQua("/system/get_version.json","","").getData();
            // Empty content or a parse failure leaves base null, and that null is then sent as
            // message 40.
            if(!TextUtils.isEmpty(content)){
                try {
                    base= JsonParser.fromJson(content,CheckVersionBase.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{
            base=ApiClient.getInstance(CoreService.appContext).checkVersion(appName,version);
            //将检测结果缓存到数据库中
            if(base!=null){
                CacheEntry entry=new CacheEntry();
                entry.setType("/system/get_version.json");
                // The empty device code and category must match the lookup above, or the cached
                // read would miss this row.
                entry.setDeviceCode("");
                entry.setCategory("");
                entry.setData(new Gson().toJson(base));
                entry.setUpdateTime(System.currentTimeMillis()+"");
                AirQuaDatabase.getInstance(CoreService.appContext).saveAirQua(entry);
            }
        }
        callback.sendMessage(40,base);
    }
}
