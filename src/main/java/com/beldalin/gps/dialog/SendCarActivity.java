/*
 * Shows a compact dialog-style screen for a dispatch push. onCreate removes the title bar,
 * registers the activity with AppManager, brightens the screen through ScreenBright, and then init
 * fills the views from the launching intent's extras and wires two buttons. Both buttons clear the
 * notification whose id came in the extras: one only closes the screen, the other opens
 * BiiDetailActivity for the bill number. onDestroy releases the brightness and the AppManager
 * registration, so those calls stay paired with onCreate.
 */
package com.beldalin.gps.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.util.TimeBean;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.grad.BiiDetailActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.NotificationManger;
import com.beldalin.gps.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class SendCarActivity extends FinalActivity {
	@ViewInject(id=R.id.layoutsendcar)FrameLayout layoutsendcar;
	@ViewInject(id=R.id.tv_corpname)TextView tv_corpname;
	@ViewInject(id=R.id.tv_billhit)TextView tv_billhit;
	@ViewInject(id=R.id.tv_fromcity)TextView tv_fromcity;
	@ViewInject(id=R.id.tv_tocity)TextView tv_tocity;
	@ViewInject(id=R.id.tv_goodsname)TextView tv_goodsname;
	@ViewInject(id=R.id.tv_price)TextView tv_price;
	@ViewInject(id=R.id.tv_concater)TextView tv_concater;
	
	@ViewInject(id=R.id.tv_time)TextView tv_time;
	@ViewInject(id=R.id.btn_cancle)Button btn_appoint;
	@ViewInject(id=R.id.btn_submit)Button btn_bill;
	@ViewInject(id=R.id.tv_billno)TextView tv_billno;
	
	/**
	 * Id of the notification this screen was raised for. It is 0 when the intent has no "notifyID"
	 * extra, and only the two button listeners read it.
	 */
	private int notifyID=0;
	UserSharedPreferences uspf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialogsendcar);
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);// 友盟统计
		ScreenBright.toBright(getApplicationContext());
		init();
	}
	public void init(){
		// Sets the card width to 85% of the screen width, and the height wraps its content. For
		// example, a 1080 px screen gives (int)918.0 = 918 px.
		layoutsendcar.setLayoutParams(new FrameLayout.LayoutParams((int)(HdcUtil.getWidthPixels(this)*0.85),FrameLayout.LayoutParams.WRAP_CONTENT));
		// The launching intent must carry extras, because the bundle is used below without a null
		// check.
		Bundle bundle=getIntent().getExtras();
		
		tv_corpname.setText(bundle.getString("CorpName"));
		tv_billhit.setText("恭喜您，企业派单了！");
		tv_fromcity.setText(bundle.getString("FromCity"));
		tv_tocity.setText(bundle.getString("ToCity"));
		tv_goodsname.setText(bundle.getString("weight")+"吨 "+bundle.getString("goodsName"));
		tv_price.setText(bundle.getString("price"));
		// The contact line shows the same CorpName value as the title line.
		tv_concater.setText(bundle.getString("CorpName"));
		notifyID=getIntent().getIntExtra("notifyID",0);
		// The time line is built only when dlvTime is non-empty. If parsing or formatting throws,
		// the exception is logged and tv_time keeps its layout text.
		String dlvTime = bundle.getString("dlvTime");
		if(!StringUtils.isNull(dlvTime)){
			try {
				StringBuffer buffer = new StringBuffer();
				Date date  = TimeBean.converCalendar(dlvTime).getTime();
				// The text comes from StringUtils.getTime for the current time and dlvTime. It is
				// followed by the weekday and the "MM-dd" date of dlvTime in parentheses.
				buffer.append(StringUtils.getTime(TimeBean.getCurrentTime(), dlvTime));
				buffer.append("("+DateFormats.getWeek(date, 0)+" "+DateFormats.formatTime(date.getTime(), "MM-dd")+")");
				tv_time.setText(buffer.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//底部按钮
		btn_appoint.setText("关闭");
		btn_appoint.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The notification is cleared before closing, so the push does not stay in the
				// tray after the user has dismissed this screen.
				NotificationManger.removeNotification(notifyID);
				finish();
			}
		});
		
		btn_bill.setText("查看运单");
		btn_bill.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				NotificationManger.removeNotification(notifyID);
				Intent intent =new Intent();
				// Passes the intent's "billNo" extra through to the detail screen without change.
				intent.putExtra("billNo",getIntent().getStringExtra("billNo"));
				intent.setClass(SendCarActivity.this, BiiDetailActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen explicitly before the default key handling runs.
		if(KeyEvent.KEYCODE_BACK==keyCode){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause(){
		super.onPause();
	    // Umeng page tracking uses the class name as the page label. onResume starts the same
	    // label, so each pause ends what the matching resume began.
	    MobclickAgent.onPageEnd("SendCarActivity");  
	    MobclickAgent.onPause(this);
	}
	protected void onResume(){
	    super.onResume();
	    MobclickAgent.onPageStart("SendCarActivity");
	    MobclickAgent.onResume(this);
	}
	@Override
    protected void onDestroy() 
    {
		super.onDestroy();
		// Releases the brightness held since onCreate and removes this activity from AppManager's
		// stack.
		ScreenBright.release();
		AppManager.getScreenManager().popActivity(this);
    }
}
