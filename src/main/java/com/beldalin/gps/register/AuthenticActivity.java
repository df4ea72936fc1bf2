/*
 * Runs a screen where a driver photographs or picks three document photos (photo types 51, 11 and
 * 1), previews them, and submits them with personal data to the server. onCreate injects the
 * views, wires the click and dialog listeners, then reads the intent extras, which paints the
 * audit state and fetches personal data. Each chosen photo passes through displayPhoto, which
 * caches its path in the "AuthCache" preferences and marks the matching photoList entry so
 * updateCommitState can enable the commit button. Committing clears that cache and starts a
 * CommitThread. The upload chain runs uploadPhoto, then UploadPhotoCallback, then uploadPhotoInfo,
 * and reports failures to resultHandler as messages whose what is the photo type. currentPhotoType
 * is shared state: a click sets it before the picker opens, and the picker's result reads it.
 */
package com.beldalin.gps.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.SDCardCache;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.umeng.analytics.MobclickAgent;
import com.beldalin.gps.bean.UploadPhotoBean;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.PhotoDialogBuilder;
import com.beldalin.gps.view.RoundProgressBar;
import com.beldalin.gps.drivercommunity.media.MediaCache;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * Implements OnClickListener itself, so setupViews registers this one instance on all six
 * clickable views and onClick dispatches them by view id.
 */
public class AuthenticActivity extends Activity implements View.OnClickListener {

	/**
	 * updatePhotoPath and updateCommitState scan this list by photoType, so every entry with a
	 * matching type is updated together; an empty list makes updateCommitState treat the photos as
	 * ready.
	 */
	List<UploadPhotoBean> photoList = new ArrayList<UploadPhotoBean>(); // 图片对象的列表
	
	/**
	 * Read from the "isEdit" extra (default false); when true, updateCommitState can enable commit
	 * before any new photo has been shown.
	 */
	boolean isEdit;
	/**
	 * Read from the "isModify" extra (default true); when false, updateCommitState always replaces
	 * the hint text once the photos are ready.
	 */
	boolean isModify;
	UserSharedPreferences userSession;
	/**
	 * Set only by displayPhoto; together with isEdit it decides whether updateCommitState may
	 * enable the commit button.
	 */
	private boolean hasUploadedPhoto = false;

	/**
	 * 是否正在提交证件
	 */
	private boolean isSubmitting;
	
	/**
	 * Posted through FinalHttp by submitPersonalData, while the other endpoints below go through
	 * HttpUtils.
	 */
	private final String savePersonalDataUrl = UrlBean.getBaseUrl()
			+ "/AppV48/SavePersonalDataAppV48";
	private final String updateAuditStatusUrl = UrlBean.getBaseUrl()
			+ "/AppV48/UpdateAuditStatusAppV48";

	/**
	 * Built from a different host prefix than the other endpoints; uploadPhoto posts the temporary
	 * image file here.
	 */
	private final String uploadUrl = UrlBean.getUrlUpLoad() + "/appUpload";
	private final String uploadImageInfoUrl = UrlBean.getBaseUrl()
			+ "/AppV48/UploadImageInfoAppV48";
	private final String getPersonalDataUrl = UrlBean.getUrlPrex()
			+ "/GetPersonalData";
	@ViewInject(R.id.linear_back)
	private LinearLayout backLayout;
	@ViewInject(R.id.tv_contact)
	private TextView contactText; // 联系客服

	@ViewInject(R.id.tv_stateResult)
	private TextView stateResultText; // 没有通过认证的时候需要展示该提示

	@ViewInject(R.id.tv_stateHint)
	private TextView stateHintText; // 提示用户当前证件审核的状态

	@ViewInject(R.id.linear_zhengJian)
	private LinearLayout idCardLayout; // 证件布局

	@ViewInject(R.id.relativeLayout_jiaShiZheng)
	private RelativeLayout drivingLicenseLayout; // 驾驶证的展示与上传

	@ViewInject(R.id.img_jiaShiZheng)
	ImageView drivingLicenseImage;

	@ViewInject(R.id.view_jiaShiZheng)
	private View drivingLicenseMask; // 当用户没有认证或者认证失败的时候，作为图片的遮罩使用

	@ViewInject(R.id.img_jiaShiZheng_status)
	ImageView drivingLicenseStatusImage; // 展示审核通过或者未通过的状态

	@ViewInject(R.id.tv_jiaShiZheng_hint)
	TextView drivingLicenseHint;

