/*
 * Shows the same dialog layout as the dispatch notice, but for a withdrawn bill ("退单"). init fills
 * the views from the intent extras and wires a Close button and a View button. Both buttons clear
 * the notification and post string events on the default EventBus, so subscribers can reload
 * person details and orders. View also opens BiiDetailActivity for the bill number. onDestroy
 * posts refresh events of its own, so those events fire however the screen closes, including
 * through the back key. Screen brightening and AppManager registration start in onCreate and end
 * in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.TimeBean;
import com.beldalin.gps.R;
import com.beldalin.gps.grad.BiiDetailActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.NotificationManger;
import com.beldalin.gps.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class SuspenBillActivity extends FinalActivity {
	@ViewInject(id=R.id.layoutsendcar)FrameLayout layoutsendcar;
	@ViewInject(id=R.id.tv_corpname)TextView tv_corpname;
	@ViewInject(id=R.id.tv_billno)TextView tv_billno;
	@ViewInject(id=R.id.tv_billhit)TextView tv_billhit;
	@ViewInject(id=R.id.tv_fromcity)TextView tv_fromcity;
	@ViewInject(id=R.id.tv_tocity)TextView tv_tocity;
	@ViewInject(id=R.id.tv_goodsname)TextView tv_goodsname;
	@ViewInject(id=R.id.tv_price)TextView tv_price;
	@ViewInject(id=R.id.tv_concater)TextView tv_concater;
	@ViewInject(id=R.id.lay_concater)LinearLayout lay_concater;
	
	@ViewInject(id=R.id.tv_time)TextView tv_time;
	@ViewInject(id=R.id.btn_cancle)Button btn_appoint;
	@ViewInject(id=R.id.btn_submit)Button btn_bill;
	
	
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
		// The card width is 85% of the screen width, and the height wraps its content.
		layoutsendcar.setLayoutParams(new FrameLayout.LayoutParams((int)(HdcUtil.getWidthPixels(this)*0.85),FrameLayout.LayoutParams.WRAP_CONTENT));
		Bundle bundle=getIntent().getExtras();
		// billNo and notifyID are final so the click listeners below can capture them. A missing
		// "notifyID" key yields 0.
		final String billNo=bundle.getString("billNo");
		
		final int notifyID=bundle.getInt("notifyID");
		tv_corpname.setText(bundle.getString("CorpName"));
		tv_billhit.setText("退单!");
		tv_billno.setText("运单号"+billNo);
		tv_fromcity.setText(bundle.getString("FromCity"));
		tv_tocity.setText(bundle.getString("ToCity"));
		tv_goodsname.setText(bundle.getString("weight")+"吨 "+bundle.getString("goodsName"));
		tv_price.setText(bundle.getString("price"));
		
		final String rcvName = bundle.getString("CorpName");
		// The contact text is set only when non-empty; otherwise tv_concater keeps its layout
		// text.
		if(!StringUtils.isNull(rcvName)){
			tv_concater.setText(rcvName);
		}
		String dlvTime = bundle.getString("dlvTime");
		// The delivery time line is built only for a non-empty dlvTime, and it is left unchanged
		// if parsing throws.
		if(!StringUtils.isNull(dlvTime)){
			try {
				StringBuffer buffer = new StringBuffer();
				Date date  = TimeBean.converCalendar(dlvTime).getTime();
				buffer.append(StringUtils.getTime(TimeBean.getCurrentTime(), dlvTime));
				buffer.append("("+DateFormats.getWeek(date, 0)+" "+DateFormats.formatTime(date.getTime(), "MM-dd")+")");
				tv_time.setText(buffer.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		btn_appoint.setText("关闭");
		btn_appoint.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				NotificationManger.removeNotification(notifyID);
				// These events are plain strings, so only subscribers that handle String events
				// receive them.
				EventBus.getDefault().post("com.beldalin.gps.PERSON_DETAIL");
				EventBus.getDefault().post("com.beldalin.gps.ORDER_REFRESH");
				// finish leads to onDestroy, which posts ORDER_REFRESH again along with
				// GRAD_REFRESH. On this path a subscriber therefore receives the order refresh
				// twice.
				finish();
			}
		});
		
		btn_bill.setText("查看");
		btn_bill.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clears the notification and sends the same refresh events as Close before
				// opening the bill detail screen.
				NotificationManger.removeNotification(notifyID);
				EventBus.getDefault().post("com.beldalin.gps.PERSON_DETAIL");
				EventBus.getDefault().post("com.beldalin.gps.ORDER_REFRESH");
				Intent intent =new Intent();
				intent.setClass(SuspenBillActivity.this, BiiDetailActivity.class);
				intent.putExtra("billNo", billNo);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void onPause(){
		super.onPause();
	    MobclickAgent.onPageEnd("SuspenBillActivity");  
	    MobclickAgent.onPause(this);
	}
	protected void onResume(){
	    super.onResume();
	    MobclickAgent.onPageStart("SuspenBillActivity");
	    MobclickAgent.onResume(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and onDestroy then sends its refresh events even though no
		// button was tapped.
		if(KeyEvent.KEYCODE_BACK==keyCode){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
    protected void onDestroy() 
    {
		super.onDestroy();
		ScreenBright.release();
		// Posted after super.onDestroy on every exit path, so GRAD_REFRESH and ORDER_REFRESH
		// subscribers hear about it whenever this notice closes.
		EventBus.getDefault().post("com.beldalin.gps.GRAD_REFRESH");
		EventBus.getDefault().post("com.beldalin.gps.ORDER_REFRESH");
		AppManager.getScreenManager().popActivity(this);
    }
}
