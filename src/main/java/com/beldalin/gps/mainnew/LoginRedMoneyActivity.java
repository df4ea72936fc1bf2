/*
 * Full-screen screen for opening a red packet. onCreate reads the packet id from the launching
 * intent. Tapping the open control (openLogin) plays the frame animation on imgOpen's background
 * and posts the sign-in lottery request. The response callback stops the animation and clears the
 * lotteryRunning guard. It then shows the no-prize or prize panel, opens an account dialog, or
 * toasts the server message. The tap handler and the callback share lotteryRunning and
 * frameAnimation, and onDestroy detaches the animation's callbacks.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.ToastUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class LoginRedMoneyActivity extends Activity {
	private RelativeLayout relayLogin;
	private ImageView imgOpen;
	private LinearLayout layWu,layChoujiang;
	private TextView tvContentChoujiang;
	private AnimationDrawable frameAnimation;
	private final String signInUrl = "https://rp.redpacket.example/RedPacket/SignInLottery";
	private Activity activity;
	/**
	 * Holds the 'rs' value of the last successful response; it stays empty until one arrives.
	 */
	private String resultCode = "";
	/**
	 * Stays -1 when the intent has no RedPacketId extra, and is then sent as the string "-1".
	 */
	private int redPacketId = -1;
	/**
	 * Set while a request is in flight so repeated taps are ignored; it is cleared on network
	 * loss, on request failure and when a response is handled.
	 */
	private boolean lotteryRunning = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features cannot be requested once the
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_login_red_money);
		this.activity = this;
		AppManager.getInstance().addActivity(this);
		initViews();
		readIntentExtras();
	}

	private void initViews() {
		relayLogin = (RelativeLayout)findViewById(R.id.relay_login_red_money);
		imgOpen = (ImageView)findViewById(R.id.img_open);
		layWu = (LinearLayout)findViewById(R.id.lay_wu);
		layChoujiang = (LinearLayout)findViewById(R.id.lay_choudajiang);
		tvContentChoujiang = (TextView)findViewById(R.id.tv_content_choujiang);
	}

	private void readIntentExtras(){
		if(getIntent() != null){
			redPacketId = getIntent().getIntExtra("RedPacketId",-1);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseAnimation();
	}
	/**
	 * frameAnimation is only set once openLogin has run, so this does nothing before then.
	 * The frames' bitmaps belong to the resources' drawable cache, which the next opening of the
	 * animation draws from again, so they are not recycled here.
	 */
	private void releaseAnimation()
	{
		if (frameAnimation != null)
		{
			frameAnimation.stop();
			final int numberOfFrames = frameAnimation.getNumberOfFrames();
			for (int i = 0; i < numberOfFrames; i++)
			{
				final Drawable frame = frameAnimation.getFrame(i);
				frame.setCallback(null);
			}
			frameAnimation.setCallback(null);
		}
	}
	public void openLogin(View v) {
		if(lotteryRunning) return;
		 // Assumes imgOpen's background is an AnimationDrawable; the reference is kept so the
		 // callbacks and onDestroy can stop it.
		 frameAnimation = (AnimationDrawable) imgOpen.getBackground();
		frameAnimation.start();
		lotteryRunning = true;
		// Without a network, the animation and the guard are reset at once and nothing is posted.
		if(!NetworkUtils.isNetworkAvailable()){
			frameAnimation.stop();
			lotteryRunning = false;
			ToastUtil.showText("网络连接已断开，请连接网络后重试");
			return;
		}
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configTimeout(5000);
		// The phone number from the default preferences selects a per-phone preferences store, and
		// that store's saved logon record supplies the token; p sends the same phone number again.
		UserSharedPreferences usp = new UserSharedPreferences(this);
		String phone = usp.getPhoneNum();
		UserSharedPreferences userSharedPreferences = new UserSharedPreferences(this, phone);
		String token = userSharedPreferences.getLogonBean().getToken();
		String p = usp.getPhoneNum();
		AjaxParams params = new AjaxParams();
		params.put("tk",token);
		params.put("p",p);
		params.put("id",String.valueOf(redPacketId));
		params.put("pkname","com.beldalin.gps");
		finalHttp.post(signInUrl, params, new AjaxCallBack() {
			@Override
			public void onSuccess(Object t) {
				handleSuccess((String) t);
			}
			@Override
			public void onFailure(Throwable t, String ms) {
				super.onFailure(t, ms);
				frameAnimation.stop();
				lotteryRunning = false;
				ToastUtil.showResId(R.string.server_error);
			}

			// Runs after the request succeeds; any exception raised while parsing or updating the
			// views is caught and printed.
			public void handleSuccess(String t) {
				super.onSuccess(t);
				LogUtils.print("拆红包-->>", t);
				Log.e("REDPACKET_LOG", "openLogin onSuccess T:"+ t);
				try {
					frameAnimation.stop();
					lotteryRunning = false;
					JSONObject json = JSON.parseObject(t);
					int s = json.getIntValue("s");
					// s selects the outcome: 1 shows a result panel, 2 opens the account dialog
					// with the 'auth' value, and 0 toasts 'm'. Any other value only stops the
					// animation.
					if(s == 1){
						relayLogin.setVisibility(View.GONE);
						resultCode = json.getString("rs");
						Log.e("REDPACKET_LOG", "result:"+ resultCode);
						// Example: rs "3" shows the no-prize layout, while rs "1" shows the prize
						// layout with the response's msg text.
						if("0".equals(resultCode)||"3".equals(resultCode) || "4".equals(resultCode)){//未中奖
							layWu.setVisibility(View.VISIBLE);
						}else{
							layChoujiang.setVisibility(View.VISIBLE);
							tvContentChoujiang.setText(json.getString("msg"));
						}
					}else if(s == 2){
						SessionDialogManager.getInstance().showAccountDialog(activity,json.getString("auth"));
					}else if(s == 0){
						ToastUtil.showText(json.getString("m"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	/**
	 * Routes the layout's back action through onBackPressed, so both ways of leaving close the
	 * screen the same way.
	 */
	public void backLogin(View v) {
		onBackPressed();
	}
}
