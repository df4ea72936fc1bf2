/*
 * Shows the signed-in user's oil cards in an expandable list and opens a card's detail page in a
 * web activity when a child row is tapped. The list is fetched on every onResume with a request
 * signed by an MD5 over the intent's appKey, the stored token, the version code and a timestamp.
 * The reply decides between filling the list, an empty view, or a redirect to E6OilCheckActivity.
 * The loading dialog is shown once in onCreate and dismissed on the UI thread by whichever reply
 * branch runs.
 */
package com.beldalin.gps.active;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldalin.gps.R;
import com.beldalin.gps.adapter.OilExpListViewAdapter;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.MyOilList;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonParser2;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  我的油卡
 */
public class E6OilActivity extends AppCompatActivity {
	@BindView(R.id.lay_back)
	LinearLayout linearBack;
	@BindView(R.id.tv_tag)
	TextView tv_tag;
	@BindView(R.id.expend_list)
    ExpandableListView  expendList;
	@BindView(R.id.ll_oil_none)
	LinearLayout llOilNone;

	/**
	 * Read from the launching intent and placed at both ends of each signature string; if the
	 * extra is missing, concatenation inserts the text "null".
	 */
	private String appKey;
	private Dialog loadingDialog;

	private UserSharedPreferences userPrefs;
	/**
	 * Built from userPrefs' phone number; that number keys the Hawk oil entry cleared when the
	 * server answers "4".
	 */
	private UserSharedPreferences ownerPrefs;

