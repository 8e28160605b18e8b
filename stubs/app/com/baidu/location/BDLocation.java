package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix (see LocationClient): only the members the app reads.
 */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final String city;
	private final String addrStr;
	private final double latitude;
	private final double longitude;

	/**
	 * Package-private here, while the SDK's BDLocation has public constructors and setters.
	 */
	BDLocation(int locType, String city, String addrStr, double latitude, double longitude) {
		this.locType = locType;
		this.city = city;
		this.addrStr = addrStr;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getLocType() {
		return locType;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
