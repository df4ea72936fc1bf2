/*
 * Shows a news list for one category at a time and swaps it when a title in the horizontal strip
 * is tapped; the strip's item tags carry the category codes. A broadcast receiver and an event-bus
 * subscriber drive two banners: an offline banner and a notice banner. Tapping the notice opens an
 * interaction or post screen, or starts a head-photo flow. In that flow a camera shot is cropped,
 * a cropped or watermark-camera image is uploaded, its returned photo id and URL are posted in a
 * second request, and the stored logon record gets the new head path. Both registrations made on
 * creation are undone in onDestroy.
 */
package com.beldalin.gps.newdriverbang;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cl.picture_selector.PictureSelector;
import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.dialog.TakePhotoDialog;
import com.beldalin.gps.drivercommunity.DriverHelpService;
import com.beldalin.gps.drivercommunity.DynamicDescActivity;
import com.beldalin.gps.assistant.InterActionActivity;
import com.beldalin.gps.drivercommunity.PublishDynamicActivity;
import com.beldalin.gps.drivercommunity.friends.FriendsActivity;
import com.beldalin.gps.person.headphoto.ImageCropActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.GlideImageLoader;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.ProviderAuthority;
import com.beldalin.gps.util.SDCardCache;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WaterCameraLauncher;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class NewDriverBangAcitivity extends AppCompatActivity implements View.OnClickListener {

	TextView tagText;


	/**
	 * Each item view's tag holds the category code string that is passed to the fragment factory.
	 */
	TopTitleHorizontalScrollView titleScrollView;
	//推荐
	TextView recommendText;
	//新闻
	TextView newsText;
	//视频
	TextView videoText;
	//养车
	TextView carText;
	TextView friendsText;


	TextView noNetText;//离线
	TextView dynamicText;//新动态


	private RelativeLayout publishLayout;
	private RelativeLayout joinLayout;
	/**
	 * Default preference store; only used here to read the phone number and the shared status sent
	 * with uploads.
	 */
	private UserSharedPreferences prefs;
	/**
	 * Per-user store keyed by that phone number; holds the logon bean whose head URL is rewritten
	 * after a successful upload.
	 */
	private UserSharedPreferences userPrefs;

	private FragmentManager fragmentManager;
	/**
	 * Starts as "4" for the first fragment and is then overwritten with the tag of each tapped
	 * title.
	 */
	private String category = "4";//分类

	private BroadcastReceiver receiver;
	private Activity activity;

	/**
	 * Set just before the camera is launched and read back when request 2 returns, so it only
	 * holds a usable path for that one round trip.
	 */
	private String photoPath;//拍摄照片存储path


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbang);
		StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.the_lay), true, getSupportActionBar());
		findViewById(R.id.lay_back).setOnClickListener(v -> finish());
		AppManager.getInstance().addActivity(this);
		// Required so onEventMainThread receives network-state strings; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		activity = this;
		prefs = new UserSharedPreferences(activity);
		// Must run after prefs is built because its key is the phone number read from prefs.
		userPrefs = new UserSharedPreferences(activity, prefs.getPhoneNum());
		// Framework fragment manager, matching the android.app.Fragment returned by the factory.
		fragmentManager = getFragmentManager();
		initViews();
	}

	private void initViews() {
		tagText = (TextView) findViewById(R.id.tv_tag);
		titleScrollView = (TopTitleHorizontalScrollView) findViewById(R.id.top_title_layout);
		recommendText = (TextView) findViewById(R.id.tv_tuijian);
		newsText = (TextView) findViewById(R.id.tv_news);
		videoText = (TextView) findViewById(R.id.tv_vedio);
		carText = (TextView) findViewById(R.id.tv_yangche);
		friendsText = (TextView) findViewById(R.id.tv_frends);
		noNetText = (TextView) findViewById(R.id.tv_no_net);
		dynamicText = (TextView) findViewById(R.id.tv_dynamic);

		publishLayout = (RelativeLayout) findViewById(R.id.relative_fatie);
		joinLayout = (RelativeLayout) findViewById(R.id.relative_shuren);

		tagText.setText("司机邦");

		publishLayout.setOnClickListener(this);
		joinLayout.setOnClickListener(this);

		// Shows the list for the default category before any title is tapped.
		Fragment newsListFragment = NewsListFragmentFactory.newInstance(category);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.content, newsListFragment);
		transaction.commit();


		// Highlights the tapped title and replaces the list with a new fragment for its category.
		// The tag must be a String or the cast throws.
		titleScrollView.setOnItemClickListener(position -> {
			titleScrollView.setPagerChangeListenerToTextView(position);
			category = (String) ((TextView) titleScrollView.getItemView(position)).getTag();
			//刷新Fragment
			Fragment NLFragment = NewsListFragmentFactory.newInstance(category);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.content, NLFragment);
			fragmentTransaction.commit();
		});

		// Returning true consumes every touch, so the offline banner blocks taps to the views
		// under it.
		noNetText.setOnTouchListener((v, event) -> true);

		initReceiver();
	}

	private void initReceiver() {
		// Only two actions have branches; any other action that reaches the receiver does nothing.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A new-interaction broadcast passes its four string extras to showNotice, which
				// decides whether the banner is shown.
				if ("com.beldalin.gps.DRIVER_HELP_NEWINTER".equals(intent.getAction())) {
					String count = intent.getStringExtra("newCount");
					String type = intent.getStringExtra("type");
					String tId = intent.getStringExtra("tId");
					String tp = intent.getStringExtra("tp");
					showNotice(type, count, tId, tp);
				} else if ("com.beldalin.gps.DRIVER_INTERACTION".equals(intent.getAction())) {
					// An interaction broadcast hides the notice entirely, using GONE rather than
					// INVISIBLE, so a later return of the network does not bring it back.
					dynamicText.setVisibility(View.GONE);
				}
			}
		};

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.beldalin.gps.DRIVER_INTERACTION");
		intentFilter.addAction("com.beldalin.gps.DRIVER_HELP_NEWINTER");
		intentFilter.addAction("SINGLE_SELECT_OK");

		activity.registerReceiver(receiver, intentFilter);

		activity.startService(new Intent(activity, DriverHelpService.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against a destroy that happens before initViews has set the receiver.
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for posted String events; only "NET_STATE_CHANGED" is
	 * acted on.
	 */
	public void onEventMainThread(String str) {
		if ("NET_STATE_CHANGED".equals(str)) {
			if (!NetworkUtils.isNetworkAvailable()) {
				noNetText.setVisibility(View.VISIBLE);
				// INVISIBLE marks a notice hidden only because the device is offline. A notice
				// hidden as GONE (count was 0 or empty) is left alone here and in the branch
				// below, so it does not reappear when the network returns.
				if (dynamicText.getVisibility() == View.VISIBLE) {
					dynamicText.setVisibility(View.INVISIBLE);
				}
			} else {
				noNetText.setVisibility(View.GONE);
				if (dynamicText.getVisibility() == View.INVISIBLE) {
					dynamicText.setVisibility(View.VISIBLE);
				}
			}
		}
	}


	private void showNotice(String type, final String count, final String topicId, String tp) {
		// Keeps the banner drawn above the fragment content.
		dynamicText.bringToFront();
		// A null, empty or "0" count hides the banner; for example count "0" with type "3" shows
		// nothing.
		if (StringUtil.isNullOrEmpty(count) || "0".equals(count)) {
			dynamicText.setVisibility(View.GONE);
		} else {
			// While offline the notice is kept INVISIBLE rather than GONE, so the network-restored
			// branch of onEventMainThread can show it.
			if (noNetText.getVisibility() == View.VISIBLE) {
				dynamicText.setVisibility(View.INVISIBLE);
			} else {
				dynamicText.setVisibility(View.VISIBLE);
			}
			// Types "1" to "4" pick the text. Any other type leaves the previous text in place and
			// the banner still shows.
			if ("1".equals(type)) {
				dynamicText.setText("多多把你的帖子加精了，点击查看分享给好友");
			} else if ("2".equals(type)) {
				dynamicText.setText("多多把你的帖子置顶了，点击查看分享给好友");
			} else if ("3".equals(type)) {
				// Only type "3" puts the count in the text; for example count "5" gives
				// "您有5条新互动，点击查看".
				dynamicText.setText("您有" + count + "条新互动，点击查看");
			} else if ("4".equals(type)) {
				dynamicText.setText("多多MM想看您的头像，点击上传头像");
			}

			// The listener is replaced on every notice, so it always uses the latest type and
			// topic id. A type outside "1" to "4" makes the tap do nothing.
			dynamicText.setOnClickListener(v -> {
				if ("3".equals(type)) {
					Intent in = new Intent();
					in.setClass(activity, InterActionActivity.class);
					startActivity(in);
				} else if ("1".equals(type) || "2".equals(type)) {
					Intent in = new Intent();
					in.setClass(activity, DynamicDescActivity.class);
					in.putExtra("tId", topicId);
					in.putExtra("type", "0");
					in.putExtra("showType", type);
					startActivity(in);
				} else if ("4".equals(type)) {
					showPhotoChooser();
				}
			});
		}
	}


	/**
	 * 相册 相机选择
	 */
	private void showPhotoChooser() {
		// Offers three sources: the system camera, an in-app album picker and the watermark
		// camera.
		TakePhotoDialog dialog = new TakePhotoDialog(activity);

		dialog.setCameraCallback(() -> //打开相机
				openCamera());
		dialog.setAlbumCallback(() -> {
			try {
				// The album picker returns under request code 1005 with a "selectItems" list. Any
				// exception while starting it shows a toast instead of crashing.
				PictureSelector.create()
						.title("图片选择")
						.showSelected(true)
						.showCamera(true)
						.crop(false)
						.maxCount(1)
						.preview(true)
						.imageLoader(new GlideImageLoader())
						.start(NewDriverBangAcitivity.this, 1005);
				activity.overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
			} catch (Exception e) {
				ToastUtil.showText("找不到系统相册");
			}
		});

		dialog.setWaterCameraCallback(() ->  //打开水印相机
				WaterCameraLauncher.launchWaterCamera(activity));

		dialog.show();
	}

	/*拍照*/
	private void openCamera() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The millisecond timestamp makes each capture's file name distinct, so a new shot
			// does not reuse an earlier file.
			String fileName = "Img_" + System.currentTimeMillis() + ".jpg";
			photoPath = SDCardCache.getCachePath(activity) + File.separator + fileName;
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The file is shared through a FileProvider content URI. The read-permission flag
			// above lets the camera app access that URI.
			Uri uri = FileProvider.getUriForFile(activity, ProviderAuthority.getProviderAuthority(activity), new File(photoPath));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

			// Request 2 is answered in onActivityResult by starting the crop screen.
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			ToastUtil.showText("找不到系统相机");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Camera flow: request 2 success starts cropping photoPath under request 3, and the
		// cropped file named in "head_path" is then uploaded.
		if (requestCode == 2 && resultCode == activity.RESULT_OK) {
			ToastUtil.showText("拍照成功");
			Intent intent = new Intent(activity, ImageCropActivity.class)
					.putExtra("photoPath", photoPath);
			startActivityForResult(intent, 3);
		} else if (requestCode == 3) {
			// A cancelled crop or missing data does nothing; only an empty path shows the failure
			// toast.
			if (activity.RESULT_OK == resultCode && data != null) {
				String path = data.getStringExtra("head_path");
				if (!StringUtil.isNullOrEmpty(path)) {
					uploadHeadPhoto(path);
				} else {
					ToastUtil.showText("头像上传失败，请重试！");
				}
			}
		} else if (requestCode == 999 && activity.RESULT_OK == resultCode) {
			// The watermark camera result carries its file in "water_camera_path" and is uploaded
			// directly, without cropping.
			String waterCameraPath = data.getStringExtra("water_camera_path");
			if (!StringUtil.isNullOrEmpty(waterCameraPath)) {
				uploadHeadPhoto(waterCameraPath);
			} else {
				ToastUtil.showText("上传失败，请重试！");
			}
		} else if (requestCode == 1 && resultCode == activity.RESULT_OK) {
			ToastUtil.showText("您的生活已成功分享卡友");
			//发送刷新广播
			Intent intent = new Intent("com.beldalin.gps.DRIVER_HELP_REFRESH");
			NewDriverBangAcitivity.this.sendBroadcast(intent);
		}

		// Checked separately from the chain above so QQ share results (codes 10103 and 10104)
		// always reach the Tencent SDK listener.
		if (requestCode == 10104 || requestCode == 10103) {
			Tencent.handleResultData(data, ShareHelper.tencentListener);
		}
		if (requestCode == 1005 && resultCode == RESULT_OK && data != null) {
			List<String> items = data.getStringArrayListExtra("selectItems");
			// A null or empty selection list returns early.
			if (items == null || items.size() <= 0) {
				return;
			}
			int count = items.size();
			for (int i = 0; i < count; i++) {
			}
		}
	}

	/**
	 * 上传图片
	 */
	private void uploadHeadPhoto(final String path) {
		// First step: posts the image file as a multipart body, along with the fixed user and
		// photo-type fields.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", "0");
		params.addBodyParameter("userType", 0 + "");
		params.addBodyParameter("photoType", "111");
		params.addBodyParameter("file", new File(path));

		params.addBodyParameter("apptp", "" + prefs.getSharedStatus());

		HttpUtils http = new HttpUtils();

		// Checked after the params are built but before sending; when offline only a toast is
		// shown and nothing is sent.
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtil.showResId(R.string.net_error);
			return;
		}
		http.send(HttpRequest.HttpMethod.POST,
				ApiUrls.appUploadUrl, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						handleUploadResult(responseInfo.result, path);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showText("上传头像失败，请重试！");
					}
				});
	}

	/**
	 * Second step: posts the photo id and URL returned by the file upload, so it must run only
	 * after the first request succeeds.
	 */
	private void handleUploadResult(String result, final String path) {
		RequestParams params =
				RequestParamsFactory.getXutilsParams(activity);
		params.addBodyParameter("pTp", "111");
		params.addBodyParameter("sTp", "2");
		params.addBodyParameter("tp", "0");

		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			// The id and URL are read before the status check. A parse failure or any status other
			// than "1" shows a toast and stops before the second request.
			params.addBodyParameter("pId", jsonObject.getString("photoID"));
			params.addBodyParameter("pUrl", jsonObject.getString("imgurl"));
			if (!"1".equals(jsonObject.getString("status"))) {
				ToastUtil.showText("上传头像失败，请重试！");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showText("上传头像失败，请重试！");
			return;
		}
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtil.showResId(R.string.net_error);
			return;
		}
		new HttpUtils().send(
				HttpRequest.HttpMethod.POST,
				ApiUrls.uploadImageInfoAltUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(final ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
							// This response reports success under key "s", unlike the "status" key
							// of the first response.
							if ("1".equals(jsonObject.getString("s"))) {
								//发送广播更改头像
								activity.sendBroadcast(new Intent("com.beldalin.gps.CHANGER_HEADER"));
								ToastUtil.showText("上传头像成功！");
								// The cached logon record gets the local file path as its head
								// URL, not the server URL.
								LogonBean logonBean = userPrefs.getLogonBean();
								logonBean.setHeadUrl(path);
								userPrefs.setLogonBean(logonBean);
							} else {
								ToastUtil.showText("上传头像失败，请重试！");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(
							HttpException arg0,
							String arg1) {
						ToastUtil.showText("上传头像失败，请重试！");
					}
				});
	}

	/**
	 * 发布
	 */
	private void openPublish(int type) {
		// Opens the publish screen under request 1 and passes this class as "retClass".
		Intent in = new Intent();
		in.setClass(activity, PublishDynamicActivity.class);
		in.putExtra("type", type);
		in.putExtra("retClass", this.getClass());
		startActivityForResult(in, 1);
	}

	public void back(View view) {
		onBackPressed();
	}

	/**
	 * "Publish" opens the publish screen with type 0, and the other layout opens the friends
	 * screen.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.relative_fatie://发帖
				openPublish(0);
				break;
			case R.id.relative_shuren:
				Intent intent = new Intent(activity, FriendsActivity.class);
				activity.startActivity(intent);
				break;
		}
	}

}
