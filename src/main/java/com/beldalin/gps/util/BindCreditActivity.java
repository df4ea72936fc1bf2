/*
 * Shows the bind-bank-card screen with only a titled top bar. It pairs its screen-manager and
 * analytics calls across the lifecycle.
 */
package com.beldalin.gps.util;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.beldalin.gps.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 绑定银行卡
 * */
public class BindCreditActivity extends FinalActivity {

	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);
		try {
			// EventBus throws EventBusException when the class declares no event handler methods.
			// The exception is swallowed here, so the page still opens.
			EventBus.getDefault().register(this);
		} catch (EventBusException e) {
			// 本页面没有事件处理方法
		}
		Topbuilder top = new Topbuilder(this, "绑定银行卡");
		lay_top.addView(top.getTopBuilder(), top.getTilebarParam());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BindCreditActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BindCreditActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs even when registration failed above.
		EventBus.getDefault().unregister(this);
		AppManager.getScreenManager().popActivity(this);
	}
}
