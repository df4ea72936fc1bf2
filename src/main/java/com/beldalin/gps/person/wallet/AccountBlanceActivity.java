/*
 * Shows the wallet balance passed in by the caller and a paged list of transaction records fetched
 * over HTTPS. onCreate reads the user's audit status and token from the per-phone preferences,
 * then initViews wires the list and starts loading page 1 behind a loading dialog. loadData posts
 * one signed request per page to AccountFlowCallBack. Pull-to-refresh restarts at page 1, and
 * scrolling to the last row asks for the next page while page is below pages. The withdraw button
 * routes by audit status, and balance-change events arriving over EventBus rewrite the shown
 * amount.
 */
package com.beldalin.gps.person.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.Topbuilder;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.dialog.AccountPromptHelper;
import com.beldalin.gps.view.XListView;
import com.beldalin.gps.view.XListView.XListViewListener;
import com.umeng.analytics.MobclickAgent;
import com.my.https.util.MyHttpsClientSingleTrack;
import com.my.https.util.RsaForNetUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户余额 - 交易流水
 *
 */
public class AccountBlanceActivity extends Activity implements OnClickListener, XListViewListener {
	private LinearLayout topLay;
	private TextView balanceTv;

	private Button withdrawBtn;
	XListView listView;
    private  View footerView;
	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;

	private String auditStatus;
	private String token;
    private String balance;
	Dialog loadingDialog;
	private String flowUrl = "https://api.payments.example/Acct/QryTransactionFlow";
	AccountFlowAdapter adapter;
	/**
	 * Total page count. It starts at 0, so onScrollStateChanged asks for no further page until it
	 * holds a value above the current page.
	 */
	int pages;
    /**
     * True while footerView is attached. showFooter and hideFooter keep it in step so the footer
     * is never added twice, and onScrollStateChanged also reads it as "a page load is in
     * progress".
     */
    private boolean footerAdded=false;
	/**
	 * Page last requested, counted from 1.
	 */
	private int page = 1;
	long lastTime;

	/**
	 * Opens this screen with the balance as a string extra. onCreate shows it after a ￥ sign and
	 * onWithdrawClick strips that sign and parses the rest, so the extra should be a bare amount
	 * such as "25.00".
	 */
	public static void start(Context context,String accountBalance) {
		Intent intent = new Intent(context, AccountBlanceActivity.class);
		intent.putExtra("accountBalance",accountBalance);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_account_blance);
		 AppManager.getInstance()
		 				 .addActivity(this);
		 uspf = new UserSharedPreferences(this);
		 // A second preferences store, keyed by the saved phone number, holds this user's profile.
		 // Audit status and token are read from it once here and are not refreshed while the
		 // screen lives.
		 uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
		 
		auditStatus = uspf_telphone.getUserInfo()
						 			.getAuditStatus();
		token = uspf_telphone.getUserInfo()
							 .getToken();
		balance = getIntent().getStringExtra("accountBalance");
		initViews();
		// Registered so onEventMainThread receives balance changes; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}

	private void initViews() {
		topLay=(LinearLayout) findViewById(R.id.lay_top);
		balanceTv = (TextView) findViewById(R.id.tv_account_balance);

		withdrawBtn = (Button) findViewById(R.id.btn_withdraw);
		listView=(XListView) findViewById(R.id.list_account_info);
		listView.setPageName("AccountBlanceActivity");

		// Inflated once, then attached and removed repeatedly as the load-more footer.
		footerView=getLayoutInflater().inflate(R.layout.xlistview_footer, null);

		initTopView();
		adapter=new AccountFlowAdapter(this, this);
		listView.setAdapter(adapter);
        // Shown before the first request. Within this class only the no-network branch of loadData
        // dismisses it.
        loadingDialog = DialogUtil.createLoadingDialog(AccountBlanceActivity.this, getString(R.string.str_loading), false);
        loadingDialog.show();
		balanceTv.setText("￥"+balance);
		withdrawBtn.setOnClickListener(this);
		listView.setXListViewListener(this);
		loadData(1);
		
	}
	
