/*
 * Shows a document inside a TbsReaderView hosted in this screen. initAllViews reads the url extra
 * and passes it to displayFile. displayFile makes sure a temp directory exists, adds the reader to
 * the container and opens the file only if preOpen accepts the type. onDestroy stops the reader.
 */
package com.beldalin.gps.mvp.notify;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldalin.gps.R;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class X5TbsFileServicePageActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

	RelativeLayout mRelativeLayout;
	TbsReaderView mTbsReaderView;
	/**
	 * Passed to the reader as tempPath alongside the file path.
	 */
	private String tbsReaderTemp = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";
	private String url;

	@BindView(R.id.tv_tag)
	TextView tv_tag;
	@BindView(R.id.lay_back)
	LinearLayout lay_back;

	@Override
	public void initAllViews(Bundle savedInstanceState) {
		// Must be found before displayFile runs, because displayFile adds the reader into this
		// container.
		mRelativeLayout = findViewById(R.id.rl_X5TbsView);
		displayFile(getIntent().getStringExtra("url"));
	}

	@Override
	protected void initPresenter() {

	}

	/**
	 * 查看本地文件
	 */
	public void displayFile(String path) {
		mTbsReaderView = new TbsReaderView(this, this);
		// A missing directory is created and a short toast is shown. A failed mkdir is only
		// logged, and the reader is attached and opened either way.
		File file = new File(tbsReaderTemp);
		if (!file.exists()) {
			Log.d("print", "文件不存在准备创建/TbsReaderTemp！！");
			boolean mkdir = file.mkdir();
			if (!mkdir) {
				Log.d("print", "创建/TbsReaderTemp失败！！！！！");
			}
			Toast.makeText(this, "文件不存在！", Toast.LENGTH_SHORT).show();
		}
		mRelativeLayout.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		Bundle bundle = new Bundle();
		bundle.putString("filePath", path);
		bundle.putString("tempPath", tbsReaderTemp);
		// The type comes from the fixed name word.pdf, so getFileType yields pdf here. When
		// preOpen returns false, openFile is skipped and the reader stays empty.
		boolean flag = mTbsReaderView.preOpen(getFileType("word.pdf"), false);
		Log.d("print", "查看文档---" + flag);
		if (flag)
			mTbsReaderView.openFile(bundle);
	}

	/**
	 * 返回文件名中最后一个'.'之后的扩展名，没有则返回空串
	 */
	private String getFileType(String paramString)
	{
		String str = "";

		if (TextUtils.isEmpty(paramString)) {
			Log.d("print", "paramString---->null");
			return str;
		}
		Log.d("print", "paramString:" + paramString);
		// Examples: a.b.pdf gives pdf; a name with no dot gives an empty string; name. gives an
		// empty string, since the substring starts at the end.
		int i = paramString.lastIndexOf('.');
		if (i <= -1) {
			Log.d("print", "i <= -1");
			return str;
		}
		str = paramString.substring(i + 1);
		Log.d("print", "paramString.substring(i + 1)------>" + str);
		return str;
	}

	@Override
	public void onCallBackAction(Integer actionType, Object args, Object result) {
		Log.i("触摸监听：", " ");
	}

	@Override
	public void setListeners() {

	}

	@Override
	public void initData() {
		tv_tag.setText(getResources().getString(R.string.notify_detail));
	}

	@Override
	protected void getData() {
		url = getIntent().getStringExtra("url");
	}

	@OnClick({R.id.lay_back})
	public void onClick(View view){
		switch (view.getId()) {
			case R.id.lay_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_x5_tbs_file_service_page;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null only if displayFile never ran. The reader is stopped after the activity's own
		// teardown.
		if (mTbsReaderView != null) {
			mTbsReaderView.onStop();
			mTbsReaderView.destroyDrawingCache();
		}

	}
}
