/*
 * Shows the details of one bound bank card passed in the intent under "banks" and lets the user
 * unbind it. onCreate reads the per-phone preferences and the card, then initViewsData fills the
 * fields. The button leads through the confirmation dialog in doUnBindBanks to unBindingBanks,
 * which posts a signed request whose reply lands in myCallBack. On success the callback deletes
 * the card from the cached list in uspf_telphone, posts two EventBus events and closes the page.
 */
package com.beldalin.gps.person.wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.BsBanksBean;
import com.beldalin.gps.bean.HdbErrorCode;
import com.beldalin.gps.bean.RefreshHasBsBanksBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解绑银行卡
 */
public class UnBindsBanksActivity extends AppCompatActivity {

	@BindView(R.id.et_bks_uname)
	EditText bksUnameEt;
	
	@BindView(R.id.et_sfzhaoma)
	EditText et_sfzhaoma;
	
	@BindView(R.id.et_phonenum)
	EditText et_phonenum;
	
	@BindView(R.id.lay_feibenren)
	LinearLayout lay_feibenren;

	@BindView(R.id.et_unbks_bkNo)
	EditText bksBankNoEt;

	@BindView(R.id.et_bks_bkRnm)
	EditText bksBankRnameEt;

	@BindView(R.id.tv_bankRcode)
	TextView bankRcodeTv;

	@BindView(R.id.et_bks_bkCity)
	EditText bksBankCityEt;

	@BindView(R.id.tv_cityCode)
	TextView bankCityCodeTv;
	
	@BindView(R.id.et_bks_branchname)
	EditText et_bks_branchname;

	@BindView(R.id.btn_un_bind)
	Button UnbindBksBtn;

