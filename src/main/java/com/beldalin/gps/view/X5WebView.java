package com.beldalin.gps.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 内置浏览器用的X5 WebView，设置由页面自己配置
 */
public class X5WebView extends WebView {

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(true);
		setHorizontalScrollBarEnabled(false);
	}
}
