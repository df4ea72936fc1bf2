/*
 * Holds the data for one action entry: a button title, a background image address, a link to open,
 * and the title, text, image and link used when sharing it. Every field is a plain String with a
 * matching getter and setter, and nothing is given a default value.
 */
package com.beldalin.gps.person;

/**
 * 
 * 行为数据
 * 
 */
public class E6BeanAction {
	// 按钮标题
	private String mTitle;
	// 底图网址
	private String mImageUrl;
	// 链接URL
	private String mUrlAction;
	// 分享标题
	private String mShareTitle;
	// 分享内容
	private String mShareContent;
	// 分享图片
	private String mShareUrlImage;
	// 分享链接
	private String mShareUrlInternet;
	
	/**
	 * Each getter returns null until its setter is called, because no constructor assigns these
	 * fields.
	 */
	public String getmTitle() {
		return mTitle;
	}
	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}
	public String getmImageUrl() {
		return mImageUrl;
	}
	public void setmImageUrl(String mImageUrl) {
		this.mImageUrl = mImageUrl;
	}
	public String getmUrlAction() {
		return mUrlAction;
	}
	public void setmUrlAction(String mUrlAction) {
		this.mUrlAction = mUrlAction;
	}
	public String getmShareTitle() {
		return mShareTitle;
	}
	public void setmShareTitle(String mShareTitle) {
		this.mShareTitle = mShareTitle;
	}
	public String getmShareContent() {
		return mShareContent;
	}
	public void setmShareContent(String mShareContent) {
		this.mShareContent = mShareContent;
	}
	public String getmShareUrlImage() {
		return mShareUrlImage;
	}
	public void setmShareUrlImage(String mShareUrlImage) {
		this.mShareUrlImage = mShareUrlImage;
	}
	public String getmShareUrlInternet() {
		return mShareUrlInternet;
	}
	public void setmShareUrlInternet(String mShareUrlInternet) {
		this.mShareUrlInternet = mShareUrlInternet;
	}
	
}