	/**
	 * General preferences, used here only to read the logged-in phone number.
	 */
	private UserSharedPreferences uspf;
	/**
	 * Preferences scoped to that phone number; they hold the logon token used for signing and the
	 * cached JSON list of bound cards.
	 */
	private UserSharedPreferences uspf_telphone;
	/**
	 * Card shown on the page; stays null when the intent has no "banks" extra, and then every
	 * field is left empty.
	 */
	private BsBanksBean bsBanksBean;
	private Unbinder unbinder;
	/**
	 * Confirmation dialog, rebuilt on every button press.
	 */
	private HdcDialog unBindDialog = null;
	/**
	 * Loading dialog created once in onCreate; unBindingBanks needs it to exist before it can show
	 * it.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.un_binds_banks);
		StatusBarUtil.instance.setTranslucentStatus(UnBindsBanksActivity.this,
				findViewById(R.id.ly_tittle), true, getSupportActionBar());

		StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);

		// Binding has to follow setContentView, since the views are looked up in the inflated
		// layout.
		unbinder = ButterKnife.bind(this);
		AppManager.getInstance().addActivity(this);

		// 返回
		findViewById(R.id.lay_back).setOnClickListener(v -> finish());
		((TextView) findViewById(R.id.tv_tag)).setText("银行卡详情");
		uspf = new UserSharedPreferences(this);
		// This store is keyed by the phone number read from the first one, so the order of these
		// two lines matters.
		uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());

		if (getIntent() != null) {
			bsBanksBean = (BsBanksBean) getIntent().getSerializableExtra(
					"banks");
		}

		Log.e("DEVTAG", "UnBindsBanksActivity onCreate TIME:" + System.currentTimeMillis());
		// Built here so it is ready before any submit can reach unBindingBanks.
		dialog = DialogUtil.createLoadingDialog(this, "正在提交数据...", true);
		initViewsData();
	}

	/**
	 * 页面数据初始化
	 */
	public void initViewsData() {
		// Any exception here, such as a null account id reaching replaceAll, is only printed, and
		// the fields after the failing line stay blank.
		try {
			if (bsBanksBean != null) {
				String bankAreaName = bsBanksBean.getBankAreaName();
				String bankAreaId = bsBanksBean.getBankAreaId();
				String bankAcctId = bsBanksBean.getBankAcctId();
				String bankId = bsBanksBean.getBankID();
				String bankName = bsBanksBean.getBankName();
				String bankAcctName = bsBanksBean.getBankAcctName();
				String branchname = bsBanksBean.getBranchName();
				
				//获取身份证和手机号
				String bankPhone = bsBanksBean.getBankPhone();
				String isMy = bsBanksBean.getIsMy();
				String bankIdCard = bsBanksBean.getBankIdCard();
				// Only an isMy of exactly "0" shows the extra ID-card and phone block; null or any
				// other value hides it.
				if ("0".equals(isMy)) {
					lay_feibenren.setVisibility(View.VISIBLE);
					et_sfzhaoma.setText(bankIdCard);
					et_phonenum.setText(bankPhone);
				} else {
					lay_feibenren.setVisibility(View.GONE);
				}

				bksUnameEt.setText(bankAcctName);
				// Inserts a space after each group of four digits that is followed by another
				// digit, e.g. "6222021234567890" becomes "6222 0212 3456 7890"; the lookahead
				// avoids a trailing space when the length is a multiple of four.
				bksBankNoEt.setText(bankAcctId.replaceAll("(\\d{4})(?=\\d)",
						"$1 "));
				bksBankRnameEt.setText(bankName);
				bankRcodeTv.setText(bankId);
				bksBankCityEt.setText(bankAreaName);
				bankCityCodeTv.setText(bankAreaId);
				et_bks_branchname.setText(branchname);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@OnClick(R.id.btn_un_bind)
	public void onClick() {
		doUnBindBanks();
	}

	/**
	 * 解绑银行卡
	 */
	private void doUnBindBanks() {

		unBindDialog = new HdcDialog(UnBindsBanksActivity.this, "解除绑定", "确定要解除该银行卡绑定吗？");
		unBindDialog.setCancelable(true);
		unBindDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {

			@Override
			public void onSubmitClick() {
				unBindDialog.dismissDialog();
				// Strips the spaces added for display so the request carries the bare digits.
				String bankNo = bksBankNoEt.getText().toString()
						.replaceAll(" ", "");
				unBindingBanks(bankNo);
			}
		});
		unBindDialog.setCancelListener(new HdcDialog.OnCancelClickListener() {

			@Override
			public void onCancleClick() {
				unBindDialog.dismissDialog();
			}
		});
		unBindDialog.showDialog();
	}

	/**
	 * 
	 * @param bankNo
	 *            银行卡卡号
	 */
	public void unBindingBanks(String bankNo) {
		// Shown before the request and closed by myCallBack on both success and failure.
		dialog.show();
		try {

			AjaxParams ap = RequestParamsFactory.getFinalHttpParams();

			ap.put("BankAcctId", bankNo);
			// The signature is the MD5 of the logon token, the card number and
			// ApiConfig.baseUrlCipher joined in that order.
			ap.put("SignData", Md5Utils.md5(uspf_telphone.getLogonBean().getToken()
					+ bankNo + ApiConfig.baseUrlCipher));

			FinalHttp fh = new FinalHttp();
			fh.post(ApiUrls.cancelBindCardUrl, ap, myCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the unbind reply; a reply without RespCode is shown raw as a toast, and a reply that
	 * is not JSON is only printed.
	 */
	private AjaxCallBack<String> myCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {

			DialogUtil.closeDialog(dialog);
			try {
				JSONObject jobj = new JSONObject(t);
				if (jobj.has("RespCode")) {
					String respCode = jobj.getString("RespCode");
					String errMsg = jobj.getString("ErrMsg");
					if (HdbErrorCode.SUCCESS.val().equals(respCode)) {
						// 刷新已绑定银行卡
						String currentBankNo = bksBankNoEt.getText().toString()
								.replaceAll(" ", "");
						List<BsBanksBean> bkList = JsonUtils.parseList(
								uspf_telphone.getBsBanks(), BsBanksBean.class);

						// A missing or unparsable cache gives size 0, so nothing is removed.
						int size = bkList == null ? 0 : bkList.size();
						// Walking backwards keeps the indexes of unvisited entries valid after
						// remove, so every entry with this number is dropped, duplicates included.
						for (int i = size - 1; i >= 0; i--) {
							BsBanksBean banks = bkList.get(i);
							String bankNo = banks.getBankAcctId();
							if (currentBankNo.equals(bankNo)) {
								bkList.remove(i);
							}
						}

						uspf_telphone.setBsBanks(JsonUtils.toJson(bkList));
						RefreshHasBsBanksBean rhbb = new RefreshHasBsBanksBean();
						rhbb.setRefresh(true);
						// Two notifications go out: a RefreshHasBsBanksBean with refresh set, and
						// the plain string event below.
						EventBus.getDefault().post(rhbb);
						// 发送事件，通知更新银行卡状态
						EventBus.getDefault().post("hdb.binds.banks.change");
						// Only a success code closes the page; any other code shows a toast with
						// that code and keeps the page open.
						finish();
					} else {
						ToastUtil.showText("解绑银行卡失败【" + respCode+ "】");
					}
				} else {
					ToastUtil.showText(t);
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			DialogUtil.closeDialog(dialog);
		};

		@Override
		public void onFailure(Throwable t, String strMsg) {
			Log.e("msg", strMsg);
			ToastUtil.showText("网络异常，请稍后再试");
			DialogUtil.closeDialog(dialog);
		};
	};

	@Override
	public void onPause() {
		super.onPause();
		// Page end and pause are reported to MobclickAgent, pairing with the start and resume
		// calls in onResume.
		MobclickAgent.onPageEnd("UnBindsBanksActivity");
		MobclickAgent.onPause(this);
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UnBindsBanksActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unbinder is null only if onCreate stopped before ButterKnife.bind ran.
		if (unbinder != null) {
			unbinder.unbind();
		}
		// Removes the activity from AppManager, matching addActivity in onCreate.
		AppManager.getInstance().finishActivity(this);
	}

}
