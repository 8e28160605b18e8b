package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options (see LocationClient). The stand-in reports the
 * same fix, address included, whatever the options.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
