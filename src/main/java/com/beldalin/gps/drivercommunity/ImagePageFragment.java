/*
 * Shows one picture full-screen in a zoomable view, as one page of a pager. onCreateView reads the
 * "picUrl" argument. A value starting with the file separator is decoded straight from disk. Any
 * other value is mapped to a file name inside a DynamicPic folder under the app cache dir, then
 * shown from there or downloaded into it first. showBitmap decodes at screen size and keeps the
 * bitmap so onDestroy can recycle it. A single tap closes the hosting activity with a closing
 * animation.
 */
package com.beldalin.gps.drivercommunity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.imagezoom.graphics.ImageViewTouch;
import com.android.imagezoom.graphics.ImageViewTouchBase;
import com.beldalin.gps.R;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.StringUtil;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class ImagePageFragment extends Fragment{
	private ImageViewTouch imageView;
	private ProgressBar progressBar;
	private Activity activity;
	private File cacheDir;
	private String fileName = "";
	private String picUrl = "", picDir;
	/**
	 * The shown code never changes this matrix, so it stays identity and showBitmap passes null,
	 * letting the view apply its own fit-to-screen layout.
	 */
	private Matrix matrix = new Matrix();
	private Bitmap bitmap;
	/**
	 * Starts true. ViewPagerActivity reads and flips it per page; the fragment itself does not use
	 * it.
	 */
	private boolean selected = true;

	@SuppressWarnings("unused")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		activity = getActivity();
		View v = inflater.inflate(R.layout.pageritem, null);
		imageView = (ImageViewTouch) v.findViewById(R.id.dynamicImgView);
		progressBar = (ProgressBar) v.findViewById(R.id.pb_loading);
		// The cache folder is created up front so the download in downloadPic has a directory to
		// write into.
		picDir = PrefUtils.getCacheDirPath(getActivity()) +File.separator + "DynamicPic";
		cacheDir = new File(picDir);
		if(!cacheDir.exists()){
			cacheDir.mkdirs();
		}

		picUrl = getArguments().getString("picUrl");
		if(!StringUtil.isNullOrEmpty(picUrl)){
			// a leading separator means a local file path
			if(File.separatorChar==picUrl.charAt(0)){
				showBitmap(picUrl);
			}else{
				// Remote pictures are cached by file name, so a URL whose file already exists in
				// picDir is shown from disk without a new download.
				fileName = PrefUtils.getFileName(picUrl);
				File f = new File(picDir, fileName);
				if (!f.exists()) {
					downloadPic();
				}else{
					showBitmap(f.getAbsolutePath());
				}
			}
		}
		imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
			@Override
			public void onSingleTapConfirmed() {
				activity.finish();
				activity.overridePendingTransition(R.anim.empty_anim,R.anim.anim_for_close_big_pic);
			}
		});


		return v;
	}

	/**
	 * Downloads picUrl into picDir/fileName and shows the spinner until a callback runs. On
	 * failure the partial file is deleted so the next open does not find it, treat it as cached
	 * and skip the download.
	 */
	private void downloadPic() {
		progressBar.setVisibility(View.VISIBLE);
		FinalHttp fh = new FinalHttp();
		fh.download(picUrl, picDir + File.separator + fileName, new AjaxCallBack<File>() {
			@Override
			public void onSuccess(File t) {
				super.onSuccess(t);
				if (activity != null){
					progressBar.setVisibility(View.GONE);
					showBitmap(t.getAbsolutePath());
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				new File(picDir, fileName).delete();
				if (activity != null){
					progressBar.setVisibility(ProgressBar.GONE);
					imageView.setImageResource(R.mipmap.check_big_pic_default);
				}
			}
		});
	}

	/**
	 * Decodes at no more than screen width by height through ImageUtil, then fits it to screen. If
	 * decoding returns null the view is left unchanged, so a failed local decode shows nothing
	 * instead of the fallback image used on download failure.
	 */
	private void showBitmap(String path) {
		bitmap = ImageUtil.decodeScaledBitmap(path, AppUtils.getScreenWidth(activity),
				AppUtils.getScreenHeight(activity));
		if(bitmap != null){
			imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			imageView.setImageBitmap(bitmap, matrix.isIdentity() ? null : matrix, -1, -1);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycling frees the pixel memory at once; the isRecycled check and the null reset keep a
		// repeated destroy from recycling twice.
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
