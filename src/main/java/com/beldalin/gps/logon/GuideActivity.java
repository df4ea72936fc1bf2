/*
 * First-run guide that pages through three fragments in a ViewPager, with one dot ImageView per
 * page. The dots follow the selected page. Opening it clears the first-in flag and stores the
 * current version code in UserSharedPreferences. MobclickAgent page tracking runs in onResume and
 * onPause.
 */
package com.beldalin.gps.logon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.HdcUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */
public class GuideActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private ViewGroup dotGroup;
	private ImageView[] imgViews; // 存放ImageView的数组
	private List<Fragment> pageList;
	private GuidePageAdapter mAdapter;
	private TextView tvVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		MobclickAgent.updateOnlineConfig(this);
		AppManager.getScreenManager().pushActivity(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tvVersion = (TextView) findViewById(R.id.tv_activity_guide_version);
		dotGroup = (ViewGroup) findViewById(R.id.lay_view_group);
		tvVersion.setText("v" + HdcUtil.getVersionName(this));
		pageList = new ArrayList<Fragment>();
		pageList.add(new GuidePage2Fragment());
		pageList.add(new GuidePage3Fragment());
		pageList.add(new GuidePage4Fragment());

		// One dot is created per fragment, so adding a page adds its dot too.
		int len = pageList.size();
		LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so the dot spacing is not scaled by screen density.
		layParam.setMargins(10, 5, 10, 5);
		imgViews = new ImageView[len];
		for (int i = 0; i < len; i++) {
			ImageView imv = new ImageView(this);
			imv.setLayoutParams(layParam);
			imgViews[i] = imv;
			// Page 0 is shown first, so its dot starts highlighted.
			if (i == 0) {
				imgViews[i].setBackgroundResource(R.drawable.ad_dot_now);
			} else {
				imgViews[i].setBackgroundResource(R.drawable.ad_dot);
			}
			dotGroup.addView(imgViews[i]);
		}

		mAdapter = new GuidePageAdapter(getSupportFragmentManager(), pageList);
		viewPager.setAdapter(mAdapter);

		viewPager.setOnPageChangeListener(this);

		UserSharedPreferences uspf = new UserSharedPreferences(this);
		// This is recorded as soon as the guide opens, not when the user reaches the last page.
		uspf.setFirstIn(false);
		uspf.setConfigVersion(HdcUtil.getVersionCode(this));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		for (int i = 0; i < imgViews.length; i++) {
			// The selected dot is highlighted and every other dot is reset. For example, page 1
			// gives dot 1 ad_dot_now and dots 0 and 2 ad_dot.
			imgViews[arg0].setBackgroundResource(R.drawable.ad_dot_now);
			if (arg0 != i) {
				imgViews[i].setBackgroundResource(R.drawable.ad_dot);
			}
			// The dot row is hidden on the last page, index 2 with three pages, which holds the
			// start button.
			if (arg0 == imgViews.length - 1) {
				dotGroup.setVisibility(View.GONE);
			} else {
				dotGroup.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// 友盟 -- 页面tag
		MobclickAgent.onPageEnd("GuideActivity");
		// 友盟 -- 页面停留
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟 -- 页面tag
		MobclickAgent.onPageStart("GuideActivity");
		// 友盟 -- 页面停留
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getScreenManager().popActivity(this);
	}
}
