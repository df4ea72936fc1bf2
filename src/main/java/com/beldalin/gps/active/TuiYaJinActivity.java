/*
 * Deposit refund screen. On create it shows a loading dialog and fetches the user's deposit and
 * member list; a successful reply goes to the handler, which stores prices and status in fields
 * and sets the refund button's look. Tapping refund runs showTuiYaJinDialog, which checks
 * depositStatus and opens a DepositDialog built from those fields. Its yes, no and know clicks go
 * on to ReasonActivity with the actual deposit and card number, open the VIP page, or just close.
 * sysNo arrives through onActivityResult, which also forwards every result to the dispatcher's
 * callback.
 */
package com.beldalin.gps.active;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.R;
import com.beldalin.gps.adapter.AutoPollRecyclerViewAdapter;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.QryOwnDeposit;
import com.beldalin.gps.dialog.DepositDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 退押金
 *
 */
public class TuiYaJinActivity extends AppCompatActivity implements DepositDialog.DepositClickListener {
	// 押金相关
	private UserSharedPreferences userPrefs, vipPrefs;
	private TextView titleText, operateText;
	private LinearLayout backLayout;
	private TextView vipCountText;
	private Button toVipButton;
	private RecyclerView recyclerView;
	private AutoPollRecyclerViewAdapter adapter;
	private TextView returnDepositText;
	private Activity activity;
	private DepositDialog refundDialog;
	/**
	 * depositDiff is depositPrice minus actualDepositPrice, set by the handler from the server
	 * reply.
	 */
	private double depositPrice, actualDepositPrice, depositDiff;
	/**
	 * Set true when a reply gives a non-zero difference; nothing here sets it back to false.
	 */
	private boolean hasDepositDiff;
	/**
	 * 0 means no deposit paid, 1 means paid and refundable, 2 means a refund has been applied for.
	 * It starts at 0, so a refund tap before the fetch returns is rejected as unpaid.
	 */
	private int depositStatus;
	private int isException;
	/**
	 * "0" shows the become-member button background and "1" the renew background; the value is
	 * also passed to the refund dialog.
	 */
	private String vipStatus;
	private AlertDialog alertDialog;
	/**
	 * Stays "" until a result with a SysNo extra comes back.
	 */
	private String sysNo = "";

	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_tui_ya_jin, null);
		setContentView(view);
		StatusBarUtil.instance.setTranslucentStatus(this,findViewById(R.id.ly_tittle),true,getSupportActionBar());
		StatusBarUtil.instance.setStatusBarStyle(getWindow(),true);
		activity = this;
		initViews();
		vipCountText = (TextView) findViewById(R.id.tv_yiyou);
		toVipButton = (Button) findViewById(R.id.btn_to_vip);
		returnDepositText = (TextView) findViewById(R.id.tv_return_deposit);
		recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
		userPrefs = new UserSharedPreferences(this);
		vipPrefs = new UserSharedPreferences(this, userPrefs.getPhoneNum());
		// Dismissed on both the success and failure paths of fetchDeposit.
		progressDialog = DialogUtil.createLoadingDialog(this, "请稍后...", false);
		progressDialog.show();
		fetchDeposit();
		// Read from the preferences opened with the user's phone number, not from the plain user
		// preferences.
		vipStatus = vipPrefs.getLogonBean().getIsvip();
		if ("0".equals(vipStatus)) {
			toVipButton.setBackgroundResource(R.mipmap.bg_to_be_vip);
		} else if ("1".equals(vipStatus)) {
			toVipButton.setBackgroundResource(R.mipmap.bg_to_renew);
		}
		toVipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toVip();
			}
		});
		// The member count is fixed text in this markup, not a server value.
		vipCountText.setText(Html.fromHtml("<font color='#FFFFFF'>已有</font><font color='#ff0f0f'>200000</font><font color='#FFFFFF'>名会员，赶紧加入吧！</font>"));

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new AutoPollRecyclerViewAdapter(this);
		adapter.setLoopEnabled(false);
		recyclerView.setAdapter(adapter);

	}

	/**
	 * Status "0" is routed into onFailure, "1" sends the data to the handler as message 0, and "2"
	 * opens the session dialog with the auth value, or "4" when auth is empty. Any exception while
	 * handling the reply also goes to onFailure.
	 */
	private void fetchDeposit() {
		FinalHttp http = new FinalHttp();
		AjaxParams params = RequestParamsFactory.getBaseParams();
		http.get(ApiUrls.qryOwnDepositUrl, params, new net.tsz.afinal.http.AjaxCallBack() {
			@Override
			public void onSuccess(Object o) {
				String resp = (String) o;
				onResponse(resp);
			};
			public void onResponse(String response) {
				super.onSuccess(response);
				try {
					DialogUtil.dismissDialog(progressDialog);
					QryOwnDeposit deposit = JsonUtils.fromJson(response, QryOwnDeposit.class);
					// A null s throws inside the switch on a String and lands in the catch, like
					// any parse error.
					switch (deposit.getS()) {
						case "0"://失败
							onFailure(new Exception("network break exception"), deposit.getM());
							break;
						case "1"://成功
							if (deposit != null) {
								QryOwnDeposit.Da da = deposit.getDa();
								Message message = new Message();
								message.obj = da;
								// what = 0 is the only message the handler acts on.
								message.what = 0;
								if(handler != null) {
									handler.sendMessage(message);
								}
							}
							break;
						case "2"://身份过期
							SessionDialogManager.getInstance().showAccountDialog(activity, !StringUtil.isNullOrEmpty(deposit.getAuth()) ? deposit.getAuth() : "4");
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					onFailure(e, e.toString());
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				DialogUtil.dismissDialog(progressDialog);
				if(handler != null) {
					// The handler has no branch for message 1, so after a failure the screen keeps
					// its initial state and depositStatus stays 0.
					handler.sendEmptyMessage(1);
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				QryOwnDeposit.Da da = (QryOwnDeposit.Da) msg.obj;
				if (da == null) return;
				QryOwnDeposit.User user = da.getUser();
				QryOwnDeposit.Member member = da.getMember();
				if (user != null) {
					depositPrice = user.getDepositPrice();
					actualDepositPrice = user.getActualDepositPrice();
					// For example, 199.0 minus 99.0 gives 100.0 and sets hasDepositDiff; equal
					// prices leave it unchanged.
					depositDiff = depositPrice - actualDepositPrice;
					if (depositDiff != 0) hasDepositDiff = true;
					isException = user.getIsException();
					depositStatus = user.getDepositStatus();
					if (returnDepositText != null) {
						if (depositStatus == 0) {// 0：未缴纳押金；
							returnDepositText.setText("暂未缴纳押金");
							returnDepositText.setBackgroundColor(getResources().getColor(R.color.tui_ya_jin_bg_color));
							returnDepositText.setEnabled(false);
							returnDepositText.setClickable(false);
						} else if (depositStatus == 1) {// 1：已缴纳押金（可申请退款）
							returnDepositText.setBackgroundResource(R.drawable.tv_bg_shape_no_radius_blue);
							returnDepositText.setEnabled(true);
							returnDepositText.setClickable(true);
						} else if (depositStatus == 2){// 2：已申请退款（不可点击）
							returnDepositText.setText("暂未缴纳押金");
							returnDepositText.setBackgroundColor(getResources().getColor(R.color.tui_ya_jin_bg_color));
							returnDepositText.setEnabled(false);
							returnDepositText.setClickable(false);
							// With status 2 the "refund returned" notice pops up each time deposit
							// data arrives.
							showRefundDialog();
						}
					}
				}
				if (member != null) {
					List<QryOwnDeposit.MemberUserList> memberUserList = member.getMemberUserList();
					if (adapter != null)
						adapter.setData(memberUserList);
				}
			}
		}
	};

	private void showRefundDialog() {
		// The dialog object is reused across calls, but a fresh content view is inflated and wired
		// up each time.
		if (alertDialog == null)
			alertDialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(R.layout.hdcdialog1, null);
		alertDialog.setView(view);
		alertDialog.show();
		Button btn = (Button) view.findViewById(R.id.btn_submit);
		TextView title = (TextView) view.findViewById(R.id.tv_header);
		TextView cont = (TextView) view.findViewById(R.id.tv_content);
		// setPadding takes pixels, so these 16s do not scale with screen density.
		title.setPadding(16, 16, 16, 16);
		title.setText("退押金");
		cont.setPadding(16, 16, 16, 16);
		cont.setText("您的押金已退还!");
		btn.setText("我知道了");
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (alertDialog != null)
					alertDialog.cancel();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SysNo, the picked card's number, comes back from the card picker as a string ("" if
		// absent). onYesClick forwards it to ReasonActivity.
		if (data != null) {
			sysNo = data.getExtras() == null ? "" : data.getExtras().getString("SysNo", "");
		}
		// Every result, including the one that set sysNo, is forwarded to the registered callback
		// if there is one.
		if (ActivityResultHolder.ResultDispatcher.getInstance().getCallback() != null) {
			ActivityResultHolder.ResultDispatcher.getInstance().getCallback().onActivityResult(requestCode, resultCode, data);
		}
	}

	public void toVip() {
		// Opens MainActivity with jumpTo = "vip" instead of a dedicated VIP screen.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("jumpTo", "vip");
		startActivity(intent);
	}

	public void callPhoto(View v) {
		// Shows the call dialog with the service title, a fixed message and the hotline string
		// from resources.
		CallPhoneUtil.showCallDialog(this,
				getResources().getString(R.string.contact_customer_service),
				"有事没事都可以拨打我们的客服电话，客服MM会以最快的速度帮你解决问题",
				getResources().getString(R.string.str_hotline));
	}
	// 初始化控件
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.lay_back);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		titleText = (TextView) findViewById(R.id.tv_tag);
		titleText.setText("退押金");
		operateText = (TextView) findViewById(R.id.tv_operate_2);
		// INVISIBLE rather than GONE, so the header keeps the space this view takes up.
		operateText.setVisibility(View.INVISIBLE);
		operateText.setText("消费明细");
	}

	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void onYesClick(@NonNull View v) {
		TextView textView = (TextView) v;
		String kt = textView.getText() != null ? textView.getText().toString() : "";
		if(TextUtils.isEmpty(kt)){
			Toast.makeText(this, "请先选择退款账户！", Toast.LENGTH_LONG).show();
			return;
		}
		Intent in = new Intent(this, ReasonActivity.class);
		in.putExtra("ktStr", actualDepositPrice);
		in.putExtra("SysNo", sysNo);
		startActivity(in);
		// Dropping the dialog means the next refund tap builds a new one from the current field
		// values.
		if (refundDialog != null) {
			refundDialog.cancel();
			refundDialog = null;
		}
	}

	@Override
	public void onNoClick(View v) {
		toVip();
		if (refundDialog != null) {
			refundDialog.cancel();
			refundDialog = null;
		}
	}

	@Override
	public void onKnowClick(View v) {
		if (refundDialog != null) {
			refundDialog.cancel();
			refundDialog = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@SuppressLint("NewApi")
	public void showTuiYaJinDialog(View v) {
		if (depositStatus == 0) {// 0：未缴纳押金；
			Toast.makeText(this, "您未缴纳押金！", Toast.LENGTH_LONG).show();
			return;
		} else if (depositStatus == 2) {// 2：已申请退款（不可点击）
			Toast.makeText(this, "您的押金已申请退还，请耐心等待处理结果！", Toast.LENGTH_LONG).show();
			return;
		}
		if (refundDialog == null) {
			refundDialog = new DepositDialog(this, R.style.dialog, actualDepositPrice , depositDiff, hasDepositDiff, isException);
			refundDialog.setTexts("提示", "", "", "我知道了");
		}
		refundDialog.setRenewType(vipStatus);
		refundDialog.setListener(this);
		refundDialog.create();
		refundDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared dispatcher so its callback does not outlive this screen.
		ActivityResultHolder.ResultDispatcher.release();
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		if(refundDialog != null) {
			refundDialog.dismiss();
			refundDialog = null;
		}
	}

}
