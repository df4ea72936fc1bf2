/*
 * Splash screen that shows a cached promotional image for two seconds, then calls
 * SplashUtil.toSplash. It calls toSplash at once when no image is available. It takes the first
 * active item of type "ny" from PublicParam and looks for its file in the cache "Active" folder.
 * It repeats this lookup when EventBus posts the data-source-success action, so it registers in
 * onCreate and unregisters in onDestroy.
 */
package com.beldalin.gps.logon;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.HdcActiveBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.PublicParam;
import com.beldalin.gps.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 闪屏界面
 */
public class ActivitiesActivity extends FinalActivity {
	private Bitmap bitmap;

	@ViewInject(id = R.id.img_activities)
	ImageView img_activities;

	private final int SPLASH_DELAY_LENGHT = 2000;

	private String picUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitiese);
		AppManager.getScreenManager().pushActivity(this);
		EventBus.getDefault().register(this);
		initData();
	}

	/**
	 * 
	 * 接收EventBus的消息
	 * 
	 * @param action
	 *            Event事件
	 */
	public void onEventMainThread(String action) {

		if ("com.beldalin.gps.DATA_SOURCE_SUCCESS".equals(action)) {
			initData();
		}
	}

	private void initData() {
		List<HdcActiveBean> list = PublicParam.getActiveList();
		// The first "ny" item wins because of the break; with no match picUrl keeps its earlier
		// value, which starts as "".
		for (HdcActiveBean bean : list) {
			if ("ny".equals(bean.getType())) {
				picUrl = bean.getPicUrl();
				break;
			}
		}
		if (StringUtils.isNull(picUrl)) {
			SplashUtil.toSplash(this);
		} else {
			String dir = FileUtils.getCachePath(this) + File.separator
					+ "Active";
			// The cached file name comes from FileUtils.getFileName applied to the picture URL.
			File file = new File(dir, FileUtils.getFileName(picUrl));
			if (!file.exists()) {
				SplashUtil.toSplash(this);
			} else {
				// The image is decoded against the screen's pixel width and height.
				bitmap = ImageUtil.getPathBitMap(file.getAbsolutePath(),
						HdcUtil.getWidthPixels(this),
						HdcUtil.getHeightPixels(this));
				img_activities.setImageBitmap(bitmap);

				// ---等待
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// ---跳转
						SplashUtil.toSplash(ActivitiesActivity.this);
					}
				}, SPLASH_DELAY_LENGHT);

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false without calling super skips Activity's own back handling, so the
			// back key does not close this screen.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		AppManager.getScreenManager().popActivity(this);
	}
}
