/*
 * Adds the sensor code that parseTH01 tests. For temperature and humidity codes, the packed
 * dp_current is unpacked in place through a temporary PointData; other codes leave it unchanged.
 */
package com.galdetia.easylinklibrary.model;

/**
 * A current reading as the app uses it: the cloud's CollectCurrentDataModel, with its sensor code
 * kept as code_number.
 */
public class CurrentDataModel extends CollectCurrentDataModel {
	private String code_number;

	public String getCode_number() {
		return code_number;
	}
	public void setCode_number(String code_number) {
		this.code_number = code_number;
	}

	// TEM01 and HUM01 readings come packed in dp_current; PointData unpacks them the same way
	public void parseTH01() {
		// equals is called on the constant, so a null code_number simply skips the unpacking.
		if ("TEM01".equals(code_number) || "HUM01".equals(code_number)) {
			PointData point = new PointData();
			point.setValue(getDp_current());
			point.parseTH01(code_number);
			// The write-back replaces the packed value, so the original form is no longer kept.
			setDp_current(point.getValue());
		}
	}

	@Override
	public String toString() {
		return "CurrentDataModel [device_sn=" + getDevice_sn() + ", code_number=" + code_number + ", dp_current=" + getDp_current() + ", dp_level=" + getDp_level() + ", dp_date=" + getDp_date() + ", status=" + getStatus() + "]";
	}
}
