package com.beldalin.gps.newdriverbang;

import android.app.Fragment;
import android.os.Bundle;

/**
 * 司机邦各分类的列表页：每个分类都是司机帮动态列表
 */
public class NewsListFragmentFactory {

	public static Fragment newInstance(String category) {
		DriverHelpFragment fragment = new DriverHelpFragment();
		Bundle args = new Bundle();
		args.putString("category", category);
		fragment.setArguments(args);
		return fragment;
	}
}
