/*
 * Full-screen picture viewer that pages through a list of picture URLs or local paths, with one
 * ImagePageFragment per entry, starting at a given position. An "n/total" indicator follows the
 * selected page. In modify mode a toggle marks the current picture: it records 1 (marked) or 0
 * (kept) in the static deleteFlags array and mirrors the state in the fragment's selected flag.
 * onDestroy broadcasts the indices marked 1 under the "delete_pic" action as an Integer list extra
 * named data.
 */
package com.beldalin.gps.drivercommunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;

import java.util.ArrayList;

public class ViewPagerActivity extends AppCompatActivity {
	private ViewPager viewPager;
	private Activity activity;
	private ArrayList<String> picUrls;
	private int startPosition = 0;
	//记录用户删除的图片索引
	public static int[] deleteFlags;
	private int currentPosition;
	private ImageView selectImage;
	private TextView indicator;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Packs the list, start index and modify flag as extras and plays the opening animation;
	 * onCreate and loadPictures read them back under the same keys.
	 */
	public static void start(Activity activity,int position,ArrayList<String> picUrls,boolean isModify){
		Intent intent = new Intent(activity,ViewPagerActivity.class);
		intent.putExtra("picUrls",picUrls);
		intent.putExtra("position",position);
		intent.putExtra("isModify",isModify);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_for_open_big_pic, R.anim.empty_anim);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutInflater.from(this).inflate(R.layout.viewpager,null));
		StatusBarUtil.INSTANCE.setupTitleBar(this,findViewById(R.id.ly_tittle),true,getSupportActionBar());
		StatusBarUtil.INSTANCE.setupWindow(getWindow(),true);

		activity = this;
		AppManager.getInstance().addActivity(activity);
		viewPager = (ViewPager) findViewById(R.id.vp_content);
		indicator = (TextView) findViewById(R.id.tv_indicator);
		selectImage = (ImageView) findViewById(R.id.img_select);
		startPosition = getIntent().getIntExtra("position", 0);
		// The toggle is visible only in modify mode. Without it deleteFlags stays all zeros and
		// onDestroy broadcasts an empty list.
		if(getIntent().getBooleanExtra("isModify",false)){
			selectImage.setVisibility(View.VISIBLE);
		}else{
			selectImage.setVisibility(View.GONE);
		}
		loadPictures();

	}

	public void loadPictures() {
		picUrls = getIntent().getStringArrayListExtra("picUrls");
		if(picUrls == null || picUrls.size() == 0){
			deleteFlags = null;
			return;
		}
		for(int i=0;i<picUrls.size();i++){
			ImagePageFragment fragment = new ImagePageFragment();
			Bundle bundle = new Bundle();
			bundle.putString("picUrl",picUrls.get(i));
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		// One flag per fragment, all 0 (kept) at first, with indices matching picUrls.
		deleteFlags = new int[fragments.size()];
		// Example: startPosition 2 with five pictures shows "3/5".
		indicator.setText((startPosition+1) + "/" +  fragments.size()  );
		viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(),fragments));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				indicator.setText((position+1) + "/" +  fragments.size()  );
				// The toggle icon is refreshed from the newly shown fragment's flag, so each page
				// shows its own marked state.
				if(((ImagePageFragment)fragments.get(position)).isSelected()){
					selectImage.setImageResource(R.mipmap.view_pic_select);
				}else{
					selectImage.setImageResource(R.mipmap.view_pic_unselect);
				}

			}
		});

		// Flips the current page between marked and kept. The icon, the deleteFlags entry and the
		// fragment flag change together, so paging back shows the same state.
		selectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					ImagePageFragment parent = (ImagePageFragment)fragments.get(currentPosition);
					if(parent.isSelected()){
						selectImage.setImageResource(R.mipmap.view_pic_unselect);
						deleteFlags[currentPosition] = 1;
						parent.setSelected(false);
					}else{
						selectImage.setImageResource(R.mipmap.view_pic_select);
						deleteFlags[currentPosition] = 0;
						parent.setSelected(true);
					}
				}catch (Exception e){

				}
			}
		});
		// The start page is set after the listener is attached, so a non-zero start reaches
		// onPageSelected, which updates currentPosition and the toggle icon.
		viewPager.setCurrentItem(startPosition);
	}

	@Override
	protected void onDestroy() {
		// Example: five pictures with flags {0,1,0,1,0} broadcast the list [1, 3].
		if(deleteFlags != null && deleteFlags.length > 0){
			ArrayList<Integer> data = new ArrayList<Integer>();
			for(int i=0;i<deleteFlags.length;i++){
				if(deleteFlags[i] == 1){
					data.add(i);
				}
			}
			sendBroadcast(new Intent("delete_pic").putExtra("data",data));
		}
		super.onDestroy();
		AppManager.getInstance().finishActivity(activity);
	}

	@Override
	public void onPause() {
		super.onPause();

	}
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the closing animation, the same as the single-tap close in
		// ImagePageFragment.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			activity.finish();
			activity.overridePendingTransition(R.anim.empty_anim,R.anim.anim_for_close_big_pic);
		}
		return super.onKeyDown(keyCode, event);
	}

}
