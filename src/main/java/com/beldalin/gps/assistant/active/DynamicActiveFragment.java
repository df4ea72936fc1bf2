/*
 * Shows one active theme passed in through the fragment arguments: its title and participant count
 * over a placeholder, which is replaced by the theme's banner image once that image is on disk.
 * The image is read from the Active cache folder if present, otherwise downLoad fetches it into
 * that folder. Tapping the panel opens the theme's detail activity. A broadcast receiver
 * registered in init keeps the count current, and onDestroyView unregisters it and frees the
 * bitmap.
 */
package com.beldalin.gps.assistant.active;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.ActiveBean;
import com.beldalin.gps.drivercommunity.active.DynamicActiveActivity;
import com.beldalin.gps.jpush.MyBroadcast;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.StringUtils;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class DynamicActiveFragment extends Fragment {

	private Activity mContext;
	// 布局
	private LinearLayout layDefault;
	private FrameLayout layActive;
	private ImageView imgActive;
	private Bitmap bitmap;

	// 标题
	private TextView tvTitle;
	// 参与人数
	private TextView tvCount;
	// 点击参与
	private TextView tvActive;

	private ActiveBean bean;
	private MyBroadcast receiver;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		mContext = getActivity();
		final View rootView = inflater.inflate(R.layout.fragment_dynamic_active,
				null);
		layDefault = (LinearLayout) rootView.findViewById(R.id.lay_default);
		layActive = (FrameLayout) rootView.findViewById(R.id.lay_active);
		imgActive = (ImageView) rootView.findViewById(R.id.img_active);
		tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
		tvCount = (TextView) rootView.findViewById(R.id.tv_count);
		tvActive = (TextView) rootView.findViewById(R.id.tv_active);
		// init needs every view found above.
		init();
		return rootView;
	}

	/**
	 * 初始化动态活动
	 */
	private void init() {
		// The fragment must be created with an arguments bundle, or getArguments() is null. The
		// key is read as "acitve"; without a bean the layout stays as inflated and only the click
		// listener and receiver are set up.
		bean = getArguments().getParcelable("acitve");
		if (bean != null) {
			tvTitle.setText(bean.getTitle());
			tvCount.setText(bean.getCount() + "人参与 >");
			tvActive.setText("点击参与");
			layDefault.setVisibility(View.VISIBLE);
			imgActive.setVisibility(View.GONE);

			// The Active cache folder with a URL-derived file name: an image fetched once is read
			// here without a new download.
			String dir = FileUtils.getCachePath(mContext) + File.separator
					+ "Active";
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			// When StringUtils.isNull reports the image URL as missing, the placeholder is kept
			// and nothing is looked up or downloaded.
			if (!StringUtils.isNull(bean.getOutSPicUrl())) {
				File file = new File(dir,
						FileUtils.getFileName(bean.getOutSPicUrl()));
				if (file.exists()) {
					// ImageUtil decodes the file with 720 and 350 as the target size, and FIT_XY
					// stretches the result to fill the view.
					bitmap = ImageUtil.getPathBitMap(file.getAbsolutePath(),
							720, 350);
					imgActive.setImageBitmap(bitmap);
					imgActive.setScaleType(ImageView.ScaleType.FIT_XY);
					layDefault.setVisibility(View.GONE);
					imgActive.setVisibility(View.VISIBLE);
				} else {
					downLoad(bean.getOutSPicUrl(), dir);
				}
			}
		}

		layActive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click with no bean does nothing.
				if (bean == null) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("mid", bean.getId());
				intent.setClass(mContext, DynamicActiveActivity.class);
				startActivity(intent);
			}
		});

		receiver = new MyBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.gps.ACTIVE_THEME_COUNT");
		receiver.setBroadReceiver(new MyBroadcast.OnBroadReceiver() {

			@Override
			public void onReceiver(Context context, Intent intent) {
				// The count changes only for a broadcast whose id extra equals this bean's id; a
				// missing id reads as -1 and a missing count as 0.
				if ("com.beldalin.gps.ACTIVE_THEME_COUNT".equals(intent.getAction())
						&& bean != null && bean.getId() == intent.getIntExtra("id", -1)) {
					tvCount.setText(intent.getIntExtra("count", 0) + "人参与 >");
				}
			}
		});
		// Registered on the Activity each time the view is created and unregistered in
		// onDestroyView, so the two calls must stay paired.
		mContext.registerReceiver(receiver, filter);
	}

	/**
	 * 下载主页活动背景图片
	 */
	private void downLoad(String url, String dir) {
		final String fileName = FileUtils.getFileName(url);
		FinalHttp fh = new FinalHttp();
		fh.download(url, dir + File.separator + fileName,
				new AjaxCallBack<File>() {
					@Override
					public void onSuccess(File file) {
						super.onSuccess(file);
						// The file is saved to the same path init checks, so later views load it
						// from disk.
						layDefault.setVisibility(View.GONE);
						imgActive.setVisibility(View.VISIBLE);
						bitmap = ImageUtil.getPathBitMap(file.getAbsolutePath(),
								720, 350);
						imgActive.setImageBitmap(bitmap);
						imgActive.setScaleType(ImageView.ScaleType.FIT_XY);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// Deleting the target on failure keeps a partial file from passing the
						// exists check in init and being shown as cached next time.
						new File(dir, fileName).delete();
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
		}
		// The bitmap is recycled once the view is gone and set to null, so a second call skips it.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
