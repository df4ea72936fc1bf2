/*
 * Carries one rule record as six plain string fields with getters and setters; nothing is checked
 * or converted, so every value is stored and returned exactly as given.
 */
package com.beldalin.gps.bean;

/**
 * 黑车违章规则 bean
 * */
public class BkRuleBean {
	
	/**
	 * No field has an initializer, so each one is null until its setter runs.
	 */
	private String remark;
	private String bkTime;
	private String bkRoad;
	private String bkReason;
	private String bkCharge;
	private String points;
	
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getBkTime() {
		return bkTime;
	}
	public void setBkTime(String bkTime) {
		this.bkTime = bkTime;
	}
	public String getBkRoad() {
		return bkRoad;
	}
	public void setBkRoad(String bkRoad) {
		this.bkRoad = bkRoad;
	}
	public String getBkReason() {
		return bkReason;
	}
	public void setBkReason(String bkReason) {
		this.bkReason = bkReason;
	}
	public String getBkCharge() {
		return bkCharge;
	}
	public void setBkCharge(String bkCharge) {
		this.bkCharge = bkCharge;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	
}
