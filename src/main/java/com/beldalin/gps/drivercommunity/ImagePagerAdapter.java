/*
 * Feeds a ViewPager from a caller-supplied list of prebuilt fragments: getItem returns the list
 * entry at a position and getCount returns its size. The list is held by reference, so the caller
 * must fill it before the pager asks for pages.
 */
package com.beldalin.gps.drivercommunity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private ArrayList<Fragment> fragments;
		
		public ImagePagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
             super.destroyItem(container, position, object);
		}
	}
