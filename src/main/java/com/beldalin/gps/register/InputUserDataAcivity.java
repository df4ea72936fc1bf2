/*
 * Collects a driver's name, plate number, vehicle model, length and load, either for registration
 * or for editing an existing profile, as chosen by the "isModify" extra. onCreate merges the
 * intent extras with the profile stored for the phone number. initData then puts those values into
 * the widgets and snapshots them, and a shared text watcher is attached to every input so
 * checkCommitBtn can gate the next button. On commit, doCommit validates and converts the input.
 * In edit mode it hands off to AuthenticActivity with a changed flag; otherwise it posts the data
 * to the server and leaves the reply to SaveUserDataResponseHandler, which holds this activity and
 * can call login.
 */
package com.beldalin.gps.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.statistics.agent.StatisticsAgent;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserPreferences;
import com.beldalin.gps.util.ActivityRegistry;
import com.beldalin.gps.util.CarModelUtil;
import com.beldalin.gps.util.CipherUtil;
import com.beldalin.gps.util.DeviceUtil;
import com.beldalin.gps.util.DialogHelper;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.UpperCaseTransformation;
import com.beldalin.gps.bean.CarModel;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.UrlBean;
import com.beldalin.gps.dialog.CarSelectDialog;
import com.beldalin.gps.logon.LogonService;
import com.beldalin.gps.logon.SelectProvinceActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 注册时填写用户资料的页面
 */
public class InputUserDataAcivity extends FinalActivity {

	@ViewInject(id = R.id.linear_back, click = "click")
	private LinearLayout linear_back;
	@ViewInject(id = R.id.btn_activity_user_reg) private Button btnReg;
	@ViewInject(id = R.id.btn_activity_user_word) private Button btnWord;
	@ViewInject(id = R.id.et_activity_user_profile_name) EditText etName;
	@ViewInject(id = R.id.tv_activity_user_profile_plate_number) EditText etPlateNumber;
	@ViewInject(id = R.id.et_activity_user_visit_code) private EditText etVsCode;

	@ViewInject(id = R.id.fakespinner_activity_user_profile_car_model, click = "click") TextView fakeSpinnerCarModel;
	@ViewInject(id = R.id.tv_activity_user_profile_car_length, click = "click") TextView tvCarLenth;
	@ViewInject(id = R.id.et_activity_user_profile_car_carry_capacity) EditText etCarCarryCap;
	@ViewInject(id = R.id.btn_comfirm, click = "click") private Button btnCommit;
	@ViewInject(id = R.id.tv_activity_input_user_date_tip) private TextView tvTip;

	@ViewInject(id = R.id.btn_titlebar_right) private Button btn_titlebar_right;

	@ViewInject(id = R.id.linear_viscode) private LinearLayout linear_viscode;
	@ViewInject(id = R.id.view_line_user_profile_car_carry_capacity)  private View view_line_user_profile_car_carry_capacity;
	@ViewInject(id = R.id.linear_car_brand,click="click") private LinearLayout linear_car_brand;
	@ViewInject(id = R.id.layout_input_user) private LinearLayout layout_input_user;
	@ViewInject(id = R.id.tv_center) private TextView tv_center;
	/**
	 * Endpoint for the registration post, built once per instance from the base URL.
	 */
	private final String URL_SAVE_USER_DATE_NEW= UrlBean.getBaseUrl()+ "/AppV48/SavePersonalDataAppV48";

	String phoneNumber,password;
	private String verifyCode,driverName, carPlateNumber;
	/**
	 * A value of -1 means the extra was absent; length and load are held as the on-screen values
	 * multiplied by 1000.
	 */
	private int carModel, carLength, carCarry;
	private UserPreferences uspf;
	UserPreferences uspf_telphone;
	CarModel mCarModel = null;
	private CarSelectDialog carModelSelectDlg, carLengthSelectDlg;

	Dialog dialog;

