/*
 * Holds one listing row as eighteen string fields, each with a plain getter and setter and no
 * checks or conversion. Every field starts as an empty string, so a getter returns null only after
 * a caller has passed null to its setter.
 */
package com.beldalin.gps.bean;

public class GradBean {

	/**
	 * The empty-string defaults let callers concatenate a fresh bean's values into text without
	 * null checks.
	 */
	private String type = "";
	private String reqId = "";
	/**
	 * Flags such as this one and isCanGrad are kept as text, not booleans, so readers must compare
	 * strings, and the meaning of each value is set by whoever fills the bean.
	 */
	private String isLast = "";
	private String fromCity = "";
	private String toCity = "";
	/**
	 * Price and weight are strings as well; any arithmetic needs parsing first, and parsing the
	 * empty default fails.
	 */
	private String price = "";
	private String weight = "";
	private String goodsName = "";
	private String corpName = "";

	private String vichleLength = "";//车长
	private String vichleType = "";//车型
	private String delerveyTime = "";
	private String isCanGrad = "";
	private String gradCount = "";
	private String rSta = "";
	private String reqtype = "";
	private String reqStat = "";
	private String leftTime = "";
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getReqId() {
		return reqId;
	}
	public void setReqId(String reqId) {
		this.reqId = reqId;
	}
	public String getIsLast() {
		return isLast;
	}
	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}
	public String getFromCity() {
		return fromCity;
	}
	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}
	public String getToCity() {
		return toCity;
	}
	public void setToCity(String toCity) {
		this.toCity = toCity;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getCorpName() {
		return corpName;
	}
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
	public String getVichleLength() {
		return vichleLength;
	}
	public void setVichleLength(String vichleLength) {
		this.vichleLength = vichleLength;
	}
	public String getVichleType() {
		return vichleType;
	}
	public void setVichleType(String vichleType) {
		this.vichleType = vichleType;
	}
	public String getDelerveyTime() {
		return delerveyTime;
	}
	public void setDelerveyTime(String delerveyTime) {
		this.delerveyTime = delerveyTime;
	}
	public String getIsCanGrad() {
		return isCanGrad;
	}
	public void setIsCanGrad(String isCanGrad) {
		this.isCanGrad = isCanGrad;
	}
	public String getGradCount() {
		return gradCount;
	}
	public void setGradCount(String gradCount) {
		this.gradCount = gradCount;
	}
	/**
	 * The accessor names keep the field's lowercase r, as getrSta and setrSta; any code that
	 * matches fields to accessors by name must use this exact spelling.
	 */
	public String getrSta() {
		return rSta;
	}
	public void setrSta(String rSta) {
		this.rSta = rSta;
	}
	public String getReqtype() {
		return reqtype;
	}
	public void setReqtype(String reqtype) {
		this.reqtype = reqtype;
	}
	public String getReqStat() {
		return reqStat;
	}
	public void setReqStat(String reqStat) {
		this.reqStat = reqStat;
	}
	public String getLeftTime() {
		return leftTime;
	}
	public void setLeftTime(String leftTime) {
		this.leftTime = leftTime;
	}
}
