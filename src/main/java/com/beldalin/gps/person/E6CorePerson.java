/*
 * Gathers the person module's state for one Context: a settings helper, the user's session bean,
 * the profile data and a list of action entries. init creates all four from the constructor's
 * Context. Callers read or replace them through the getters and setters, and can show short toast
 * messages.
 */
package com.beldalin.gps.person;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class E6CorePerson {
	private final String TAG="E6CorePerson";

	private Context mContext;
	private E6UtilSetting mSetting;// 设置
	private E6BeanMyself mMyself;// 自身状态
	private E6BeanPersonData mDataPerson;// 数据结构
	private List<E6BeanAction> mListDataAction;// 活动列表数据
	
	public E6CorePerson(Context context) {
		mContext = context;
		init();
	}
	
	private void init(){
		mSetting = new E6UtilSetting(mContext);
		mMyself = new E6BeanMyself(mContext);
		mDataPerson = new E6BeanPersonData();
		mListDataAction = new ArrayList<E6BeanAction>();
	}
	
	/**
	 * The body is empty, so close, which only calls this method, releases nothing.
	 */
	public void clear() {
	}
	public void close(){
		clear();
	}
	

	// 信息提示
	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
	
	public E6UtilSetting getmSetting() {
		return mSetting;
	}

	public void setmSetting(E6UtilSetting mSetting) {
		this.mSetting = mSetting;
	}

	public E6BeanMyself getmMyself() {
		return mMyself;
	}

	public void setmMyself(E6BeanMyself mMyself) {
		this.mMyself = mMyself;
	}

	public E6BeanPersonData getmDataPerson() {
		return mDataPerson;
	}

	public void setmDataPerson(E6BeanPersonData mDataPerson) {
		this.mDataPerson = mDataPerson;
	}
	
	public List<E6BeanAction> getmListDataAction() {
		// Returns the held list itself, so changes made through it alter this object's list. The
		// setter likewise stores the list it is given without copying.
		return mListDataAction;
	}

	public void setmListDataAction(List<E6BeanAction> mListDataAction) {
		this.mListDataAction = mListDataAction;
	}
}
