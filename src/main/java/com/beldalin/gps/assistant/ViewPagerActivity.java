/*
 * Full-screen picture viewer that pages through one ImageViewFragment per URL from the "picUrls"
 * intent extra, with a row of dot indicators. onCreate sets up the title bar, reads the starting
 * "position" extra and then calls init. init builds the fragments, the dots, the adapter and the
 * page listener, in that order. The activity registers with ActivityManager on create and removes
 * itself on destroy. It reports page start and page end to analytics on resume and on pause.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldalin.gps.R;
import com.beldalin.gps.util.ActivityManager;
import com.beldalin.gps.util.Topbuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 查看图片activity
 */
public class ViewPagerActivity extends FragmentActivity {
	private LinearLayout lay_top;
	private ArrayList<String> picList;
	private ViewPager viewpager;
	private ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
	private LinearLayout lay_view_group;
	private ImageView[] imgViews;
	private Activity activity;
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager);
		activity = ViewPagerActivity.this;
		ActivityManager.getScreenManager().pushActivity(activity);
		MobclickAgent.updateOnlineConfig(activity);
		lay_top = (LinearLayout) findViewById(R.id.lay_top);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		lay_view_group = (LinearLayout) findViewById(R.id.lay_view_group);
		// title
		Topbuilder top = new Topbuilder(activity, "查看照片");
		lay_top.addView(top.getTopBuilder(), top.getTilebarParam());

		// Defaults to the first picture when no position is passed. The value is applied only
		// after init has set the adapter.
		position = getIntent().getIntExtra("position", 0);
		init();
	}

	// 不保存状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	public void init() {
		picList = getIntent().getStringArrayListExtra("picUrls");
		// With no "picUrls" extra, no fragments, dots or adapter are created and the pager stays
		// empty.
		if (picList != null) {
			for (String url : picList) {
				// 为每张图片创建fragment
				ImageViewFragment fragment = new ImageViewFragment();
				Bundle bundle = new Bundle();
				bundle.putString("picUrl", url);
				fragment.setArguments(bundle);
				fragmentsList.add(fragment);
			}
			// Sized to the fragment count even for a single picture. In that case no dots are
			// built and its one slot stays null, which the length check in onPageSelected skips.
			imgViews = new ImageView[fragmentsList.size()];
			LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layParam.setMargins(5, 5, 5, 5);
			// 创建导航图标
			if (fragmentsList.size() > 1) {
				for (int i = 0; i < fragmentsList.size(); i++) {
					ImageView imv = new ImageView(this);
					imv.setLayoutParams(layParam);
					imgViews[i] = imv;
					// 设置默认点显示
					if (i == 0) {
						imv.setImageResource(R.drawable.ad_dot_now);
					} else {
						imv.setImageResource(R.drawable.ad_dot);
					}
					lay_view_group.addView(imv);
				}
			}
			// viewpager
			viewpager.setAdapter(new MyFragmentStatePagerAdapter(
					getSupportFragmentManager(), fragmentsList));
			viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int page) {
					// 更新导航点
					if (imgViews.length > 1) {
						// Each dot is first set to the current-page image, then every dot other
						// than page is reset. For example, with 3 pictures and page 1, dots 0 and
						// 2 end as ad_dot and dot 1 stays ad_dot_now.
						for (int i = 0; i < imgViews.length; i++) {
							imgViews[i]
									.setImageResource(R.drawable.ad_dot_now);
							if (page != i) {
								imgViews[i].setImageResource(R.drawable.ad_dot);
							}
						}
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			// Called after setAdapter, because before that the pager has no items to move to.
			viewpager.setCurrentItem(position);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the pushActivity call in onCreate.
		ActivityManager.getScreenManager().popActivity(activity);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ViewPagerActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ViewPagerActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent arg1) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The activity is finished here, and the key event is still passed on to super.
			activity.finish();

		}
		return super.onKeyDown(keyCode, arg1);
	}

}
