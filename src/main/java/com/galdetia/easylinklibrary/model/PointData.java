/*
 * Holds one time and value sample as strings; parseTH01 overwrites value in place with a decoded
 * reading for a sensor type.
 */
package com.galdetia.easylinklibrary.model;

import android.text.TextUtils;

import com.galdetia.easylinklibrary.packet.ByteUtils;
import com.galdetia.easylinklibrary.util.CommonUtils;

public class PointData {
	private String time;
	private String value;
	public String getTime() {
		return time;
	}
	
	public String getValue() {
		return value;
	}
	
	// splits the packed value into two 16-bit hex halves and keeps the one for the given sensor type
	public void parseTH01(String type){
		// value must be a decimal int string or parseInt throws. It becomes four bytes through
		// ByteUtils.intToBytes and then hex text through CommonUtils.reverseHex.
		String hexSensorData = CommonUtils.reverseHex(ByteUtils.intToBytes(Integer.parseInt(value), 4));
		for(int i = 0;i < 8-hexSensorData.length();i++)
		{
			hexSensorData = "0"+hexSensorData;
		}
		String highHalf = hexSensorData.substring(0, 4);
		String lowHalf = hexSensorData.substring(4, 8);
		
		// For TEM01 the last four hex digits are read and divided by 100 with truncation, so 0A28
		// = 2600 gives 26. HUM01 uses the first four digits, and any other type leaves value
		// unchanged.
		if(TextUtils.equals("TEM01", type))
		{
			int v = Integer.parseInt(lowHalf, 16)/100;
			value = v+"";
		}
		else if(TextUtils.equals("HUM01", type))
		{
			int v = Integer.parseInt(highHalf, 16)/100;
			value = v+"";
		}
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
}
