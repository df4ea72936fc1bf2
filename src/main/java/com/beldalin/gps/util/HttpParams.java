/*
 * Collects key=value pairs into one of two ampersand-joined strings, chosen by the flag;
 * getContent returns only the string built from unflagged pairs. Keys and values are appended as
 * given, with no encoding.
 */
package com.beldalin.gps.util;

public class HttpParams {
	private StringBuilder eBuilder = new StringBuilder();
	private StringBuilder ueBuilder = new StringBuilder();
	
	public void put(String key, String value, boolean isEncrypt){
		if(!isEncrypt){
			if(ueBuilder.length() > 0){
				ueBuilder.append("&");
			}
			ueBuilder.append(key);
			ueBuilder.append("=");
			ueBuilder.append(value);
		}else{
			if(eBuilder.length() > 0){
				eBuilder.append("&");
			}
			eBuilder.append(key);
			eBuilder.append("=");
			eBuilder.append(value);
		}
	}
	
	public void put(String key,String value){
		put(key, value, false);
	}
	
	public String getContent(){
		return ueBuilder.toString();
	}
}