	@ViewInject(R.id.relativeLayout_xingShiZheng)
	private RelativeLayout vehicleLicenseLayout; // 行驶证的展示与上传

	@ViewInject(R.id.img_xingShiZheng)
	ImageView vehicleLicenseImage;

	@ViewInject(R.id.view_xingShiZheng)
	private View vehicleLicenseMask;

	@ViewInject(R.id.img_xingShiZheng_status)
	ImageView vehicleLicenseStatusImage;

	@ViewInject(R.id.tv_xingShiZheng_hint)
	TextView vehicleLicenseHint;

	@ViewInject(R.id.relativeLayout_car)
	private RelativeLayout carLayout; // 车辆照片的展示与上传

	@ViewInject(R.id.linear_car)
	private LinearLayout carContainerLayout;

	@ViewInject(R.id.img_car)
	ImageView carImage;

	@ViewInject(R.id.view_car)
	private View carMask;

	@ViewInject(R.id.img_car_status)
	ImageView carStatusImage;

	@ViewInject(R.id.tv_car_hint)
	TextView carHint;

	@ViewInject(R.id.tv_commit)
	private TextView commitButton; // 提交证件审核

	@ViewInject(R.id.relative_progress)
	private RelativeLayout progressLayout; // 只有提交证件的时候才会显示，阻止用户点击

	@ViewInject(R.id.pb_loading)
	RoundProgressBar loadingProgressBar;

	Activity activity;
	private UserSharedPreferences baseSession;

	/**
	 * Saved in onSaveInstanceState and restored in onCreate, so a camera result can still be
	 * displayed if the activity was recreated while the camera was open.
	 */
	String cameraPhotoPath; // 给照相机传入的图片路径
	/**
	 * One of 51, 11 or 1, set in onClick just before the picker dialog opens; displayPhoto routes
	 * the result by it, and it survives recreation through the saved state.
	 */
	int currentPhotoType; // 用户点击了哪一个图片
	PhotoDialogBuilder photoSelectDialog; // 让用户选择调用照相机还是本地相册的对话框

	/**
	 * 启动驾照认证页面
	 * 
	 * @param context
	 * @param isEdit
	 * @param isModify
	 * @param content
	 *            常规信息内容
	 */
	public static void start2(Context context, boolean isEdit, boolean isModify,
			String content) {
		// The extra keys here must match the ones readIntentData reads back.
		Intent intent = new Intent(context, AuthenticActivity.class);
		intent.putExtra("isEdit", isEdit);
		intent.putExtra("isModify", isModify);
		intent.putExtra("content", content);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentic);

		// 增加一个判断,当app被杀的时候恢复数据.
		if (savedInstanceState != null) {
			// Only runs on recreation; the photo paths come from the preferences file rather than
			// the Bundle because displayPhoto writes them there the moment each photo is chosen.
			cameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
			currentPhotoType = savedInstanceState.getInt("currentPhotoType");
			// Rebuilds cachedPhotos from the "51", "11" and "1" keys written by saveToCache; an
			// empty default means that slot was never chosen. For example, if only a
			// vehicle-licence photo was saved, the list holds a single bean of type 11.
			cachedPhotos = new ArrayList<UploadPhotoBean>();
			SharedPreferences share = getSharedPreferences("AuthCache",
					MODE_PRIVATE);
			String shi = share.getString("51", "");
			String xing = share.getString("11", "");
			String car = share.getString("1", "");
			if (!"".equals(shi)) {
				cachedPhotos.add(new UploadPhotoBean(51, shi, "0"));
			}
			if (!"".equals(xing)) {
				cachedPhotos.add(new UploadPhotoBean(11, xing, "0"));
			}
			if (!"".equals(car)) {
				cachedPhotos.add(new UploadPhotoBean(1, car, "0"));
			}
		}

