/*
 * Helpers for dismissing the soft keyboard and for testing whether a touch falls outside a text
 * field.
 */
package com.beldalin.gps.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

	/**
	 * Returns what InputMethodManager reports, or false when the service is unavailable. The view
	 * only supplies the window token, so any attached view in the window works.
	 */
	public static Boolean hideKeyboard(Context context, View view){
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(inputMethodManager != null){
			return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		return false;
	}

	/**
	 * True only when view is an EditText and the touch is not strictly inside its window-relative
	 * bounds; a touch on an edge counts as outside. A null view or any other view type gives
	 * false.
	 */
	public static boolean isTouchOutside(View view, MotionEvent event){
		if(view != null && (view instanceof EditText)){
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			view.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom){
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			}else{
				return true;
			}
		}
		return false;
	}

}
