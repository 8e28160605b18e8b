/*
 * Holds one cached row. Type, device code and category identify the row, data carries the payload
 * text and updateTime a timestamp string. The tasks here fill a row before saving it and read data
 * and updateTime back.
 */
package com.galdetia.easylinklibrary.database;

import java.io.Serializable;

public class CacheEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    private String type;
    private String deviceCode;
    private String category;
    private String data;
    /**
     * Stored as text, but CurveMonthTask reads it with Long.parseLong, so writers put epoch
     * milliseconds here.
     */
    private String updateTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
