package com.beldalin.gps.application;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置文件
 */
public class ConfigInfoSP {
	
	private SharedPreferences sp;
	
	private SharedPreferences.Editor sp_editor;
	
	private List<String> emoticons_recent;
	
	/**
	 * Eager singleton built when the class loads, so PubParamsApplication.getContext() must
	 * already return a context before ConfigInfoSP is first touched.
	 */
	private static ConfigInfoSP instance=new ConfigInfoSP();
	
	public static ConfigInfoSP getInstance(){
		return instance;
	}
	
	private ConfigInfoSP(){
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
	
}
