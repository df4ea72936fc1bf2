package com.beldalin.gps.logon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 引导页适配器
 */
public class GuidePageAdapter extends FragmentPagerAdapter {
	private List<Fragment> pageList;

	public GuidePageAdapter(FragmentManager fm, List<Fragment> pageList) {
		super(fm);
		this.pageList = pageList;
	}

	@Override
	public Fragment getItem(int position) {
		return pageList.get(position);
	}

	@Override
	public int getCount() {
		return pageList.size();
	}
}
