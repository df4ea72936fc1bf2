/*
 * Shows a full-screen ad image taken from the shared StartActivity.bm bitmap under a seconds
 * countdown. It moves on through SplashUtil.toSplash when the count runs out or when skip is
 * tapped. A Handler posts itself a message every second, and flag stops further ticks once skip is
 * tapped or the activity is destroyed.
 */
package com.beldalin.gps;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.beldalin.gps.logon.SplashUtil;

public class AdActivity extends Activity implements View.OnClickListener{
	/**
	 * The screen shows 3, then 2, then 1, and the tick that finds 1 moves on, so the page lasts
	 * about three seconds.
	 */
	private int time = 3;
	private View img;
	private TextView tv;
	private TextView tvSkip;
	private boolean flag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adpage);
		init();
	}
	
	private void init(){
		flag = false;
		img = this.findViewById(R.id.img);
		img.setBackgroundDrawable(new BitmapDrawable(StartActivity.bm));
		
		tv = (TextView)this.findViewById(R.id.tv_daojishi);
		tv.setText(time+"");
		handler.sendEmptyMessageDelayed(1, 1000);

		tvSkip = (TextView)this.findViewById(R.id.tv_skip);
		tvSkip.setOnClickListener(this);
	}
	
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(!flag){
				if(time <=1){
					SplashUtil.toSplash(AdActivity.this);
				}else{
					time--;
					tv.setText(""+time);
					handler.sendEmptyMessageDelayed(1, 1000);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set so that a tick still queued does not call toSplash after the activity is gone.
		flag = true;
		if(StartActivity.bm != null){
			StartActivity.bm.recycle();
			StartActivity.bm = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Set first so that a pending tick cannot call toSplash a second time.
		flag = true;
		SplashUtil.toSplash(this);
	}
	
	
}