		// Order matters: views must be injected before setupViews touches them, and readIntentData
		// comes last because it paints those views and creates the receiver and resultHandler.
		activity = this;
		AppManager.getInstance().addActivity(activity);
		MobclickAgent.updateOnlineConfig(activity);
		ViewUtils.inject(activity);
		setupViews();
		readIntentData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("AuthenticActivity");
		MobclickAgent.onResume(activity);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraPhotoPath", cameraPhotoPath);
		outState.putInt("currentPhotoType", currentPhotoType);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("AuthenticActivity");
		MobclickAgent.onPause(activity);
	}

	@Override
	protected void onDestroy() {
		// The receiver is registered in readIntentData, so it is normally non-null here and must
		// be unregistered to avoid leaking it.
		if (selectOkReceiver != null)
			unregisterReceiver(selectOkReceiver);
		MediaCache.getInstance().clearAll();
		AppManager.getInstance().removeActivity(activity);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		showExitConfirm();
	}

	/**
	 * Because onBackPressed never calls super, both the system back key and the back layout end
	 * here; while a submission runs, they do nothing at all.
	 */
	private void showExitConfirm() {
		// 提交证件过程中不允许离开
		if (!isSubmitting) {
			HdcDialog dialog = new HdcDialog(activity, "\u63d0\u793a",
					"\u4f60\u8fd8\u672a\u63d0\u4ea4\u8bc1\u4ef6\u8fdb\u884c\u8ba4\u8bc1\uff0c\u5c06\u65e0\u6cd5\u8054\u7cfb\u8d27\u4e3b\uff0c\u786e\u5b9a\u8981\u79bb\u5f00\uff1f");
			dialog.setSubmitListener(new ExitConfirmListener(this));
			dialog.showDialog();
		}
	}

	/**
	 * 设置界面
	 */
	private void setupViews() {
		// 证件布局高度取(屏幕宽度 - 30dp) / 2
		int margin = AppUtils.dipToPx(activity, 30.0F);
		int screenWidth = AppUtils.getScreenWidth(activity);
		int h = (screenWidth - margin) / 2;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				AppUtils.getScreenWidth(activity), h);
		idCardLayout.setLayoutParams(params);

		// The same params object, with the car container's own top margin copied into its bottom
		// margin, gives the car row the same full width and height as the licence row.
		params.bottomMargin = ((LinearLayout.LayoutParams) carContainerLayout
				.getLayoutParams()).topMargin;
		carContainerLayout.setLayoutParams(params);

		backLayout.setOnClickListener(this);
		contactText.setOnClickListener(this);
		drivingLicenseLayout.setOnClickListener(this);
		vehicleLicenseLayout.setOnClickListener(this);
		carLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		// Consumes touches on the overlay shown during submission, so the controls beneath cannot
		// be pressed.
		progressLayout.setOnTouchListener(new ProgressTouchListener(this));

		photoSelectDialog = new PhotoDialogBuilder(this);
		photoSelectDialog.setOnBtncancle(new PhotoPickListener(this));
		photoSelectDialog.setOnPhotoCamera(new CameraPickListener(this));
		photoSelectDialog.setOnPhotoAlbum(new AlbumPickListener(this));
	}

	/**
	 * isModify defaults to true and isEdit to false when the extras are absent.
	 */
	private void readIntentData() {
		Intent intent = getIntent();
		isModify = intent.getBooleanExtra("isModify", true);
		isEdit = intent.getBooleanExtra("isEdit", false);
		content = intent.getStringExtra("content");
		baseSession = new UserSharedPreferences(this);
		// The per-user preferences are keyed by the phone number stored in the default session, so
		// baseSession must be built first.
		userSession = new UserSharedPreferences(this, baseSession.getPhoneNum());
		refreshAuditStatus();

		// 注册广播监听器
		selectOkReceiver = new SelectOkReceiver(this);
		IntentFilter selectIntentFilter = new IntentFilter();
		selectIntentFilter.addAction("SINGLE_SELECT_OK");
		// Listens for the "SINGLE_SELECT_OK" broadcast while this activity lives; onDestroy
		// unregisters it.
		registerReceiver(selectOkReceiver, selectIntentFilter);
		// Created here, so any upload callback or setSubmitting(false) that posts to it must run
		// after readIntentData.
		resultHandler = new ResultHandler(this);

	}

	/**
	 * Per the existing comments, status "-2" or "-1" means not yet verified and "2" means audit
	 * failed; any other status leaves the views as inflated. In every case, personal data is then
	 * fetched.
	 */
	private void refreshAuditStatus() {
		String status = userSession.getLogonBean().getAuditStatus();
		// 未认证用户
		if ("-2".equals(status) || "-1".equals(status)) {
			stateHintText.setText("\u4f60\u8fd8\u672a\u8fdb\u884c\u8ba4\u8bc1\uff0c\u8bf7\u4e0a\u4f20\u7167\u7247\u8fdb\u884c\u8ba4\u8bc1");
			stateHintText.setTextColor(Color.parseColor("#333333"));
			stateHintText.setPadding(stateHintText.getPaddingLeft(), 30,
					stateHintText.getPaddingRight(), 25);
			Drawable drawable = getResources().getDrawable(
					R.mipmap.text_hint);
			stateHintText.setCompoundDrawablesWithIntrinsicBounds(drawable,
					null, null, null);
		}
		// 审核失败用户
		else if ("2".equals(status)) {
			stateResultText.setVisibility(View.VISIBLE);
			stateHintText.setText("\u4f60\u6ca1\u6709\u901a\u8fc7\u8ba4\u8bc1\uff0c\u8bf7\u8c03\u6574\u56fe\u7247\u540e\u91cd\u65b0\u8ba4\u8bc1");
			// The colour #55000000 is black at alpha 0x55, a translucent overlay that keeps the
			// old photo visible behind the white hint text.
			drivingLicenseMask.setBackgroundColor(Color.parseColor("#55000000"));
			drivingLicenseHint
					.setTextColor(getResources().getColor(R.color.white));
			drivingLicenseHint.setTextSize(18);
			vehicleLicenseMask.setBackgroundColor(Color.parseColor("#55000000"));
			vehicleLicenseHint
					.setTextColor(getResources().getColor(R.color.white));
			vehicleLicenseHint.setTextSize(18);
			carMask.setBackgroundColor(Color.parseColor("#55000000"));
			carHint.setTextColor(getResources().getColor(R.color.white));
			carHint.setTextSize(18);
		}
		loadPersonalData();
	}

	/**
	 * The loading dialog is shown before the request and handed to LoadPersonalDataCallback
	 * together with this activity.
	 */
	private void loadPersonalData() {
		AjaxParams params = RequestParamsFactory.getFinalHttpParams();
		Dialog progressDialog = DialogUtil.createLoadingDialog(this,
				getResources().getString(R.string.str_loading), true);
		progressDialog.show();
		FinalHttp http = new FinalHttp();
		http.post(getPersonalDataUrl, params, new LoadPersonalDataCallback(
				this, progressDialog));
	}

	// 显示图片
	void displayPhoto(String photoPath) {
		hasUploadedPhoto = true;
		// Decodes a downsampled bitmap bounded near 400x400 instead of the full camera image,
		// keeping preview memory small.
		Bitmap bitmap = ImageUtil.decodeSampledBitmap(photoPath, 400, 400);
		switch (currentPhotoType) {
		case 1:
			carImage.setImageBitmap(bitmap);
			carMask.setVisibility(View.GONE);
			carStatusImage.setVisibility(View.GONE);
			carHint.setVisibility(View.GONE);
			break;
		case 11:
			vehicleLicenseImage.setImageBitmap(bitmap);
			vehicleLicenseMask.setVisibility(View.GONE);
			vehicleLicenseStatusImage.setVisibility(View.GONE);
			vehicleLicenseHint.setVisibility(View.GONE);
			break;
		case 51:
			drivingLicenseImage.setImageBitmap(bitmap);
			drivingLicenseMask.setVisibility(View.GONE);
			drivingLicenseStatusImage.setVisibility(View.GONE);
			drivingLicenseHint.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// 这里要立即保存一份缓存.防止被杀.
		saveToCache(currentPhotoType + "", photoPath);
		updatePhotoPath(currentPhotoType, photoPath);
	}

	// 通过SharedPreference进行保存.
	private void saveToCache(String key, String value) {
		SharedPreferences shareInfo = activity.getSharedPreferences(
				"AuthCache", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shareInfo.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// 清除缓存.
	private void clearCache() {
		SharedPreferences shareInfo = activity.getSharedPreferences(
				"AuthCache", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shareInfo.edit();
		editor.clear();
		editor.commit();
	}

	// 更新图片path
	private void updatePhotoPath(int type, String path) {
		for (int i = 0; i < photoList.size(); i++) {
			UploadPhotoBean bean = photoList.get(i);
			if (bean.photoType == type) {
				bean.photoPath = path;
				bean.flag = true;
			}
		}
		updateCommitState();
	}

	/**
	 * 检查提交按钮的状态
	 */
	final void updateCommitState() {
		// 审核结果为"0"且尚未重新选择的图片不允许提交
		boolean result = true;
		for (int i = 0; i < photoList.size(); i++) {
			UploadPhotoBean bean = photoList.get(i);
			if ("0".equals(bean.auditResult) && !bean.flag) {
				result = false;
				break;
			}
		}
		if (result) {
			if (isEdit || hasUploadedPhoto) {
				commitButton.setEnabled(true);
			}
			String status = userSession.getLogonBean().getAuditStatus();
			if (!isModify || "-2".equals(status) || "-1".equals(status)) {
				stateHintText.setText("\u7533\u8bf7\u8ba4\u8bc1\u901a\u8fc7\uff0c\u4f60\u5c31\u53ef\u4ee5\u8054\u7cfb\u8d27\u4e3b\u63a5\u6d3b\u5566");
			}
		} else {
			commitButton.setEnabled(false);
		}
	}

	/**
	 * 提交常规认证信息
	 */
	final void submitPersonalData() {
		// content以逗号分隔，第4、5项为数值
		String[] tmp = content.split(",");
		String m = AppUtils.getDeviceIdentifier(activity);
		String dNa = tmp[0];
		String vNo = tmp[1];
		float vLnFloat = Float.parseFloat(tmp[3]);
		float vLdFloat = Float.parseFloat(tmp[4]);
		String vLn = Integer.toString((int) (vLnFloat * 1000));
		String vLd = Integer.toString((int) (vLdFloat * 1000));

		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("m", m);
		params.put("p", userSession.getPhoneNum());
		params.put("dNa", dNa);
		params.put("vNo", vNo);
		params.put("vTp", tmp[2]);
		params.put("vLn", vLn);
		params.put("vLd", vLd);
		params.put("iCd", "");
		params.put("tk", userSession.getLogonBean().getToken());
		params.put("pwd", "");
		params.put("sms", "");
		// The version code is sent twice, under "cVersion" and "vc".
		params.put("cVersion", "" + AppUtils.getVersionCode());
		params.put("vc", String.valueOf(AppUtils.getVersionCode()));
		params.put("ivc", "");
		finalHttp.post(savePersonalDataUrl, params,
				new SubmitPersonalDataCallback(this));
	}

	/**
	 * 更新审核状态
	 */
	final void updateAuditStatus() {
		RequestParams p = new RequestParams();
		p.addBodyParameter("m", AppUtils.getDeviceIdentifier(activity));
		p.addBodyParameter("p", userSession.getPhoneNum());
		p.addBodyParameter("tk", userSession.getLogonBean().getToken());
		p.addBodyParameter("vc", "" + AppUtils.getVersionCode());

		HttpUtils h = new HttpUtils();
		h.send(HttpMethod.POST, updateAuditStatusUrl, p,
				new UpdateAuditStatusCallback(this));
	}

	/************************************************* 一系列选项 *******************************************/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			showExitConfirm();
			break;
		case R.id.tv_contact:
			CallPhoneUtil.showCallDialog(activity, "\u8054\u7cfb\u5ba2\u670d", "\u6709\u4e8b\u6ca1\u4e8b\u90fd\u53ef\u4ee5\u62e8\u6253\u6211\u4eec\u7684\u5ba2\u670d\u7535\u8bdd"
					+ getResources().getString(R.string.str_hotline)
					+ "\uff0c\u5ba2\u670dMM\u4f1a\u4ee5\u6700\u5feb\u7684\u901f\u5ea6\u5e2e\u4f60\u89e3\u51b3\u95ee\u9898", getResources()
					.getString(R.string.str_hotline));
			break;
		case R.id.relativeLayout_jiaShiZheng:
			// Each slot records its photo type before the picker opens, because the camera or
			// album result arrives later with no type of its own.
			currentPhotoType = 51;
			photoSelectDialog.show();
			break;
		case R.id.relativeLayout_xingShiZheng:
			currentPhotoType = 11;
			photoSelectDialog.show();
			break;
		case R.id.relativeLayout_car:
			currentPhotoType = 1;
			photoSelectDialog.show();
			break;
		case R.id.tv_commit:
			// 提交的时候清除缓存.
			clearCache();
			if (NetworkUtils.isNetworkAvailable()) {
				setSubmitting(true);
				CommitThread thread = new CommitThread(this);
				thread.start();
			} else {
				ToastUtil.showResId(R.string.net_error);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Passing false is the failure path: besides hiding the overlay and resetting the progress
	 * bar, it toasts a failure and sends what = 123 to resultHandler so the handler can react.
	 */
	void setSubmitting(boolean isSubmit) {
		isSubmitting = isSubmit;
		if (isSubmit) {
			progressLayout.setVisibility(View.VISIBLE);
			commitButton.setText("\u63d0\u4ea4\u8ba4\u8bc1\u4e2d");
		} else {
			progressLayout.setVisibility(View.GONE);
			commitButton.setText("\u7533\u8bf7\u8ba4\u8bc1");
			loadingProgressBar.setProgress(0);
			ToastUtil.showText("\u63d0\u4ea4\u8ba4\u8bc1\u5931\u8d25");
			// 上传失败需要显示出来.
			Message message = Message.obtain();
			message.what = 123;
			resultHandler.sendMessage(message);
		}
	}

	// ////////////////////////////////////////////////// 提交认证部分
	// ////////////////////////

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			ToastUtil.showText("\u62cd\u7167\u6210\u529f");
			displayPhoto(cameraPhotoPath);
		} else if (requestCode == photoRequestCode && resultCode == Activity.RESULT_OK && data != null) {
			// the album's pick (AlbumPickListener)
			displayPhoto(data.getStringArrayListExtra("selectItems").get(0));
		}
	}

	/**
	 * 上传照片
	 */
	void uploadPhoto(UploadPhotoBean bean) {
		RequestParams p = new RequestParams();
		p.addBodyParameter("userID", "0");
		p.addBodyParameter("userType", "0");
		p.addBodyParameter("vc", "" + AppUtils.getVersionCode());
		p.addBodyParameter("photoType", String.valueOf(bean.photoType));
		InputStream is = ImageUtil.openScaledStream(bean.photoPath, 720.0F, 1280.0F);
		File tmp = new File(SDCardCache.getCachePath(activity), "tmp_"
				+ System.currentTimeMillis());
		FileOutputStream fos = null;
		try {
			if (!tmp.exists())
				tmp.createNewFile();
			fos = new FileOutputStream(tmp);
			byte[] buffer = new byte[4096];
			int c = -1;
			while ((c = is.read(buffer)) != -1) {
				fos.write(buffer, 0, c);
			}
			is.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			tmp.delete();
			Message message = Message.obtain();
			message.what = bean.photoType;
			message.obj = false;
			resultHandler.sendMessage(message);
			return;
		} finally {
			PrefUtils.closeQuietly(is);
			PrefUtils.closeQuietly(fos);
		}
		p.addBodyParameter("file", tmp);
		HttpUtils h = new HttpUtils();
		// The callback receives the bean and the temp file so it can continue the chain for this
		// photo.
		h.send(HttpMethod.POST, uploadUrl, p, new UploadPhotoCallback(this,
				bean, tmp));
	}

	/**
	 * 上传照片的详细内容
	 */
	void uploadPhotoInfo(UploadPhotoBean bean, String response) {
		RequestParams p = new RequestParams();
		p.addBodyParameter("m", AppUtils.getDeviceIdentifier(activity));
		p.addBodyParameter("p", userSession.getPhoneNum());
		p.addBodyParameter("tk", userSession.getLogonBean().getToken());
		p.addBodyParameter("pTp", String.valueOf(bean.photoType));
		p.addBodyParameter("sTp", "2");
		p.addBodyParameter("tp", "");
		p.addBodyParameter("vc", "" + AppUtils.getVersionCode());

		try {
			JSONObject tmp = JSONObject.parseObject(response);
			p.addBodyParameter("pId", tmp.getString("photoID"));
			p.addBodyParameter("pUrl", tmp.getString("imgurl"));
			String res = tmp.getString("status");
			if (!"1".equals(res)) {// 如果上传失败的话，就跳出去并且提示.
				Message message = Message.obtain();
				message.what = bean.photoType;
				message.obj = false;
				resultHandler.sendMessage(message);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message message = Message.obtain();
			message.what = bean.photoType;
			message.obj = false;
			resultHandler.sendMessage(message);
			return;
		}
		HttpUtils h = new HttpUtils();
		h.send(HttpMethod.POST, uploadImageInfoUrl, p,
				new UploadPhotoInfoCallback(this, bean));
	}

	// ////////////////////////////////其他部分////////////////////////////

	private String content; // 常规信息内容

	// 广播监听器
	private BroadcastReceiver selectOkReceiver;
	/**
	 * Only assigned when state is restored in onCreate, and otherwise stays null.
	 */
	ArrayList<UploadPhotoBean> cachedPhotos;
	/**
	 * Compared in onActivityResult to recognise album picks, whose first "selectItems" entry is
	 * displayed.
	 */
	int photoRequestCode;
	/**
	 * Receives what = photo type with obj = false for a failed upload step, or what = 123 from
	 * setSubmitting(false).
	 */
	Handler resultHandler;

}
