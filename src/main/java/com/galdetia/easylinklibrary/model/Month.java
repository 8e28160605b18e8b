/*
 * Holds one month's date, a packed values string and a list of 24 hourly Days entries. setValues
 * must run before setDay(String), which parses values with CurveUtil.parsePointData and decodes
 * each point for the given sensor. It places each point in an hour bucket and stores that hour's
 * average, with 0 for hours that have no points.
 */
package com.galdetia.easylinklibrary.model;

import com.galdetia.easylinklibrary.util.CurveUtil;

import java.util.ArrayList;
import java.util.List;

public class Month {
	private String date;
	private String values;
	private List<Days> day;
	public String getDate() {
		return date;
	}
	public List<Days> getDay() {
		return day;
	}
	public String getValues() {
		return values;
	}
	
	public void setDate(String date) {
		this.date = date;
	}


	public void setDay(String sensorSn) {
		day = new ArrayList<Days>();
		List<PointData> pointData = CurveUtil.parsePointData(values);
		
		
		
		int[] hourTotal = new int[24];
		int[] countPerHour = new int[24];
		
		
		for (int j = 0; j < pointData.size(); j++)
		{
			pointData.get(j).parseTH01(sensorSn);
			// Characters 8 and 9 of the time string give the hour; a result outside 0 to 23 throws
			// ArrayIndexOutOfBoundsException.
			int position = Integer.parseInt(pointData.get(j).getTime().substring(8, 10));
			
			
			// running average of the values for this hour
			int  reading = Integer.parseInt(pointData.get(j).getValue());
			// Integer division truncates at each step: readings 10 then 15 give 10, then
			// (10*1+15)/2 = 12.
			hourTotal[position] = (hourTotal[position]*countPerHour[position]+reading)/(countPerHour[position]+1);
			countPerHour[position]++;
		}
		
		for(int i = 0;i < hourTotal.length;i++)
		{
			Days tmpDate = new Days();
			tmpDate.setHour(i);
			tmpDate.setHourVaule(hourTotal[i]+"");
			day.add(tmpDate);
		}
		
	}
	public void setDay(List<Days> day) {
		this.day = day;
	}
	public void setValues(String values) {
		this.values = values;
	}
	
}
