/*
 * Produces a month of daily averages for one device and category and sends them as message 32. A
 * cached entry of type _CURVE_MONTH is reused when its update time gives the same day-of-month
 * value as now. Otherwise the history is fetched through ApiClient, matched onto the date list
 * from CurveUtil, cached and sent.
 */
package com.galdetia.easylinklibrary.http;

import android.text.TextUtils;

import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.database.CacheEntry;
import com.galdetia.easylinklibrary.model.DataPointDaysBaseEntity;
import com.galdetia.easylinklibrary.model.PointData;
import com.galdetia.easylinklibrary.model.ValuesEntity;
import com.galdetia.easylinklibrary.util.CurveUtil;
import com.galdetia.easylinklibrary.util.JsonParser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 *  获取设备本地保存的近一个月的平均值的任务
 */
class CurveMonthTask implements Runnable{
    final CoreService callback;
    private final String deviceCode;
    private final String category;

    CurveMonthTask(CoreService callback, String deviceCode, String category) {
        this.callback = callback;
        this.deviceCode=deviceCode;
        this.category=category;
    }

    @Override
    public void run() {
        //先找数据库
        CacheEntry entry=AirQuaDatabase.getInstance(CoreService.appContext).getAirQua("_CURVE_MONTH",deviceCode,category);
        //如果拿到数据了
        if(entry!=null){
            String data=entry.getData();
            String timeStamp=entry.getUpdateTime();
            //如果拿到的数据不为空
            if(!TextUtils.isEmpty(data)&&!TextUtils.isEmpty(timeStamp)){
                //如果时间戳比较就是今天的，那么就直接返回结果
                String last=CurveUtil.getDayOfMonth(Long.parseLong(timeStamp));
                String now=CurveUtil.getDayOfMonth(System.currentTimeMillis());
                List<PointData> pointDatas=new ArrayList<>();
                if(last.equals(now)){
                    try {
                        // If the cached JSON fails to parse, the task ends without sending a
                        // message and without a network request.
                        pointDatas= JsonParser.fromJson(data,new PointListToken(this).getType());
                        this.callback.sendMessage(32,pointDatas);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
        //如果开天的数据没有找到或开天的数据已经过期则进行网络请求
        // This list must be non-empty: its first and last dates bound the request, each with "
        // 00:00:00" appended.
        List<PointData> pointDatas=CurveUtil.get30DayData();
        DataPointDaysBaseEntity entity = ApiClient.getInstance(CoreService.appContext).getHistoryData(deviceCode, category, pointDatas.get(0).getTime() + " 00:00:00", pointDatas.get(pointDatas.size() - 1).getTime() + " 00:00:00", 3, false, "_CURVE_MONTH");
        //这里对拿到的数据进行组装
        if(entity!=null&&entity.getResult()!=null&&entity.getResult().getValues()!=null&&entity.getResult().getValues().size()>0){
            List<ValuesEntity> data=entity.getResult().getValues();
            // Each day takes the first server value with the same time string; days without a
            // match keep the value get30DayData gave them.
            for(int i=0;i<pointDatas.size();i++){
                for(int j=0;j<data.size();j++){
                    if(pointDatas.get(i).getTime().equals(data.get(j).getTime())){
                        // Server values are scaled down by 100, so "1234" becomes "12.34".
                        pointDatas.get(i).setValue(Float.parseFloat(data.get(j).getValue())/100f+"");
                        break;
                    }
                }
                // Runs after the inner loop, so the comparison above still sees the original time
                // text; every dash becomes a slash, as a-b-c becomes a/b/c.
                pointDatas.get(i).setTime(pointDatas.get(i).getTime().replaceAll("-","/"));
            }
            //存入数据库
            CacheEntry entry1=new CacheEntry();
            entry1.setType("_CURVE_MONTH");
            entry1.setDeviceCode(deviceCode);
            entry1.setCategory(category);
            entry1.setData(new Gson().toJson(pointDatas));
            // Stored as epoch millis so that the day check at the top can parse it on the next
            // run.
            entry1.setUpdateTime(System.currentTimeMillis()+"");
            AirQuaDatabase.getInstance(CoreService.appContext).saveAirQua(entry1);
        }
        // Code 32 is sent for both cache hits and fresh results; unfilled days are not cached.
        this.callback.sendMessage(32,pointDatas);
    }
}