	private void initTopView(){
		Topbuilder bar=new Topbuilder(this, "余额");
		View v=bar.getTopBuilder();
		topLay.addView(v, bar.getTilebarParam());
		LinearLayout barBack = (LinearLayout) v.findViewById(R.id.lay_back);
		barBack.setOnClickListener(new WalletBackListener(this));
	}
	
	
	private void loadData(final int page) {
       if (!NetworkUtils.isNetworkAvailable()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
            // With no network the transaction adapter is replaced by an error view whose
            // ReloadListener can retry, so the list no longer shows AccountFlowAdapter until it is
            // set again.
            listView.setAdapter(new NoDataAdapter(
					AccountBlanceActivity.this,
					R.string.server_error,
					R.mipmap.loading_failed,
                    new ReloadListener(this)
        			 ));
			// Stops any pull-to-refresh animation and drops the footer so that a later scroll to
			// the end can start a load again.
			listView.stopRefresh();
			hideFooter();
		} else {
			String merchantId=uspf_telphone.getUserInfo().getMerchantId();
			String hdbUserId=uspf_telphone.getUserInfo().getHdbUserId();
            Map<String, String> params = new HashMap<String, String>();
			params.put("Version", "10");
			params.put("MerId", merchantId);
			params.put("UsrId",hdbUserId);
            // Pages are sent counted from 1, with a fixed size of 20 rows.
            params.put("Page", page+"");
            params.put("PageSize", "20");
			String signData = "";
			try {
				// The signed text joins the same values as the params, in order: for merchant
				// "M1", user "U2" and page 3 this gives "10M1U2320". If signing throws, SignData
				// is sent empty; so it is when the native library holding the keys is missing.
				signData = RsaForNetUtil.sign("10"+merchantId+hdbUserId+page+20);
			} catch (Exception | LinkageError e) {
				e.printStackTrace();
			}
			params.put("SignData", signData);
			MyHttpsClientSingleTrack htpClient = new MyHttpsClientSingleTrack(
					AccountBlanceActivity.this,
					"hdb_to_client_wlan_release.bks");
			htpClient.setHTTPS_PORT(443);
			htpClient.httpsPost(flowUrl, params, new AccountFlowCallBack(AccountBlanceActivity.this,page));
       }
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_withdraw:
			onWithdrawClick();
			break;
		default:
			break;
		}
		
	}

    /**
     * Only audit status "1" may withdraw, and only when the shown amount is at least 10: "￥9.50"
     * becomes 9.5 and shows the below-10 toast. For other users the token is checked before status
     * "0", so the login prompt takes precedence over the review prompt, and any remaining status
     * gets the certify prompt.
     */
    private void onWithdrawClick () {
		if ("1".equals(auditStatus)) {
			String amt = balanceTv.getText().toString().replace("￥", "");
			if (Double.parseDouble(amt) >= 10) {
				Intent intent = new Intent();
				intent.putExtra("amt", amt);
				intent.setClass(AccountBlanceActivity.this, PickUpAccountAmtActivity.class);
				startActivity(intent);
			}else {
				ToastUtil.showText("低于10元不能提现");
			}
		} else if ("XXXXXXXXXXXXXXXX".equals(token)) {
			AccountPromptHelper.getInstance().showLoginPrompt(AccountBlanceActivity.this,1);
		} else if ("0".equals(auditStatus)) {
			AccountPromptHelper.getInstance().showReviewPrompt(AccountBlanceActivity.this);
		} else {
			AccountPromptHelper.getInstance().showCertifyPrompt(AccountBlanceActivity.this);
		}
	}

	/**
	 * 修改余额操作
	 * @param gradReceiver
	 */
	public void onEventMainThread(GradReceiver gradReceiver) {
		// Subtracts the event amount from the balance received at start, not from the shown text.
		// A start balance of "25.00" and an amount of 5 show "￥20.00".
		double blance = Double.parseDouble(AccountBlanceActivity.this.balance)-gradReceiver.amount;
		balanceTv.setText("￥" +String.format("%.2f", blance));
	}

	public void showFooter() {
		if(!footerAdded){
			listView.addFooterView(footerView);
			footerAdded=true;
		}
	}

	public void hideFooter() {
		if(footerAdded){
			listView.removeFooterView(footerView);
			footerAdded=false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AccountBlanceActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AccountBlanceActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		 AppManager.getInstance()
						 .removeActivity(this);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onRefresh() {
		// A refresh restarts from the first page.
		page=1;
		loadData(page);
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		// True only when scrolling has stopped and the last row of the list, including an attached
		// footer, is visible.
		Boolean scrolEnd = scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
	            listView.getLastVisiblePosition() == (listView.getCount() - 1)?true:false;
		// While a page load shows the footer, further scroll ends start no new request. With page
		// 1 of 3 pages, this loads page 2.
		if (!footerAdded && scrolEnd) {
			if(page<pages){
				//显示加载更多视图
	        	showFooter();
				// page is advanced before the request, so it always names the page in flight.
				loadData(++page);
			}
        }

	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}


}
