/*
 * Collects a driver's name, plate number, vehicle type, length and load capacity, validates them,
 * and posts them to the server as either a new registration or a profile edit. onCreate takes
 * values from the launching Intent, fills gaps from phone-scoped saved preferences, and initData
 * renders them into the form. doCommit checks fields in a fixed order and converts length and load
 * to integer thousandths before posting. On success a modify flow updates the saved LogonBean and
 * opens the approval screen, while a registration flow calls login to fetch the full profile by
 * token. Province and letter buttons are filled through onActivityResult.
 */
package com.beldalin.gps.logon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.HdcActiveBean;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.data.CarModel;
import com.beldalin.gps.dialog.ActiveDialogActivity;
import com.beldalin.gps.dialog.ModelDialog;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.ConvertUpperCase;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.PublicParam;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class InputUserDataAcivity extends FinalActivity implements
		View.OnClickListener {

	/**
	 * Endpoint for both registration and modification; the flows differ only in the parameters
	 * sent and in what happens after success.
	 */
	private static final String URL_SAVE_USER_DATE_NEW = UrlBean.getUrlPrex()
			+ "/SavePersonaldataNew";

	@ViewInject(id=R.id.layout_input_user) private LinearLayout layout_input_user;

	@ViewInject(id = R.id.et_activity_user_profile_name)
	private EditText etName; // 姓名

	@ViewInject(click = "onClick", id = R.id.btn_activity_user_reg)
	private Button btnReg;

	@ViewInject(click = "onClick", id = R.id.btn_activity_user_word)
	private Button btnWord;

	@ViewInject(id = R.id.tv_activity_user_profile_plate_number)
	private EditText etPlateNumber; // 车牌号码

	@ViewInject(click = "onClick", id = R.id.fakespinner_activity_user_profile_car_model)
	private TextView fakeSpinnerCarModel; // 车型

	@ViewInject(id = R.id.et_activity_user_visit_code)
	private EditText etVsCode;

	@ViewInject(id=R.id.frame_viscode) private FrameLayout frameCode;

	@ViewInject(click = "onClick", id = R.id.tv_activity_user_profile_car_length)
	private TextView tvCarLenth;

	@ViewInject(id = R.id.et_activity_user_profile_car_carry_capacity)
	private EditText etCarCarryCap; // 载重

	@ViewInject(id=R.id.view_line_user_profile_car_carry_capacity) private View view_line_user_profile_car_carry_capacity;

	@ViewInject(click = "onClick", id = R.id.btn_comfirm)
	private Button btnCommit; // 提交

	@ViewInject(id=R.id.tv_activity_input_user_date_tip) private TextView tvTip;  //提示语
	
	@ViewInject(click="onClick",id=R.id.linear_back) private LinearLayout linear_back;
	@ViewInject(id = R.id.tv_center) private TextView tv_center;

	/**
	 * Vehicle type chosen from PublicParam's list; doCommit refuses to submit while it is null, so
	 * it must be set by initData or the model dialog.
	 */
	private CarModel mCarModel = null;
	/**
	 * carModel, carLength and carCarry use -1 to mean "not passed in the Intent", which lets
	 * onCreate tell a missing extra from a saved value.
	 */
	private int carModel;
	private int carLength;
	private int carCarry;
	private String carPlateNumber;
	private String driverName;

	/**
	 * uspf is the app-wide preferences store, while uspf_telphone is keyed by phoneNumber and
	 * holds that user's LogonBean.
	 */
	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;
	private InputMethodManager imm;

	private Dialog dialog; // 进度条对话框
	private String phoneNumber;
	private String password;
	private String verifyCode;
	private ModelDialog carModelSelectDlg;
	private ModelDialog carLengthSelectDlg;
	private Activity mContext;
	/**
	 * Picks the flow: true shows the modify tip and hides the visit-code row, false shows the
	 * registration layout. It also decides which screen follows a successful save.
	 */
	private boolean isModify=false;
	
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 可通过为EditText 父容器设置焦点 从而达到隐藏键盘的目的
			v.setFocusable(true); // 置焦点属性
			v.setFocusableInTouchMode(true);
			v.requestFocus(); // 获取焦点
			// The service is already fetched in onCreate; this is a lazy fallback in case a touch
			// arrives while it is unset.
			if (imm == null)
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			return false; // 返回false 代表事件并未被拦截 还可以继续向EditText获取焦点
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_user_data);
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);
		mContext = this;
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		tv_center.setText(R.string.user_register_profile);
		btnCommit.setText("下一步");
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");
		password = intent.getStringExtra("password");
		verifyCode = intent.getStringExtra("verifyCode");
		carModel = intent.getIntExtra("carModel", -1);
		carLength = intent.getIntExtra("carLength", -1);
		carCarry = intent.getIntExtra("carCarry", -1);
		carPlateNumber = intent.getStringExtra("carPlateNumber");
		driverName = intent.getStringExtra("driverName");
		// A missing extra defaults to true, so a caller must explicitly pass false to get the
		// registration layout and the login-after-save flow.
		isModify = intent.getBooleanExtra("isModify", true);
		if(isModify){
			tvTip.setVisibility(View.VISIBLE);
			tvTip.setText(R.string.tip_modify_userdate);
			frameCode.setVisibility(View.GONE);
			view_line_user_profile_car_carry_capacity.setVisibility(View.GONE);
		}
		else{
			tvTip.setVisibility(View.GONE);
			tvTip.setText(R.string.tip_set_userdate);
			frameCode.setVisibility(View.VISIBLE);
			view_line_user_profile_car_carry_capacity.setVisibility(View.VISIBLE);
		}
		

		// All four watched fields share one watcher, so a change to any of them reruns the same
		// section setup on the name and plate fields.
		etName.addTextChangedListener(mTextWatcher);
		etPlateNumber.addTextChangedListener(mTextWatcher);
		fakeSpinnerCarModel.addTextChangedListener(mTextWatcher);
		etCarCarryCap.addTextChangedListener(mTextWatcher);
		layout_input_user.setOnTouchListener(touchListener);
		tvTip.setOnTouchListener(touchListener);
		// 设置车牌号码的输入统一成大写
		etPlateNumber.setTransformationMethod(new ConvertUpperCase());

		uspf = new UserSharedPreferences(this);
		// Phone number must be resolved before uspf_telphone is built, because the per-user
		// preferences are keyed by it.
		if (StringUtils.isNull(phoneNumber))
			phoneNumber = uspf.getPhoneNum();

		uspf_telphone = new UserSharedPreferences(this, phoneNumber);
		LogonBean lb = uspf_telphone.getLogonBean();

		// 未传入的资料用本地保存的资料补全
		if (carModel == -1 && lb.getCarModel() != 0)
			carModel = lb.getCarModel();
		// For model and length a saved value of 0 is treated as absent, so -1 survives and
		// initData skips the field. Load capacity is copied even when it is 0, and initData's 0
		// check then hides it.
		if (carLength == -1 && lb.getCarLengthInMm() != 0)
			carLength = lb.getCarLengthInMm();
		if (carCarry == -1)
			carCarry = lb.getCarCarryInGram();
		if (StringUtils.isNull(carPlateNumber) && !StringUtils.isNull(lb.getCarPlateNumber()))
			carPlateNumber = lb.getCarPlateNumber();
		if (StringUtils.isNull(driverName) && !StringUtils.isNull(lb.getDriverName()))
			driverName = lb.getDriverName();

		HdcUtil.setEdiTextSection(etName);
		initData();
	}

	/**
	 * Turns the stored numbers back into display text. Stored length and load are thousandths of
	 * the shown unit, e.g. carLength 9600 becomes "9.6" and 5000 becomes "5.0" and then "5".
	 */
	private void initData() {
		// 将保存有上次车型的积存设置为当前车型
		if (carModel != -1) {
			// Looks up the display name by id; if no entry matches, mCarModel stays null and the
			// form shows no model until the user picks one.
			ArrayList<CarModel> arrayCarModel = PublicParam.getVechileType(1);

			// 将选择车型后的车型名称显示出来
			for (int i = 0; i < arrayCarModel.size(); i++) {
				if (arrayCarModel.get(i).getId() == carModel) {
					fakeSpinnerCarModel.setText(arrayCarModel.get(i).getName());
					mCarModel = arrayCarModel.get(i);
					break;
				}
			}
		}

		// 车长
		if (carLength != -1 && carLength != 0) {
			String tCarLength = Float.toString(carLength / 1000.0f);
			if (tCarLength.endsWith(".0"))
				tCarLength = tCarLength.replace(".0", "");
			tvCarLenth.setText(tCarLength);
		}

		if (carCarry != -1 && carCarry != 0) {
			String tCarCarry = String.valueOf(carCarry / 1000.0f);
			if (tCarCarry.endsWith(".0"))
				tCarCarry = tCarCarry.replace(".0", "");
			etCarCarryCap.setText(tCarCarry);
		}

		// 设置车牌号码
		if (!StringUtils.isNull(carPlateNumber)) {
			// The plate is split into three widgets: first character on the province button,
			// second on the letter button, the rest in the text field. A saved plate with fewer
			// than two characters would make subSequence throw.
			btnReg.setText(carPlateNumber.subSequence(0, 1));
			btnWord.setText(carPlateNumber.subSequence(1, 2));
			etPlateNumber.setText(carPlateNumber.subSequence(2,
							carPlateNumber.length()));
		}

		if (!StringUtils.isNull(driverName)) {
			etName.setText(driverName);
		}
	}

	// 替换所有的空白字符
	private String repalceBlank(String content) {
		String str = "";
		if (content != null) {
			// Blank characters are matched and removed, so "A B\t12" becomes "AB12"; null input
			// returns an empty string.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(content);
			str = m.replaceAll("");
		}
		return str;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_comfirm: // 提交
			doCommit();
			break;
		case R.id.btn_activity_user_reg:
			// The request codes 0 and 1 route the picked value in onActivityResult to the province
			// button or the letter button respectively.
			startActivityForResult(
					new Intent(this, SelectProvinceActivity.class).putExtra(
							"type", 0), 0);
			break;
		case R.id.btn_activity_user_word:
			startActivityForResult(
					new Intent(this, SelectProvinceActivity.class).putExtra(
							"type", 1), 1);
			break;
		case R.id.fakespinner_activity_user_profile_car_model:
			// The model dialog is built once and reused, so it keeps its list and listener across
			// clicks for the life of this activity.
			if (this.carModelSelectDlg == null) {
				this.carModelSelectDlg = new ModelDialog(this,
						PublicParam.getVechileType(1),
						1);
				this.carModelSelectDlg
						.setOnItemSelectedListener(new ModelDialog.OnItemSelectListener() {
							@Override
							public void onItemSelect(Object obj) {
								// A null selection clears both the text and mCarModel, which puts
								// doCommit back into its "need car model" state.
								if (obj == null) {
									mCarModel = null;
									fakeSpinnerCarModel.setText("");
								} else {
									if (obj instanceof CarModel) {
										CarModel model = (CarModel) obj;
										if (model != null) {
											mCarModel = model;
											fakeSpinnerCarModel
													.setText(model.getName());
										}
									}
								}
							}
						});
			}

			this.carModelSelectDlg.show();
			break;
		case R.id.tv_activity_user_profile_car_length:

			// Unlike the model dialog, the length dialog is recreated on every click and accepts
			// either a listed value or free text input.
			this.carLengthSelectDlg = new ModelDialog(this,
					PublicParam.getVechileLength(1),
					1);
			this.carLengthSelectDlg
					.setOnItemSelectedListener(new ModelDialog.OnItemSelectListener() {
						@Override
						public void onItemSelect(Object obj) {
							if (obj == null)
								tvCarLenth.setText("");
							else {
								if (obj instanceof String)
									tvCarLenth.setText(obj.toString());
							}
						}

					});
			this.carLengthSelectDlg.setInputListener(new ModelDialog.OnInputListener() {
				@Override
				public void onInput(String str) {
					tvCarLenth.setText(str.trim());
				}
			});
			this.carLengthSelectDlg.show();
			break;
		case R.id.linear_back:
			finish();
			break;
		default:
			break;
		}
	}

	// 提交, 更新本地设备存储的信息
	private void doCommit() {
		uspf = new UserSharedPreferences(this);
		uspf_telphone = new UserSharedPreferences(this, phoneNumber);
		@SuppressWarnings("unused")
		String strToken = uspf.getLogonBean().getToken();
		String imei = HdcUtil.getUserPhoneIMIE(this);

		// 姓名是否输入
		String driverName = etName.getText().toString();
		// 如果没有输入司机姓名，那么提示用户
		String strCarRegisNumber = getRegName(); // 车牌号码是否有输入
		if (driverName.equals(""))
			ToastUtils.show(this, "称呼不能为空，请输入");
		else if (strCarRegisNumber.equals(""))
			ToastUtils.show(this, "车牌不能为空，请输入");
		else if (!"7".equals(repalceBlank(strCarRegisNumber).length() + ""))
			ToastUtils.show(this, "车牌格式不正确，请重新输入");
		else if (mCarModel == null) {
			// 如果车型没有选择的话，那么提示用户
			ToastUtils.show(this, R.string.need_car_model);
		} else {
			String strCarModel = Integer.toString(mCarModel.getId()); // 获取车型的id
			String strCarLength = tvCarLenth.getText().toString(); // 车长是否有输入
			if (strCarLength.equals(""))
				ToastUtils.show(this, "车长不能为空，请输入");
			else {
				float clen = Float.parseFloat(strCarLength);
				// Length must be strictly between 0 and 100 in the displayed unit; the same bounds
				// apply to load below.
				if (clen >= 100 || clen <= 0)
					ToastUtils.show(this, "请输入合理的车长");
				else {
					String strCarCarryCap = etCarCarryCap.getText().toString();

					if (strCarCarryCap.equals(""))
						ToastUtils.show(this, "载重不能为空，请输入");
					else {
						float cweigth;
						try {
							cweigth = Float.parseFloat(strCarCarryCap);
						} catch (NumberFormatException e) {
							// Unparseable load text becomes 0, which the range check then rejects
							// as unreasonable.
							cweigth = 0;
						}
						if (cweigth >= 100 || cweigth <= 0)
							ToastUtils.show(this, "请输入合理的载重");
						else {
							// Both values are sent as integer thousandths with the fraction
							// truncated, e.g. 12.5 becomes "12500" and 9.6 becomes "9600".
							strCarLength = Integer.toString((int) (clen * 1000));
							strCarCarryCap = Integer
									.toString((int) (cweigth * 1000));
							dialog = DialogUtil
									.createLoadingDialog(this, getResources()
											.getString(R.string.msg_progress_dlg), false);
							dialog.show();
							// A final copy is needed so the anonymous callback can close this
							// dialog even if login later replaces the dialog field.
							final Dialog loadingDialog = dialog;
							String pwd="";
							// The password is sent as an MD5 hash; when none was passed in, an
							// empty string is sent instead.
							if(!StringUtils.isNull(password)){
								pwd=Md5Utils.md5(password);
							}
							
							FinalHttp fh = new FinalHttp();
							AjaxParams params = new AjaxParams();
							params.put("m", imei);
							params.put("p", phoneNumber);
							params.put("dNa", driverName);
							params.put("vNo", strCarRegisNumber);
							params.put("vTp", strCarModel);
							params.put("vLn", strCarLength);
							params.put("vLd", strCarCarryCap);
							params.put("iCd", "");
							params.put("tk", "XXXXXXXXXXXXXXXX");
							params.put("pwd", pwd);
							params.put("sms", verifyCode);
							params.put("cVersion",HdcUtil.getVersionName(getApplicationContext()));
							params.put("vc", String.valueOf(HdcUtil.getVersionCode(getApplicationContext())));
							
							params.put("ivc", etVsCode.getText()
									.toString().trim());
							fh.post(URL_SAVE_USER_DATE_NEW, params,
									new AjaxCallBack<String>() {
										@Override
										public void onFailure(Throwable t,
												String strMsg) {
											super.onFailure(t, strMsg);
											ToastUtils.show(mContext,
													R.string.server_error);
											dialog.dismiss();
										}
										@Override
										public void onSuccess(String t) {
											super.onSuccess(t);

											try {
												JSONObject jsonObj = new JSONObject(t);
												// Success requires "s" equal to "1"; any other
												// response shows the server's "m" message and keeps
												// the user on this form.
												if (jsonObj.has("s") && jsonObj.getString("s").equalsIgnoreCase("1")) {
													String token = jsonObj.getString("tk");
													// Saved data is updated only when the response
													// carries an audit status. Without "audS" the token
													// is not stored here, although navigation still
													// proceeds.
													if (jsonObj.has("audS")) {
														// 记录下审核状态，以便显示用户的审核状态
														String auditStatus = jsonObj.getString("audS");
														
														LogonBean bean= uspf_telphone.getLogonBean();
														bean.setAuditStatus(auditStatus);
														//判断是否修改了车牌
														if (!bean.getCarPlateNumber().equals(getRegName())) 
															((PubParamsApplication)getApplication()).setModifyRegName(true);
														if(isModify){
															//判断修改资料
															if(!bean.getRegName().equals(getRegName())) 
																((PubParamsApplication)getApplication()).setHasModifyData(true);
															if(!bean.getDriverName().equals(etName.getText().toString())) 
																((PubParamsApplication)getApplication()).setHasModifyData(true);
															if(mCarModel!=null&&bean.getCarModel()!=mCarModel.getId()) 
																((PubParamsApplication)getApplication()).setHasModifyData(true);
														    // The saved integer is compared with the freshly
														    // parsed text times 1000, so a value typed as 12.5
														    // matches a stored 12500.
														    if(bean.getCarCarryInGram()!=(Float.parseFloat(etCarCarryCap.getText().toString()))*1000) 
														    	((PubParamsApplication)getApplication()).setHasModifyData(true);
														    if(bean.getCarLengthInMm()!=(Float.parseFloat(tvCarLenth.getText().toString()))*1000) 
														    	((PubParamsApplication)getApplication()).setHasModifyData(true);
														    
														    //输入修改资料
														    String regName = getRegName();
														    bean.setDriverName(etName.getText().toString());
														    bean.setCarPlateNumber(regName);
														    bean.setRegName(regName);
														    // Written in the modify flow only; in registration
														    // the full profile is fetched and saved by login
														    // instead.
														    bean.setCarModel((mCarModel == null) ? -1 : mCarModel.getId());
															bean.setCarLengthInMm((int) (Float.parseFloat(tvCarLenth.getText().toString()) * 1000));
															bean.setCarCarryInGram((int) (Float.parseFloat( etCarCarryCap.getText().toString()) * 1000));
														}
														bean.setToken(token);
														uspf_telphone.setLogonBean(bean);
														
														//通知用户资料已变更
														 sendBroadcast(new Intent("com.beldalin.gps.user_data_change"));
													}

													if (isModify) {
														startActivity(new Intent(
																	mContext, UserApproveActivity.class)
																	.putExtra("isModify", isModify));
													}
													else{
														// New registrations still need the full profile, so
														// the token from the save response is used to fetch
														// and store it.
														login(token);
													}

												} else
													ToastUtils.show(mContext,jsonObj.getString("m"));
												
											} catch (JSONException e) {
												Log.e("msg", e.getMessage());
											}
											finally{
												loadingDialog.dismiss();
											}
										}
									});
						}
					}
				}
			}
		}
	}
	
	/**
	 * Fetches the server profile for the new token and stores it as the user's LogonBean along
	 * with phone, IMEI and password. It then routes to the reward dialog or the next registration
	 * step. Any failure in the response sends the user to LogonActivity.
	 */
	public void login(String token) {
		dialog = DialogUtil.createLoadingDialog(mContext, "同步资料...", false);
		dialog.show();
		
		GetUserInfoByToken.GetInfoByToken(getApplicationContext(), HdcUtil.getUserPhoneIMIE(this),
				phoneNumber, token, new AjaxCallBack<String>() {
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);

						dialog.dismiss();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							JSONObject jsonObj = new JSONObject(t);
							// optInt returns -1 when "s" is missing, so a response without a
							// status is treated as failure.
							if (jsonObj.optInt("s", -1) == 1) {
								LogonBean lb = GetUserInfoByToken
										.parseLogin(jsonObj.getJSONObject("da"));

								if (lb != null) {

									UserSharedPreferences uspf = new UserSharedPreferences(mContext);
									UserSharedPreferences uspf_telphone = new UserSharedPreferences(mContext, phoneNumber);

									uspf.setPhoneNum(phoneNumber);
									uspf.setIMEI(HdcUtil.getUserPhoneIMIE(mContext));
									uspf.setPassword(password);
									lb.setToken(token);
									uspf_telphone.setLogonBean(lb);
									
									
									Boolean hasActive = false;
									String remark = "";
									// Only the first active entry of type "rg" is used; when none
									// exists hasActive stays false and the flow goes straight to
									// the next step.
									List<HdcActiveBean> list = PublicParam.getActiveList();
									for (HdcActiveBean bean : list) {
										if ("rg".equals(bean.getType())) {
											hasActive = ("1".equals(bean.getIsShow())) ? true : false;
											remark = bean.getRemak();
											break;
										}
									}

									if (hasActive) {
										Intent intent = new Intent();
										intent.setClass(mContext,ActiveDialogActivity.class);
										Bundle bundle = new Bundle();
										bundle.putInt("type", 0);
										if (!StringUtils.isNull(remark))
											bundle.putString("title", remark);
										else
											bundle.putString("title","恭喜您，注册成功,获取10元现金红包");
										intent.putExtras(bundle);
										// Request code 2 brings control back to onActivityResult,
										// which then opens RegisterModelActivity and finishes this
										// screen.
										startActivityForResult(intent, 2);
									} 
									else {
										Intent intent = new Intent();
										intent.setClass(mContext,RegisterModelActivity.class);
										startActivity(intent);
										finish();
									}

								} else
									startActivity(new Intent(mContext, LogonActivity.class));
							}
							else {
								ToastUtils.show(mContext,jsonObj.optString("m", getString(R.string.opt_failed)));
								startActivity(new Intent(mContext, LogonActivity.class));
							}

						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.show(getApplicationContext(),getString(R.string.opt_failed));
							startActivity(new Intent(mContext, LogonActivity.class));
						}
						finally{
							// Runs after every onSuccess path, including the parse-error path, so
							// the sync dialog is always closed once a response arrives.
							DialogUtil.closeDialog(dialog);
						}
					}
					
				});
	}

	/**
	 * The full plate is built from the three widgets in display order; doCommit, the submit
	 * parameters and the change checks all use this string.
	 */
	private String getRegName() {
		return btnReg.getText().toString() + btnWord.getText().toString()
				+ etPlateNumber.getText().toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers leave the buttons unchanged. Codes 0 and 1 come from the plate
		// pickers, and code 2 comes from the reward dialog opened in login.
		if (resultCode == RESULT_OK) {
			String reg, word;
			switch (requestCode) {
			case 0:
				reg = data.getStringExtra("RegTag");
				btnReg.setText(reg);
				break;
			case 1:
				word = data.getStringExtra("RegTag");
				btnWord.setText(word);
				break;
			case 2:
				Intent intent = new Intent();
				intent.setClass(mContext, RegisterModelActivity.class);
				startActivity(intent);
				finish();
			default:
				break;
			}
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String txtName = etName.getText().toString();
			String txtCarLicense = etPlateNumber.getText().toString();
			String txtCardType = fakeSpinnerCarModel.getText().toString();
			String txtCarLength = etCarCarryCap.getText().toString();
			HdcUtil.setEdiTextSection(etName);
			HdcUtil.setEdiTextSection(etPlateNumber);
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Closes whatever dialog the field currently holds and removes this screen from the
        // AppManager stack it joined in onCreate.
        DialogUtil.closeDialog(dialog);
        AppManager.getScreenManager().popActivity(this);
	}

	/**
	 * 友盟相关方法
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Ends the Umeng page session started in onResume under the same page name, so the two
		// calls must stay paired.
		MobclickAgent.onPageEnd("InputUserDataAcivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("InputUserDataAcivity");
		MobclickAgent.onResume(this);
	}
}
