/*
 * Holds a device's IP, its MAC address as hex text and a port, and can be passed between Android
 * components as a Parcelable. parseReply fills the MAC from a received packet through
 * ByteUtils.bytesToHex, logs it in debug builds and records the sender IP. The port is only set by
 * setPort or when the object is read from a parcel.
 */
package com.galdetia.easylinklibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdetia.easylinklibrary.packet.ByteUtils;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

public class MacAddress implements Parcelable{
	/**
	 * parseReply reads only bytes 8 through 13, so buf must hold at least 14 bytes.
	 */
	public static final int length = 16;
	
	String ip;
	String macAddress;
	int port;
	
	private Logger log =LoggerProvider.getLogger("MacAddress");
	
	// the MAC address is the six bytes at offset 8 of the packet; pos is not used
	public boolean parseReply(byte[] buf,int pos,String ip){
		byte macAdressBuf[]  = new byte[6];
		for(int i = 0;i < macAdressBuf.length; i++)
		{
			macAdressBuf[i] = buf[i + 8];
		}
		macAddress = ByteUtils.bytesToHex(macAdressBuf);
		log.infoIfDebug("mac address is-->"+macAddress);
		this.ip = ip;
		// Returns true on every call that does not throw; the bytes read are not checked.
		return true;
	}

	@Override
	public int describeContents() {
		
		// Returns 0 because the parcel carries only two strings and an int, with no file
		// descriptors.
		return 0;
	}
   public MacAddress (){
	   
   }
	
	public String getIp() {
		return ip;
	}


	public void setIp(String ip) {
		this.ip = ip;
	}


	public String getMacAddress() {
		return macAddress;
	}


	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}


	public int getPort() {
		return port;
	}


	public void setPort(int port) {
		this.port = port;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads in this same order, ip, macAddress, port, so both methods must
		// change together.
		dest.writeString(ip);
		dest.writeString(macAddress);
		dest.writeInt(port);
	}
	public static final Creator<MacAddress> CREATOR   = new Creator<MacAddress>() {  
        @Override  
        public MacAddress createFromParcel(Parcel source) {  
        	MacAddress address = new MacAddress();  
        	address.ip = source.readString();
        	address.macAddress = source.readString();
        	address.port = source.readInt();
            return address;  
        }  
  
        @Override  
        public MacAddress[] newArray(int size) {  
            // Returns an array of nulls that the Parcelable machinery fills in.
            return new MacAddress[size];  
        }  
    }; 
}
