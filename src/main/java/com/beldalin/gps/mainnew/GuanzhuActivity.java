/*
 * Shows a screen with a title, a partly coloured instruction text and a QR code image, and lets
 * the user save the content area as a JPEG. The QR image comes from AppConfig: the marker
 * "haslocal" selects a bundled drawable, any other non-blank value is handed to Glide to load, and
 * a blank value leaves the image empty. Saving hides the save button, builds lay_content's drawing
 * cache, and 100 ms later writes the cached bitmap under DCIM/Camera, adds it to the media store,
 * broadcasts a scan and shows the button again. Back and save clicks arrive through onClick, which
 * the generated binding wires up.
 */
package com.beldalin.gps.mainnew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.beldalin.gps.R;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GuanzhuActivity extends AppCompatActivity {

	@BindView(R.id.lay_back)
	LinearLayout lay_back;
	@BindView(R.id.tv_tag)
	TextView tv_tag;

	@BindView(R.id.iv_qr_img)
	ImageView iv_qr_img;

	@BindView(R.id.btn_save)
	Button btn_save;
	@BindView(R.id.tv_1)
	TextView tv_1;
	@BindView(R.id.lay_content)
	LinearLayout lay_content;
	/**
	 * Carries the delayed capture posted by captureLayout. onDestroy clears its queue so a pending
	 * capture does not run after the activity is destroyed.
	 */
	private Handler handler = new Handler();

	/**
	 * Set by ButterKnife.bind in onCreate and released in onDestroy; null only if onCreate did not
	 * reach the bind call.
	 */
	private Unbinder unbinder;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a capture that is still waiting for its 100 ms delay.
		handler.removeCallbacksAndMessages(null);
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_guanzhu, null);
		setContentView(view);

		StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
		// Must run before initContent, which writes to tv_tag, tv_1 and iv_qr_img.
		unbinder = ButterKnife.bind(this);
		AppManager.getInstance().addActivity(this);

		initContent();
	}

	private void initContent() {
		tv_tag.setText("关注公众号");
		SpannableString spanText = new SpannableString(getString(R.string.str_guanzhu1));
		// Colours characters 3 to 7 (the end index 8 is exclusive), so the string resource needs
		// at least 8 characters or setSpan throws IndexOutOfBoundsException.
		spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.excute_blue)), 3, 8,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_1.setText(spanText);

		if (!StringUtil.isBlank(AppConfig.INSTANCE.getQrCodeImage())) {
			if (AppConfig.INSTANCE.getQrCodeImage().equals("haslocal")) {
				Glide.with(this).load(getResources().getDrawable(R.mipmap.icon_weixinqrcode)).into(iv_qr_img);
			} else {
				Glide.with(this).load(AppConfig.INSTANCE.getQrCodeImage()).into(iv_qr_img);
			}
		}

	}

	public void btnsave(View v) {
		captureLayout();
	}

	// 截取当前显示的布局
	private void captureLayout() {
		if (btn_save.getVisibility() == View.VISIBLE) {
			// INVISIBLE keeps the button's space, so the layout does not shift before the capture;
			// the delayed runnable makes it visible again.
			btn_save.setVisibility(View.INVISIBLE);
		}

		// 开启布局的绘图缓存，保存后销毁
		lay_content.setDrawingCacheEnabled(true);
		lay_content.buildDrawingCache();
		// The 100 ms delay lets a frame pass after the visibility change before the cache is read.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Bitmap cacheBitmap = lay_content.getDrawingCache();
				saveBitmap(cacheBitmap, "guanzhu");
				// Runs after saveBitmap has finished compressing, which happens synchronously on
				// this thread.
				lay_content.destroyDrawingCache();
				// 恢复
				if (btn_save.getVisibility() == View.INVISIBLE) {
					btn_save.setVisibility(View.VISIBLE);
				}
			}
		}, 100);
	}

	/**
	 * Writes to a fixed name, picName plus ".jpg", so each save of "guanzhu" overwrites the
	 * previous file. If opening or compressing throws, for example because DCIM/Camera does not
	 * exist, it prints the trace and returns before the gallery insert and the toast. The finally
	 * block closes the stream in both cases.
	 */
	public void saveBitmap(Bitmap bitmap, String picName) {
		String fileName = null;
		File file = null;
		String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
				+ File.separator + "Camera" + File.separator;
		FileOutputStream fos = null;
		try {
			file = new File(path, picName + ".jpg");
			fileName = file.toString();
			fos = new FileOutputStream(fileName);
			if (null != fos) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Adds the bitmap to the media store with fileName as its title, separately from the file
		// written above.
		MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, fileName, null);
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(file);
		intent.setData(uri);
		this.sendBroadcast(intent);
		Toast.makeText(this, "保存成功!", Toast.LENGTH_SHORT).show();
	}

	public void back(View v) {
		onBackPressed();
	}

	/**
	 * Both ids are attached by the generated binding; any other id falls through with no action.
	 */
	@OnClick({ R.id.lay_back, R.id.btn_save })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lay_back:
			back(view);
			break;
		case R.id.btn_save:
			btnsave(view);
			break;
		}
	}
}
