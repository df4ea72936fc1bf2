/*
 * Holds a driver's profile data: name, plate, phone, praise rate, score, vehicle length, type and
 * weight, plus an integer state. The constructor sets every String field to an empty string and
 * both numbers to zero. Getters therefore return null only after a setter has been passed null.
 */
package com.beldalin.gps.person;

/**
 * 
 * 数据实体类
 * 
 */
public class E6BeanPersonData {
	private String mUserName;// 用户名
	private String mPlate;// 车牌号
	private String mPhone;// 电话号码
	/**
	 * Stored as a float, and its setter keeps whatever value the caller passes, with no range
	 * check.
	 */
	private float mPraiseRate;// 好评率
	/**
	 * Score is kept as text rather than a number, so any arithmetic on it needs a parse first.
	 */
	private String mScore;// 积分
	private String mCarLength;// 车长
	private String mCarType;// 车长类型
	private String mCarWeight;// 车重
	private int mState;

	// 构造函数
	public E6BeanPersonData() {
		mUserName = "";
		mPlate = "";
		mPhone = "";
		mPraiseRate = 0;
		mScore = "";
		mCarLength = "";
		mState = 0;
		
		mCarLength = "";// 车长
		mCarType = "";// 车长类型
		mCarWeight = "";// 车重
	}

	public String getmUserName() {
		return mUserName;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public String getmPlate() {
		return mPlate;
	}

	public void setmPlate(String mPlate) {
		this.mPlate = mPlate;
	}

	public String getmPhone() {
		return mPhone;
	}

	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}

	public float getmPraiseRate() {
		return mPraiseRate;
	}

	public void setmPraiseRate(float mPraiseRate) {
		this.mPraiseRate = mPraiseRate;
	}

	public String getmScore() {
		return mScore;
	}

	public void setmScore(String mScore) {
		this.mScore = mScore;
	}


	public int getmState() {
		return mState;
	}

	public void setmState(int mState) {
		this.mState = mState;
	}

	public String getmCarLength() {
		return mCarLength;
	}

	public void setmCarLength(String mCarLength) {
		this.mCarLength = mCarLength;
	}

	public String getmCarType() {
		return mCarType;
	}

	public void setmCarType(String mCarType) {
		this.mCarType = mCarType;
	}

	public String getmCarWeight() {
		return mCarWeight;
	}

	public void setmCarWeight(String mCarWeight) {
		this.mCarWeight = mCarWeight;
	}

}
