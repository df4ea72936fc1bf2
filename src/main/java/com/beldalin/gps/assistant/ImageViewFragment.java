/*
 * Shows one picture, named by the "picUrl" argument, in a zoomable ImageViewTouch and keeps a copy
 * on disk in a "DynamicPic" folder under the app cache path. onCreateView builds the cache path
 * and file name, then either decodes an existing cached file right away or downloads it with
 * FinalHttp while a loading overlay is shown. Both paths end in loadDynamicImg, which stores the
 * decoded bitmap in a field so onDestroy can recycle it.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.imagezoom.graphics.ImageViewTouch;
import com.android.imagezoom.graphics.ImageViewTouchBase;
import com.beldalin.gps.R;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.StringUtils;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class ImageViewFragment extends Fragment {

	private Activity activity;
	private ImageViewTouch dragImgView;
	private Matrix imageMatrix = new Matrix();
	private Bitmap bitmap;
	private File localDir;
	private String picCachPath;
	private ProgressBar progressBar;
	private LinearLayout lay_loading;
	private String picUrl="";
	private String picName = "";
	private TextView tv_loading;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		activity = getActivity();
		View view = inflater.inflate(R.layout.pageritem, null);
		lay_loading = (LinearLayout) view.findViewById(R.id.lay_loading);
		dragImgView = ((ImageViewTouch) view.findViewById(R.id.dynamicImgView));
		progressBar = ((ProgressBar) view.findViewById(R.id.pb_loading));
		tv_loading = ((TextView) view.findViewById(R.id.tv_loading));
		// The overlay stays hidden when the picture is already cached. Only downLoadPic shows it.
		lay_loading.setVisibility(View.GONE);
		picCachPath = FileUtils.getCachePath(getActivity()) + File.separator
				+ "DynamicPic";
		localDir = new File(picCachPath);
		// The folder has to exist before a download writes its target file into it.
		if (!localDir.exists()) {
			localDir.mkdirs();
		}
		// The fragment must be created with an arguments Bundle, or this call throws. A picUrl
		// that StringUtils.isNull accepts leaves the view blank.
		picUrl = getArguments().getString("picUrl");
		if(!StringUtils.isNull(picUrl)){
			// The cached file is named by FileUtils.getFileName for the URL, so any URLs that
			// yield the same name share one file.
			picName = FileUtils.getFileName(picUrl);
			File picfile = new File(picCachPath, picName);
			if (!picfile.exists()) {
				downLoadPic();
			}else{
				loadDynamicImg(picfile.getAbsolutePath());
			}
		}
		return view;
	}

	private void downLoadPic() {
		lay_loading.setVisibility(View.VISIBLE);
		tv_loading.setText(activity.getResources().getString(R.string.str_loadpic));
		tv_loading.setTextColor(activity.getResources().getColor(R.color.white));
		FinalHttp fh = new FinalHttp();
		fh.download(picUrl, picCachPath + File.separator + picName,
				new AjaxCallBack<File>() {
					// 下载失败
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// Removing the partly written file stops the next opening from taking it
						// as cached and decoding it.
						new File(picCachPath, picName).delete();
						if (activity != null) {
							// On failure the overlay stays up, with the spinner hidden and the
							// failure text shown in red.
							progressBar.setVisibility(View.GONE);
							tv_loading.setText(activity.getResources().getString(R.string.str_loadfail));
							tv_loading.setTextColor(activity.getResources().getColor(R.color.red_text));
						}
					}

					// 下载成功，返回下载文件的内容
					@Override
					public void onSuccess(final File file) {
						super.onSuccess(file);
						if (activity != null) {
							lay_loading.setVisibility(View.GONE);
							loadDynamicImg(file.getAbsolutePath());
						}

					}
				});
	}

	/**
	 * 加载图片
	 * 
	 * @param filePath
	 */
	private void loadDynamicImg(String filePath) {
		// Decoding goes through ImageUtil with 800 and 600 as bounds. A null result leaves the
		// view empty.
		bitmap = ImageUtil.getPathBitMap(filePath, 800, 600);
		if (bitmap != null) {
			dragImgView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			// imageMatrix is never changed in this class, so it stays identity and null is always
			// passed.
			dragImgView.setImageBitmap(bitmap, imageMatrix.isIdentity() ? null
					: imageMatrix, -1, -1);

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			// The field is cleared only when the bitmap was not already recycled.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

}
