/*
 * Shows the registration service agreement by reading the bundled asset "xieyi.txt" into a text
 * view, with a back control handled by BackClickListener.
 */
package com.beldalin.gps.register;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.PrefUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 注册服务协议
 */
public class XieYiActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xie_yi);

		RelativeLayout mBack = (RelativeLayout) findViewById(R.id.relative_back);
		mBack.setOnClickListener(new BackClickListener(this));
		TextView tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);

		InputStream inputStream = null;
		try {
			inputStream = this.getAssets().open("xieyi.txt");
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			// Reads in 4096-byte chunks until read returns -1, then decodes all collected bytes at
			// once as UTF-8, so a multi-byte character split across chunks stays intact.
			byte[] buffer = new byte[4096];
			int length = -1;
			while ((length = inputStream.read(buffer)) != -1) {
				result.write(buffer, 0, length);
			}
			String xieyi =result.toString("utf-8");
			tv_xieyi.setText(xieyi);
		}catch(Exception e) {
			e.printStackTrace();
		} finally {
			PrefUtils.closeQuietly(inputStream);
		}

	}

}
