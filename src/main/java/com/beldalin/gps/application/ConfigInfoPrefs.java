package com.beldalin.gps.application;

import android.content.SharedPreferences;

import com.beldalin.gps.bean.ActiveShareBean;
import com.beldalin.gps.bean.ShurenPeizhiBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 配置文件
 */
public class ConfigInfoPrefs {
	
	private SharedPreferences sp;
	
	private SharedPreferences.Editor sp_editor;
	
	private List<String> emoticons_recent;
	
	/**
	 * Eager singleton built when the class loads, so PubParamsApplication.getContext() must
	 * already return a context before ConfigInfoPrefs is first touched.
	 */
	private static ConfigInfoPrefs instance=new ConfigInfoPrefs();
	
	public static ConfigInfoPrefs getInstance(){
		return instance;
	}
	
	private ConfigInfoPrefs(){
		sp = PubParamsApplication.getContext().getSharedPreferences("ConfigInfoSP", 0);
		// One editor is shared by every setter, and each setter calls commit(), which writes to
		// disk synchronously on the calling thread.
		sp_editor = sp.edit();
	}

	/**
	 * 查询违章配置
	 */
	public String getWeiZhangChaXun() {
		// An absent key reads as an empty string, as in the other string getters.
		return sp.getString("weizhangchaxun", "");
	}
	public void setWeiZhangUrl(String weizhangUrl){
		sp_editor.putString("weizhangchaxun", weizhangUrl);
		sp_editor.commit();
	}
	/**
	 * 违章规则说明
	 */
	public String getWeiZhangShuoMing(){
		return sp.getString("weizhangshuoming","");
	}
	public void setWeiZhangShuoMingUrl(String weizhangshuomingUrl){
		sp_editor.putString("weizhangshuoming", weizhangshuomingUrl);
		sp_editor.commit();
	}

 
	/**
	 * 今日里程配置
	 */
	public String getDistanceCheckURL(){
		return sp.getString("distancecheck","");
	}
	public void setDistanceCheckURL(String url){
		sp_editor.putString("distancecheck", url);
		sp_editor.commit();
	}
	/**
	 * 是否设置提醒
	 */
	public boolean getHasShowSetWaiting(){
		return sp.getBoolean("hasShowSetWaiting",false);
	 
	}
	public void setHasShowSetWaiting(Boolean hasShowSetWaiting){
		sp_editor.putBoolean("hasShowSetWaiting", hasShowSetWaiting);
		sp_editor.commit();
	}
	
	//投诉webURL
	public String getTousuUrl(){
		return sp.getString("gturl", "");
	}
	public void setTousuUrl(String tousuUrl){
		sp_editor.putString("gturl", tousuUrl);
		sp_editor.commit();
	}
	public List<String> getRecentEmoticon(){
		// The list is created lazily and kept only in memory. Every call returns the same
		// instance, so changes made by one caller are seen by all.
		if(emoticons_recent==null){
			emoticons_recent=new ArrayList<String>();
		}
		return emoticons_recent;
	}
	

	/**
	 * 违章说明页地址
	 */
	public String getWeizhangDesc() {
		return sp.getString("weizhangdesc", "");
	}

	public String getLotterySharePic() {
		return sp.getString("lotterysharepic", "");
	}

	/**
	 * 实用工具列表（工具集接口的 da，JSON）
	 */
	public String getSmallTools() {
		return sp.getString("smalltools", "");
	}

	public void setSmallTools(String json) {
		sp_editor.putString("smalltools", json);
		sp_editor.commit();
	}

	public String getAndroidUrl() {
		return sp.getString("androidurl", "");
	}

	/**
	 * 多多（官方账号）头像
	 */
	public String getDuoduoHead() {
		return sp.getString("duoduohead", "");
	}

	public boolean isFirstInShurenquan() {
		return sp.getBoolean("firstinshurenquan", true);
	}

	public void markNotFirstInShurenquan() {
		sp_editor.putBoolean("firstinshurenquan", false);
		sp_editor.commit();
	}

	/**
	 * 熟人圈邀请奖励配置；未配置时各项为空串
	 */
	public ShurenPeizhiBean getShurenPeizhi() {
		return new Gson().fromJson(sp.getString("shurenpeizhi", "{\"prizeName\":\"\",\"prizePic\":\"\",\"prizeRule\":\"\"}"),
				ShurenPeizhiBean.class);
	}

	public String getShurenSharePic() {
		return sp.getString("shurensharepic", "");
	}

	public String getInvMsg() {
		return sp.getString("invmsg", "");
	}

	public void setJiehuoStatus(int jiehuoStatus) {
		sp_editor.putInt("jiehuostatus", jiehuoStatus);
		sp_editor.commit();
	}

	/**
	 * 待支付倒计时中的订单号
	 */
	public void setToPayBillNo(String billNo) {
		sp_editor.putString("topaybillno", billNo);
		sp_editor.commit();
	}

	/**
	 * 各登录类型的分享内容，未保存时为null
	 */
	public Map<Integer, List<ActiveShareBean>> getActiveShareMap() {
		return new Gson().fromJson(sp.getString("activesharemap", null),
				new TypeToken<Map<Integer, List<ActiveShareBean>>>() {}.getType());
	}

	public void setActiveShareMap(Map<Integer, List<ActiveShareBean>> shareMap) {
		sp_editor.putString("activesharemap", new Gson().toJson(shareMap));
		sp_editor.commit();
	}

}
