/*
 * Keeps the current user's session state for one Android Context: device IMEI, token, phone
 * number, registered name and a network connection state. The constructor starts it unconnected.
 * setAppData11 loads the strings from UserSharedPreferences, and setmContext clears them again.
 */
package com.beldalin.gps.person;

import android.content.Context;

import com.beldalin.gps.application.UserSharedPreferences;

public class E6BeanMyself {

	private String mIMEI;
	private String mToken;
	private String mPhone;
	private String mRegName;
	/**
	 * These are the values meant for mNetConnection, but setmNetConnection does not check that a
	 * value is one of the three.
	 */
	public static final int NET_UNCONNECTED = 0;
	public static final int NET_CONNECTING = 1;
	public static final int NET_CONNECTED = 2;
	private int mNetConnection;
	private Context mContext;// 环境变量
	
	//构造函数	
	public E6BeanMyself(Context context) {
		mContext = context;
		init();
	}
	
	//初始化
	private void init(){
		// Only mIMEI gets an empty string here; mToken, mPhone and mRegName stay null until they
		// are set or loaded.
		mNetConnection = NET_UNCONNECTED;
		mIMEI = "";
	}
	public Context getmContext() {
		return mContext;
	}
	public void setmContext(Context mContext) {
		this.mContext = mContext;
		mIMEI = "";
		mToken = "";
		mPhone = "";
		mRegName = "";
	}
	/**
	 * 装载用户数据
	 */
	public void setAppData11() {
		UserSharedPreferences uspf = new UserSharedPreferences(mContext);
		// The phone number read from the default store selects a second store, and the token and
		// registered name come from that store's logon bean.
		UserSharedPreferences uspf_telphone = new UserSharedPreferences(mContext,uspf.getPhoneNum());
		mToken = uspf_telphone.getLogonBean().getToken();
		mRegName = uspf_telphone.getLogonBean().getRegName();
		mIMEI = uspf.getIMEI();
		mPhone= uspf.getPhoneNum();
	}
	/**
	 * @return the mNetConnection
	 */
	public int getmNetConnection() {
		return mNetConnection;
	}
	/**
	 * @param mNetConnection the mNetConnection to set
	 */
	public void setmNetConnection(int mNetConnection) {
		this.mNetConnection = mNetConnection;
	}
	public String getmToken() {
		return mToken;
	}
	public void setmToken(String mToken) {
		this.mToken = mToken;
	}
	public String getmPhone() {
		return mPhone;
	}
	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}
	public String getmRegName() {
		return mRegName;
	}
	public void setmRegName(String mRegName) {
		this.mRegName = mRegName;
	}
	public String getmIMEI() {
		return mIMEI;
	}
	public void setmIMEI(String mIMEI) {
		this.mIMEI = mIMEI;
	}

		
}