	private OilExpListViewAdapter oilAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_e6_oil);
		ButterKnife.bind(this);
		userPrefs = new UserSharedPreferences();
		ownerPrefs = new UserSharedPreferences(userPrefs.getPhoneNum());

		StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), false, getSupportActionBar());
		StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);

		if(getIntent() != null){
			appKey = getIntent().getStringExtra("appKey");
		}
		tv_tag.setText("我的油卡");
		loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...", false);
		loadingDialog.show();

		oilAdapter = new OilExpListViewAdapter(this);
		expendList.setAdapter(oilAdapter);
		expendList.expandGroup(0);
		expendList.setGroupIndicator(null);
		expendList.setOnGroupClickListener((parent, v, groupPosition, id) -> onOilGroupClick(parent, v, groupPosition, id));
		expendList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onOilChildClick(parent, v, groupPosition, childPosition, id));
	}

	@Override
	protected void onResume() {
		// Refetching here reloads the list whenever this screen returns to the foreground,
		// including back from a detail page.
		super.onResume();
		queryOilCards();
	}

	private boolean onOilGroupClick( ExpandableListView parent, View v, final int groupPosition, final long id) {
		// return false 表示可以张开和缩起
		return false;
	}

	/**
	 * Casts the tapped child to OrgOilList and opens its detail page; returning false keeps the
	 * list's default child-click handling.
	 */
	private boolean onOilChildClick(ExpandableListView parent, View v, int groupPosition,int childPosition, long id) {

		final MyOilList.OrgOilList child = (MyOilList.OrgOilList) oilAdapter.getChild(groupPosition, childPosition);
		if(child != null) {
			openOilWebPage(child.getOilCardId());
		}
		return false;
	}

	/**
	 * Builds the detail URL with vc, tk, id, a yyyyMMddHHmmss timestamp accurate to the second and
	 * signdata, where signdata is the MD5 of appKey + token + vc + oilCardId + timestamp + appKey
	 * in that order.
	 */
	private void openOilWebPage(String oilCardId){
		String token = Hawk.get("token_key");
		int vc = AppUtils.getVersionCode();
		String timestamp = DateFormats.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss");
		String signdata = Md5Utils.md5(appKey + token + vc + oilCardId + timestamp + appKey);
		String url = com.beldalin.gps.application.ApiConfig.getBaseApiUrl() + "/Wallet/QryMyOilDetail?vc=" + vc + "&tk=" + token + "&id="+oilCardId+"&timestamp=" + timestamp
				+ "&signdata=" + signdata;

		Intent intent = new Intent(this, HdcWalletBrowserActivity.class);
		intent.putExtra("webUrl", url);
		intent.putExtra("title", getResources().getString(R.string.hdc_10));
		startActivity(intent);
	}

	/**
	 * Posts the signing fields plus the package name; this signature has no card id, being the MD5
	 * of appKey + token + vc + timestamp + appKey. The reply's s decides: "1" shows the cards, or
	 * the empty view when da is null or empty; "4" resets the stored oil entry and moves to
	 * E6OilCheckActivity; anything else goes to onFailure with m.
	 */
	private void queryOilCards() {

		AjaxParams params = new AjaxParams();
		String token = Hawk.get("token_key");
		String vc = String.valueOf(AppUtils.getVersionCode());
		String timestamp = DateFormats.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss");
		String signdata = Md5Utils.md5(appKey + token + vc + timestamp + appKey);
		params.put("tk", token);
		params.put("vc", vc);
		params.put("timestamp", timestamp);
		params.put("signdata", signdata);
		params.put("pkname", "com.beldalin.gps");

		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(ApiUrls.qryMyOilListUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object o) { handleSuccess((String) o);  }

			public void handleSuccess(String s) {
				super.onSuccess(s);
				Log.e("TANGJIAN", "QryOilCardList onSuccess s:" + s);
				try {
					JSONObject o = new JSONObject(s);
					// m is read before s is checked, so a reply without m throws JSONException and
					// reaches onFailure even when s is "1".
					String strMsg = o.getString("m");
					if ("1".equals(o.getString("s"))) {

						final MyOilList bankCardList = JsonParser2.parseJson(s, MyOilList.class);
						if(bankCardList != null){
							final List OrgOilList= bankCardList.getDa();

							if(OrgOilList == null || OrgOilList.size() == 0){

								E6OilActivity.this.runOnUiThread(() -> {
									DialogUtil.dismissDialog(loadingDialog);
									showEmptyView();
								});
								return ;
							}
							E6OilActivity.this.runOnUiThread(() -> {
								DialogUtil.dismissDialog(loadingDialog);
								llOilNone.setVisibility(View.GONE);
								expendList.setVisibility(View.VISIBLE);
								if (oilAdapter != null) {
									oilAdapter.setData(OrgOilList);
									oilAdapter.notifyDataSetChanged();
								}
							});
						}else{
							E6OilActivity.this.runOnUiThread(() -> {
								DialogUtil.dismissDialog(loadingDialog);
								showEmptyView();
							});
						}


					} else if ("4".equals(o.getString("s"))) {
						E6OilActivity.this.runOnUiThread(() -> {
							DialogUtil.dismissDialog(loadingDialog);
							ToastUtil.showText(strMsg);
							// The per-phone oil entry is set to an empty string before
							// E6OilCheckActivity opens, and finish removes this screen from the
							// back stack.
							Hawk.put("oil_"+ ownerPrefs.getPhoneNum(),"");
							startActivity(new Intent(E6OilActivity.this, E6OilCheckActivity.class));
							finish();
						});
					} else {
						onFailure(new Exception(), strMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					onFailure(e, e.toString());
				}
			}

			// Also reached from handleSuccess for other statuses and bad JSON; as in the success
			// paths, the dialog and toast go through runOnUiThread.
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				Log.e("TANGJIAN", "QryOilCardList onFailure strMsg:" + strMsg + "  t:" + t);
				E6OilActivity.this.runOnUiThread(() -> {
					DialogUtil.dismissDialog(loadingDialog);
					ToastUtil.showText(strMsg);
				});
			}
		});

	}

	/**
	 * Callers reach this from runOnUiThread, since it changes view visibility.
	 */
	private void showEmptyView(){
		llOilNone.setVisibility(View.VISIBLE);
		expendList.setVisibility(View.GONE);
	}


	@OnClick({R.id.lay_back})
	public void onClick() {
		finish();
	}


	/**
	 * Opens a call dialog for the hotline with the contact-service text plus a suffix about
	 * opening an oil card; the View is not read.
	 */
	public void callOilPhoto(View v) {
		String tel = getResources().getString(R.string.str_hotline);
		String msg = getResources().getString(R.string.lxkfjjwt)
				+ "，开通油卡";
		CallPhoneUtil.showCallDialog(E6OilActivity.this,
				getResources().getString(R.string.contact_customer_service),
				msg, tel);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Dismisses the loading dialog if one exists and drops the reference.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			DialogUtil.dismissDialog(loadingDialog);
			loadingDialog = null;
		}
	}
}