	//用户是否更改资料
	boolean isModify = false;
	/**
	 * Set by doCommit in edit mode when the current fields no longer match the snapshot from
	 * initData, and then passed on to AuthenticActivity.
	 */
	boolean isEdit = false;
	Activity mActivity;

	/**
	 * Comma-joined field snapshot from getContent. It is taken after initData fills the widgets,
	 * so prefilled values the user leaves alone count as unchanged.
	 */
	private String mContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_user_data);
		ActivityRegistry.getInstance().addActivity(this);
		StatisticsAgent.init(this);
		mActivity = this;
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		tv_center.setText(R.string.user_register_profile);
		btnCommit.setText("下一步");
		btnCommit.setEnabled(false);
		btn_titlebar_right.setVisibility(View.VISIBLE);
		btn_titlebar_right.setText("联系客服");
		btn_titlebar_right.setOnClickListener(new ContactServiceClickListener(this));

		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");
		password = intent.getStringExtra("password");
		verifyCode = intent.getStringExtra("verifyCode");
		carModel = intent.getIntExtra("carModel", -1);
		carLength = intent.getIntExtra("carLength", -1);
		carCarry = intent.getIntExtra("carCarry", -1);
		carPlateNumber = intent.getStringExtra("carPlateNumber");
		driverName = intent.getStringExtra("driverName");
		// An absent extra means edit mode; only the registration branch shows the visit code row
		// and sends data to the server.
		isModify = intent.getBooleanExtra("isModify",true);

		if (isModify){
			tvTip.setVisibility(View.VISIBLE);
			tvTip.setText(R.string.tip_modify_userdate);
			linear_viscode.setVisibility(View.GONE);
			view_line_user_profile_car_carry_capacity.setVisibility(View.GONE);
		}else{ //注册
			tvTip.setVisibility(View.GONE);
			linear_viscode.setVisibility(View.VISIBLE);
			view_line_user_profile_car_carry_capacity.setVisibility(View.VISIBLE);
		}
		etName.addTextChangedListener(mTextWatcher);
		etPlateNumber.addTextChangedListener(mTextWatcher);

		// The two plate prefix buttons are watched as well, because the province pickers change
		// their text.
		btnReg.addTextChangedListener(mTextWatcher);
		btnWord.addTextChangedListener(mTextWatcher);
		fakeSpinnerCarModel.addTextChangedListener(mTextWatcher);

		tvCarLenth.addTextChangedListener(mTextWatcher);
		etCarCarryCap.addTextChangedListener(mTextWatcher);
		layout_input_user.setOnTouchListener(touchListener);
		tvTip.setOnTouchListener(touchListener);

		etPlateNumber.setTransformationMethod(new UpperCaseTransformation());
		uspf = new UserPreferences(this);

		// Without a phone number extra, the number saved in preferences selects which stored
		// profile supplies the defaults.
		if(StringUtil.isEmpty(phoneNumber)){
			phoneNumber = uspf.getPhoneNumber();
		}
		uspf_telphone = new UserPreferences(this,phoneNumber);

		LogonBean currentUser = uspf_telphone.getLogonBean();
		// Stored values fill only what the intent left unset. A stored model or length of zero
		// counts as unset, but the stored load is taken even when zero, and initData then shows
		// nothing for it.
		if (carModel == -1 && currentUser.getCarModel() != 0) {
			carModel = currentUser.getCarModel();
		}
		if (carLength == -1 && currentUser.getCarLengthInMm() != 0) {
			carLength = currentUser.getCarLengthInMm();
		}
		if (carCarry == -1) {
			carCarry = currentUser.getCarCarryInGram();
		}
		if (StringUtil.isEmpty(carPlateNumber) && !StringUtil.isEmpty(currentUser.getCarPlateNumber())) {
			carPlateNumber = currentUser.getCarPlateNumber();
		}
		if (StringUtil.isEmpty(driverName) && !StringUtil.isEmpty(currentUser.getDriverName())) {
			driverName = currentUser.getDriverName();
		}

		DeviceUtil.moveCursorToEnd(etName);
		// Must run after the fallbacks above so that stored values reach the widgets.
		initData();
	}


	/**
	 * 初始化数据
	 *
	 */
	private void initData() {
		// Looks up the model id in CarModelUtil.getCarModels(1). An id not in that list leaves the
		// spinner blank and mCarModel null, which doCommit rejects.
		if (carModel != -1) {
			ArrayList<CarModel> modelList = CarModelUtil.getCarModels(1);
			for (int i = 0; i < modelList.size(); i++) {
				CarModel car = modelList.get(i);
				if (car.getId() == carModel) {
					fakeSpinnerCarModel.setText(modelList.get(i).getName());
					mCarModel = modelList.get(i);
					break;
				}
			}
		}
		if (carLength != -1 && carLength != 0) {
			// The stored length is divided by 1000 for display: 6500 gives "6.5米", and 6000 gives
			// "6.0", which is trimmed to "6米".
			String cl = Float.toString(carLength / 1000f);
			if (cl.endsWith(".0")) {//去除".0"
				cl = cl.replace(".0", "");
			}
			tvCarLenth.setText(cl + "米");
		}

		if (carCarry != -1 && carCarry != 0) {
			String carCarryStr = String.valueOf(carCarry / 1000f);
			if (carCarryStr.endsWith(".0")) {//去除".0"
				carCarryStr = carCarryStr.replace(".0", "");
			}
			etCarCarryCap.setText(carCarryStr);
		}
		if (!StringUtil.isEmpty(carPlateNumber)) {
			// Splits the plate into its first character, its second character and the remainder,
			// matching the two picker buttons and the text field that getRegName joins back
			// together.
			btnReg.setText(carPlateNumber.subSequence(0, 1));
			btnWord.setText(carPlateNumber.subSequence(1, 2));
			etPlateNumber.setText(carPlateNumber.subSequence(2, carPlateNumber.length()));
		}
		if (!StringUtil.isEmpty(driverName)) {
			etName.setText(driverName);
		}

		// The snapshot is taken only after all prefilling, so doCommit can tell whether the user
		// changed anything.
		mContent =getContent();
	}

	private TextWatcher mTextWatcher = new InputTextWatcher(this);

	/**
	 * Enables the next button only when all seven inputs are non-empty after trimming; the length
	 * label counts as empty when it holds only the "米" suffix.
	 */
	final void checkCommitBtn() {
		if (StringUtil.isEmpty(etName.getText().toString().trim())
				|| StringUtil.isEmpty(btnWord.getText().toString().trim())
				|| StringUtil.isEmpty(btnReg.getText().toString().trim())
				|| StringUtil.isEmpty(etPlateNumber.getText().toString().trim())
				|| StringUtil.isEmpty(fakeSpinnerCarModel.getText().toString().trim())
				|| StringUtil.isEmpty(tvCarLenth.getText().toString().trim().replace("米", ""))
				|| StringUtil.isEmpty(etCarCarryCap.getText().toString().trim())) {
			btnCommit.setEnabled(false);
		} else {
			btnCommit.setEnabled(true);
		}
	}

	private View.OnTouchListener touchListener = new ActivityTouchListener(this);
	 InputMethodManager imm;

	/**
	 * 替换空格
	 */
       private String repalceBlank(String str) {
	       // Null input gives an empty string; otherwise every whitespace character is removed
	       // before doCommit counts the plate length.
	       String dest = "";
	       if (str != null) {
		       Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		       Matcher m = p.matcher(str);
		       dest = m.replaceAll("");
	       }
	       return dest;
       }

	public void click(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		case R.id.btn_comfirm:
			// 车牌输入字符判断
			if (!etPlateNumber.getText().toString().trim().matches("[0-9a-zA-Z]*")) {
				ToastUtil.show("请输入正确的车牌号！");
				etPlateNumber.setText("");
				break;
			}
			doCommit();
			break;
		case R.id.linear_car_brand:
			// Request 0 starts the two-step plate prefix choice, which onActivityResult continues
			// with request 1.
			startActivityForResult(new Intent(this, SelectProvinceActivity.class)
			.putExtra("type", 0),0);
			break;

		case R.id.fakespinner_activity_user_profile_car_model:
			// The model dialog is built once and reused, while the length dialog below is rebuilt
			// on each click.
			if (carModelSelectDlg == null) {
				carModelSelectDlg = new CarSelectDialog(this, CarModelUtil.getCarModels(1), 1);
				carModelSelectDlg.setOnSelectListener(new CarModelSelectListener(this));
			}
			carModelSelectDlg.show();
			break;
		case R.id.tv_activity_user_profile_car_length:
			carLengthSelectDlg = new CarSelectDialog( this, CarModelUtil.getCarLengths(1), 1);
			carLengthSelectDlg.setOnSelectListener(new CarLengthSelectListener(this));
			carLengthSelectDlg.setOnCancelListener(new CarLengthCancelListener(this));
			carLengthSelectDlg.show();
			break;
		}
	}

	/**
	 * 获取用户修改信息，判断用户是否修改信息
	 */
	private String getContent() {
		// 用户名
		StringBuilder stringBuilder = new StringBuilder()
				.append(etName.getText().toString().trim()).append(",")
				.append(btnReg.getText().toString().trim())
				.append(btnWord.getText().toString().trim())
				.append(etPlateNumber.getText().toString().trim()).append(",")
				.append(mCarModel ==null?"0":mCarModel.getId()).append(",")
				.append(tvCarLenth.getText().toString().trim().replace("米", ""))
				.append(",")
				.append(etCarCarryCap.getText().toString().trim());
		// The model is written as its id, or "0" when none is chosen, so two snapshots compare
		// equal only when every field matches.
		return stringBuilder.toString();
	}

	/**
	 * 提交注册新的用户请求
	 */
	private void doCommit() {
		// Checks run in a fixed order, and the first failure shows a toast and returns without
		// sending anything.
		String msdc = DeviceUtil.getDeviceId((Context) this);
		String name=etName.getText().toString();
		String plateNo = getRegName();

		String length;
		String carryCap;
		float len;
		float carry;

		if ("".equals(name)) {
			ToastUtil.show("称呼不能为空，请输入");
			return ;
		}

		if ("".equals(plateNo)) {
			ToastUtil.show("车牌不能为空，请输入");
			return ;
		}
		// The joined plate must be exactly seven characters once whitespace is removed, for
		// example one province character, one letter and five typed characters.
		if (!"7".equals(  "" + repalceBlank(plateNo).length())) {

			ToastUtil.show("车牌格式不正确，请重新输入");
			return;
		}

		if (mCarModel == null) {
			ToastUtil.show(R.string.need_car_model);
			return;
		}

		length = tvCarLenth.getText().toString().trim().replace("米", "");
		if ("".equals(length)){
			ToastUtil.show("车长不能为空，请输入");
			return ;
		}else{
			len = Float.parseFloat(length);
			// Length in metres must lie strictly between 0 and 100, and the load below must fall
			// in the same range.
			if(len >=100 || len <=0 ){
				ToastUtil.show("请输入合理的车长");
				return ;
			}
		}

		carryCap = etCarCarryCap.getText().toString();
		if ("".equals(carryCap)){
			ToastUtil.show("载重不能为空，请输入");
			return ;
		}else{
			try {
				carry=Float.parseFloat(carryCap);
			} catch (NumberFormatException e) {
				ToastUtil.show("请输入合理的载重");
				return ;
			}
			if(carry >=100 || carry <=0 ){
				ToastUtil.show("请输入合理的载重");
				return ;
			}
		}

		//输入合法性判断结束

		length = Integer.toString((int) (len * 1000));
		// Like the length above, the load is multiplied by 1000 and truncated, so 6.5 becomes
		// "6500".
		carryCap = Integer.toString((int) (carry * 1000));

		if (isModify) {
			//判断用户是否修改了信息
			String mContent1 = getContent();
			// In edit mode nothing is posted; AuthenticActivity receives the changed flag, the
			// mode and the new snapshot.
			isEdit = !mContent1.equals(mContent) ? true : false;
			AuthenticActivity.start2(mActivity, isEdit, isModify, mContent1);
			return;
		}

		// Kept in a field so that onDestroy can dismiss it if the activity closes before the reply
		// arrives.
		dialog = DialogHelper.createProgressDialog(this,getResources().getString(R.string.msg_progress_dlg), false);
		dialog.show();
		String mPassWord = "";
		// The password is encrypted only when present; otherwise an empty string is sent.
		if (!StringUtil.isEmpty(password).booleanValue()) {
			mPassWord = CipherUtil.encrypt(password);
		}

		FinalHttp finalHttp = new FinalHttp();
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("m", msdc);
		ajaxParams.put("p", phoneNumber);
		ajaxParams.put("dNa", name);
		ajaxParams.put("vNo", plateNo);
		ajaxParams.put("vTp", Integer.toString(mCarModel.getId()));
		ajaxParams.put("vLn", length);
		ajaxParams.put("vLd", carryCap);
		ajaxParams.put("iCd", "");
		ajaxParams.put("tk", "XXXXXXXXXXXXXXXX");
		ajaxParams.put("pwd", mPassWord);
		ajaxParams.put("sms", verifyCode);
		ajaxParams.put("cVersion", "" + DeviceUtil.getVersionCode(getApplicationContext()));
		ajaxParams.put("vc", String.valueOf(DeviceUtil.getVersionCode(getApplicationContext())));
		ajaxParams.put("ivc", etVsCode.getText().toString().trim());
		ajaxParams.put("msg", DeviceUtil.getDeviceMessage(mActivity));
		finalHttp.post(URL_SAVE_USER_DATE_NEW, ajaxParams,
				new SaveUserDataResponseHandler(this));
	}

	/**
	 * 登录账号并执行同步数据操作
	 */
	public void login(String mPassWord) {
		// The progress dialog is handed to the callback together with the password, so dismissing
		// it is left to the callback.
		Dialog progressBar = DialogHelper.createProgressDialog(mActivity,"同步资料...",false);
		progressBar.show();
		LogonService.logon(getApplicationContext(), DeviceUtil.getDeviceId((Context) InputUserDataAcivity.this),
				phoneNumber, mPassWord, new SyncUserDataCallback(this,progressBar,mPassWord));
	}

	/**
	 * 获取车牌号
	 */
	private String getRegName() {
		// Joined without trimming; doCommit strips whitespace, including the placeholder space,
		// before counting characters.
		return btnReg.getText().toString() + btnWord.getText().toString()
				+ etPlateNumber.getText().toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {

			case 0:
				// The first pick fills the first plate character and resets the second to a space,
				// which checkCommitBtn treats as empty until request 1 returns the second
				// character.
				String tag =data.getStringExtra("RegTag");
				btnReg.setText(tag);
				btnWord.setText(" ");
				Intent intent =new Intent(this,SelectProvinceActivity.class).
						putExtra("type", 1);
				startActivityForResult(intent, 1);
				break;
			case 1:
				tag =data.getStringExtra("RegTag");
				btnWord.setText(tag);
				break;
			case 2:
				// When request 2 returns OK, AuthenticActivity opens with the change flag and this
				// screen closes.
				Intent intent4 = new Intent();
				intent4.setClass(mActivity, AuthenticActivity.class);
				intent4.putExtra("isEdit", isEdit);
				startActivity(intent4);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the registration progress dialog if one was shown, then removes this activity
		// from the registry it joined in onCreate.
		DialogHelper.dismiss(dialog);
		ActivityRegistry.getInstance().removeActivity(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Page tracking is paired: it ends here and starts again in onResume under the same page
		// name.
		StatisticsAgent.onPageEnd("InputUserDataAcivity");
		StatisticsAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.onPageStart("InputUserDataAcivity");
		StatisticsAgent.onResume(this);
	}

}
