/*
 * Shows a fleet invitation or recruitment notice as a dialog-styled activity and sends the user's
 * answer to the server. onCreate binds the layout, and init fills the views from the launching
 * intent's extras. The refuse and agree buttons both remove the originating notification and post
 * the answer through confirmJoinTeam. A loading dialog covers the request; once the reply parses,
 * the activity closes whatever the status, but it stays open when the reply cannot be read.
 */
package com.beldalin.gps.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.e6.view.TagLayout;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.NotificationManger;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车队招募
 *
 */
public class RecruitDialogActivity extends FinalActivity {
	@ViewInject(id = R.id.tv_billhit)
	TextView tv_billhit;
	@ViewInject(id = R.id.tv_corpname)
	TextView tv_corpname;
	@ViewInject(id = R.id.lay_route)
	LinearLayout lay_route;
	@ViewInject(id = R.id.tv_fromcity)
	TextView tv_fromcity; //出发城市
	@ViewInject(id = R.id.tv_tocity)
	TextView tv_tocity; //到达城市
	@ViewInject(id = R.id.tv_atcity)
	TextView tv_atcity;  //经停城市
	@ViewInject(id = R.id.tv_score)
	TextView tv_score;
	@ViewInject(id = R.id.tv_count)
	TextView tv_count;
	@ViewInject(id = R.id.tv_round)
	TextView tv_round;
	@ViewInject(id = R.id.rtb_companySore)
	RatingBar rtb_companySore;
	@ViewInject(id = R.id.tv_teamtag)
	TextView tv_teamtag;
	@ViewInject(id = R.id.teamtag)
	TagLayout teamtag; //车队标签
	@ViewInject(click = "RefuseToTeam", id = R.id.btn_cancle)
	Button btn_dismiss;
	@ViewInject(click = "AgreeToTeam", id = R.id.btn_submit)
	Button btn_jion;
	@ViewInject(id = R.id.layoutsendcar)
	FrameLayout layoutsendcar;
	private final String URL_JION_TEAM = UrlBean.getUrlPrex()+"/OperateTeamInvite";
	/**
	 * Id of the notification that opened this screen; it is removed as soon as the user answers.
	 */
	private int notifyID = 0;
	private String corpname = "";
	private UserSharedPreferences uspf;
	/**
	 * retID and corpID are read from the intent and sent back unchanged as tmId and vtId. A retID
	 * of "0" marks an invitation rather than a recruitment notice.
	 */
	private String retID = "";
	private String corpID = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FinalActivity binds the @ViewInject fields and the click methods when setContentView
		// runs, so the button texts below can only be set after this call.
		setContentView(R.layout.dialogrecruit);
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);
		btn_dismiss.setText("拒绝");
		btn_jion.setText("同意加入");
		init();
	}

	public void init() {
		// The card takes 85 percent of the screen width, for example 918 pixels on a
		// 1080-pixel-wide screen, and its height wraps its content.
		FrameLayout.LayoutParams layParam = new FrameLayout.LayoutParams((int)(0.85 * HdcUtil.getWidthPixels(this)), FrameLayout.LayoutParams.WRAP_CONTENT); 
		layoutsendcar.setLayoutParams(layParam);
		uspf = new UserSharedPreferences(this);

		Bundle bundle = getIntent().getExtras();
		notifyID = bundle.getInt("notifyID");
		corpname = bundle.getString("CorpName");
		String fromcity = bundle.getString("FromCity");
		String tocity = bundle.getString("ToCity");
		String atcity = bundle.getString("atCity");
		String count = bundle.getString("count");
		String round = bundle.getString("round");
		String Sore = bundle.getString("score");
		String remark = bundle.getString("remark"); //车队标签
		//获取车队id,retID 为0 代表车队邀请，否者车队招聘
		retID = bundle.getString("retID");
		corpID = bundle.getString("corpID");
		if ("0".equals(retID)){ //车队邀请
			tv_billhit.setText("车队邀请");
		} else { //车队招聘令
			tv_billhit.setText("车队招募令");
		}
		// The whole route row is hidden when either end city is missing, even if a stop city is
		// present.
		if (StringUtils.isNull(fromcity) || StringUtils.isNull(tocity)) {
			lay_route.setVisibility(View.GONE);
		}
		tv_corpname.setText(corpname);
		tv_fromcity.setText(fromcity);
		tv_tocity.setText(tocity);
		tv_atcity.setText(atcity);
		tv_count.setText(count);
		tv_round.setText(round);
		// A score such as "4.0" is shortened to "4", which sets the rating bar to 4 and shows
		// "4分". A value such as "4.5" is kept as it is. Without a score, both views keep their
		// layout defaults.
		if (!StringUtils.isNull(Sore)) {
			if(Sore.endsWith(".0")){
				Sore = Sore.replace(".0", "");
			}
			rtb_companySore.setRating(Float.parseFloat(Sore));
			tv_score.setText(Sore + "分");
		}
		
		//车队标签
		if (!StringUtils.isNull(remark)){
			tv_teamtag.setText("车队标签");
			// Existing tags are cleared first. The remark is split on semicolons, so "fast;safe"
			// gives two tags.
			teamtag.removeAllViews();
			String[] tags = remark.split(";");
			for (String tag : tags) {
				teamtag.addTag(tag, Color.parseColor("#202224"), getResources().getDrawable(R.drawable.shape_lable_item_bg),
						HdcUtil.dip2px(RecruitDialogActivity.this, 12),HdcUtil.dip2px(RecruitDialogActivity.this, 6));
			}
		} else {
			tv_teamtag.setText("车队标签：暂无");
			teamtag.setVisibility(View.GONE);
		}	
	}

	/**
	 * The notification is removed before the request is sent, so it is gone even if the request
	 * fails.
	 */
	public void AgreeToTeam(View view) {
		NotificationManger.removeNotification(notifyID);
		confirmJoinTeam("1");
	}

	public void RefuseToTeam(View view) {
		NotificationManger.removeNotification(notifyID);
		confirmJoinTeam("0");
	}

	/**
	 * type is "1" to join and "0" to refuse. The same endpoint handles both answers, and rdid is
	 * always sent as "0".
	 */
	private void confirmJoinTeam(final String type) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = ReqParams.getParams(RecruitDialogActivity.this);
		params.put("vtId", corpID);
		params.put("tmId", retID);
		params.put("rdid", "0");
		params.put("tp", type);
		final Dialog Dialog1 = DialogUtil.createLoadingDialog(this,
				getResources().getString(R.string.str_loading), false);
		Dialog1.show();
		fh.post(URL_JION_TEAM, params, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				Dialog1.dismiss();
				ToastUtils.show(getApplicationContext(), R.string.server_error);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Dialog1.dismiss();
				// A body that is not JSON also lands in the catch, so the activity stays open and
				// the user can press a button again.
				try {
					JSONObject jsonObj = new JSONObject(t);
					// A missing "s" becomes -1 and takes the last branch. If "m" is also absent
					// there, getString throws, and the catch shows an error toast and leaves the
					// activity open.
					int status = jsonObj.optInt("s", -1);
					if (status == 1) {
					    if ("1".equals(type)) { //同意加入
						    ToastUtils.show(getApplicationContext(), "您已成功加入" + corpname + "车队");
					    } else {//拒绝加入
					    	ToastUtils.show(getApplicationContext(), "操作成功");
					    }
						finish();
					} else if (status == 0) {
						// With status 0 the server message is optional, and the generic failure
						// text is used when it is absent.
						ToastUtils.show(getApplicationContext(), jsonObj.optString("m", getString(R.string.opt_failed)));
						finish();
					} else {
						ToastUtils.show(getApplicationContext(), jsonObj.getString("m"));
						finish();
					}
				} catch (JSONException e) {
					ToastUtils.show(getApplicationContext(), R.string.server_error);
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page end uses the same page name as onResume so the analytics library can pair the
		// two calls.
		MobclickAgent.onPageEnd("RecruitDialogActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RecruitDialogActivity");
		MobclickAgent.onResume(this);
	}
}
