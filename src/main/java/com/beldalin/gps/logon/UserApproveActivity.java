/*
 * Lets a user supply three identity photos for account approval, shows their stored or server
 * copies with audit state, and uploads replacements. Clicking one of the three image views stores
 * a type code (51, 11 or 1) in photoTag and opens a picker dialog. The camera or album result
 * returns through onActivityResult, is placed in the matching slot by bmpOnImageView, and is sent
 * by PhotoUpLoadAsyncTask as a multipart upload. A successful upload yields a photo id and URL,
 * which photoBack registers with a second endpoint; upLoadRet then marks the slot done or offers a
 * retry. Per-phone preferences in uspf_telphone hold the photo URLs, upload flags and audit status
 * that these steps share, and the isModify intent extra switches between first registration and
 * editing.
 */
package com.beldalin.gps.logon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.TimeBean;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.FileBean;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.PhotoBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.dialog.PhotoSelectDialog;
import com.beldalin.gps.dialog.PhotoSelectDialog.CancelCallback;
import com.beldalin.gps.dialog.PhotoSelectDialog.AlbumCallback;
import com.beldalin.gps.dialog.PhotoSelectDialog.CameraCallback;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.CustomMultipartEntity;
import com.beldalin.gps.util.CustomMultipartEntity.ProgressListener;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.MediaUtils;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限审核
 * 
 */
public class UserApproveActivity extends FinalActivity implements OnClickListener {

	/**
	 * Always this activity, set in onCreate, and used for toasts and dialogs inside anonymous
	 * callbacks where this means the callback.
	 */
	private Activity mContext;
	@ViewInject(id = R.id.drivepic)
	ImageView drivepic;
	@ViewInject(id = R.id.lisensepre)
	ImageView lisensepre;
	@ViewInject(id = R.id.vechilepre)
	ImageView vechilepre;

	@ViewInject(id = R.id.driveprogressbar)
	ProgressBar driveprogressbar;
	@ViewInject(id = R.id.lisensepreprogressbar)
	ProgressBar lisensepreprogressbar;
	@ViewInject(id = R.id.vechilepreprogressbar)
	ProgressBar vechilepreprogressbar;

	@ViewInject(id = R.id.drivepic_sucess)
	ImageView drivepic_sucess;
	@ViewInject(id = R.id.lisensepre_sucess)
	ImageView lisensepre_sucess;
	@ViewInject(id = R.id.vechilepre_sucess)
	ImageView vechilepre_sucess;

	@ViewInject(id = R.id.tv_drive_pre)
	TextView tv_drive_pre;
	@ViewInject(id = R.id.tv_lisense_pre)
	TextView tv_lisense_pre;
	@ViewInject(id = R.id.tv_vechile_pre)
	TextView tv_vechile_pre;

	@ViewInject(id = R.id.btn_comfirm, click = "onRegister")
	Button btn_comfirm;

	@ViewInject(id = R.id.tv_hint_title)
	TextView tv_hint_title;

	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;
	@ViewInject(id = R.id.tv_hint_content)
	TextView tv_hint_content;

	/**
	 * Type code of the slot clicked last (51, 11 or 1, set in onClick). A camera or album result
	 * is assigned to whatever slot this holds when it arrives.
	 */
	private int photoTag = 1;
	/**
	 * Target file of the camera capture, set before the camera starts and read back for request
	 * code 8. An album pick overwrites it with the chosen file's path.
	 */
	private String photoPath = "";
	private PhotoSelectDialog photoDialogBuilder = new PhotoSelectDialog(this);
	/**
	 * Collects every decoded bitmap so onDestroy can release them together through
	 * ImageUtil.clearBitmap.
	 */
	private List<Bitmap> listBitmaps = new ArrayList<Bitmap>();
	/**
	 * Multipart endpoint that doInBackground posts the image file to. urlBack is the endpoint that
	 * photoBack then posts the returned id and URL to.
	 */
	private String urlPrex = UrlBean.getUrlUpLoad() + "/appUpload";
	private String urlBack = UrlBean.getUrlPrex() + "/UploadImageInfo";

	/**
	 * Endpoint queried by getNewVechilePic for the latest submitted photos and their per-photo
	 * results.
	 */
	private String URL_GET_PERSON_DATA = UrlBean.getUrlPrex() + "/GetPersonalData";
	/**
	 * uspf supplies the phone number, and uspf_telphone is the store keyed by that number, holding
	 * PhotoBean, LogonBean and the per-slot upload flags.
	 */
	private UserSharedPreferences uspf, uspf_telphone;
	/**
	 * Match-parent layout applied once a real photo is shown, so the image fills its frame instead
	 * of the fixed placeholder size set in init.
	 */
	private FrameLayout.LayoutParams params;

	@ViewInject(id = R.id.frame_drive)
	FrameLayout frame_drive;
	@ViewInject(id = R.id.frame_lisensepre)
	FrameLayout frame_lisensepre;
	@ViewInject(id = R.id.frame_vechilepre)
	FrameLayout frame_vechilepre;
	/**
	 * Cache folder "RegisterPic" for downloaded photos, created on first use by displayImage.
	 */
	private File dir;
	/**
	 * Width of each of the two small slots, computed in init. Heights are always 0.7 of the width.
	 */
	private int widthPixels = 0;
	/**
	 * Incremented each time an upload starts. onPreExecute enables the submit button once it
	 * reaches 1.
	 */
	private int isSkip = 0;
	private PhotoBean photoBean = null;
	/**
	 * Set in init when the application reports a changed nickname. toback then raises that flag
	 * again for the next screen.
	 */
	private Boolean isUpReg = false;
	/**
	 * Set after photoBack succeeds. toback then posts an event so listeners reload personal
	 * details.
	 */
	private Boolean isUpPhoto = false;
	private Boolean isModify = false;
	/**
	 * Type codes the application holds as rejected, read only in edit mode.
	 */
	private Set<Integer> photoAudst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userapprove);
		// Registers this screen with AppManager's stack. onDestroy pops it again.
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);
		mContext = this;

		// Read before the title bar is built, because it decides whether a back button is shown at
		// all.
		isModify = this.getIntent().getBooleanExtra("isModify", false);
		Topbuilder top = new Topbuilder(this, "身份认证");
		View v = top.getTopBuilder();
		LinearLayout layBack = (LinearLayout) v.findViewById(R.id.lay_back);
		ImageView view = (ImageView) v.findViewById(R.id.img_back);
		TextView tv_regName = (TextView) v.findViewById(R.id.tv_regName);

		// In edit mode the title bar's back area runs toback. In registration mode it is hidden
		// and unclickable, and the title text is shown instead.
		if (isModify) {
			layBack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toback();
				}
			});
		} else {
			tv_regName.setText("身份认证");
			tv_regName.setVisibility(View.VISIBLE);
			layBack.setVisibility(View.GONE);
			layBack.setClickable(false);
		}

		lay_top.addView(v, top.getTilebarParam());

		btn_comfirm.setText("提交");
		// Submit is enabled up front only in edit mode. In registration it stays off until an
		// upload starts (see onPreExecute).
		btn_comfirm.setEnabled(isModify ? true : false);
		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in edit mode goes through toback so application flags and events are handled.
		// Otherwise the screen just finishes.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (isModify) {
				toback();
			} else {
				this.finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 点击返回键
	 */
	private void toback() {
		// If the application says user data was modified, that flag is cleared and MainActivity is
		// started. Otherwise the nickname flag is passed on and a "com.beldalin.gps.PERSON_DETAIL"
		// string event is posted after a photo upload, and the screen finishes.
		if (((PubParamsApplication) getApplication()).getIsModifyUserData()) {
			((PubParamsApplication) getApplication()).setIsModifyUserData(false);
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
		} else {
			if (isUpReg) {
				((PubParamsApplication) getApplication()).setModifyRegName(true);
			}
			if (isUpPhoto) {
				EventBus.getDefault().post("com.beldalin.gps.PERSON_DETAIL");
			}
			this.finish();
		}
	}

	public void init() {
		uspf = new UserSharedPreferences(this);
		// Order matters: the per-phone store is keyed by the number read from uspf, and
		// updataAuditStatus below reads from it.
		uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());

		updataAuditStatus();

		drivepic.setOnClickListener(this);
		lisensepre.setOnClickListener(this);
		vechilepre.setOnClickListener(this);

		// 动态设置
		FrameLayout.LayoutParams param;
		LinearLayout.LayoutParams parm;

		/** 计算 */
		widthPixels = (HdcUtil.getWidthPixels(this) - HdcUtil.dip2px(this, 40)) / 2;
		param = new FrameLayout.LayoutParams(widthPixels, (int) (widthPixels * 0.7));
		driveprogressbar.setLayoutParams(param);
		lisensepreprogressbar.setLayoutParams(param);

		// The vehicle slot spans the full width less 20 dp, with the same 0.7 height ratio.
		int bigWidth = HdcUtil.getWidthPixels(this) - HdcUtil.dip2px(this, 20);
		FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(bigWidth, (int) (bigWidth * 0.7));
		vechilepreprogressbar.setLayoutParams(param2);

		params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		parm = new LinearLayout.LayoutParams(widthPixels, (int) (widthPixels * 0.7));
		frame_drive.setLayoutParams(parm);
		frame_lisensepre.setLayoutParams(parm);
		frame_vechilepre.setLayoutParams(new LinearLayout.LayoutParams(bigWidth, (int) (bigWidth * 0.7)));

		// The placeholders start centred at the slot size. showPhoto and bmpOnImageView later
		// switch them to params.
		FrameLayout.LayoutParams modelPhoto = new FrameLayout.LayoutParams(widthPixels, (int) (widthPixels * 0.7),
				Gravity.CENTER);
		drivepic.setLayoutParams(modelPhoto);
		lisensepre.setLayoutParams(modelPhoto);

		FrameLayout.LayoutParams modelPhoto1 = new FrameLayout.LayoutParams(bigWidth, (int) (bigWidth * 0.7),
				Gravity.CENTER);
		vechilepre.setLayoutParams(modelPhoto1);

		photoBean = uspf_telphone.getPhotoBean();// 初始化获得的图片
		// Registration shows only the locally stored photos. Edit mode also fetches the latest
		// ones from the server, and skips the local display while the nickname flag is set
		// (marking isUpReg instead).
		if (!isModify) {
			displayImage(drivepic, photoBean.getDivePhoto());
			displayImage(lisensepre, photoBean.getLprePhoto());
			displayImage(vechilepre, photoBean.getVprePhoto());
			btn_comfirm.setEnabled(false);
		} else {
			getNewVechilePic();// 获得最新的提交图片
			// 获得昵称是否修改过
			if (((PubParamsApplication) getApplication()).getModifyRegName()) {
				isUpReg = true;
			} else {
				displayImage(drivepic, photoBean.getDivePhoto());
				displayImage(lisensepre, photoBean.getLprePhoto());
				displayImage(vechilepre, photoBean.getVprePhoto());
			}
			// 获取审核不通过的图片
			photoAudst = ((PubParamsApplication) getApplicationContext()).getPhotoAudst();
			if (!photoAudst.isEmpty()) {
				// Each known rejected code turns its slot's label red with "audit failed". Codes
				// other than 11, 51 and 1 are ignored.
				for (Integer item : photoAudst) {
					switch (item) {
					case 11:
						tv_lisense_pre.setText("审核不通过");
						tv_lisense_pre.setTextColor(getResources().getColor(R.color.red_text));
						break;
					case 51:
						tv_drive_pre.setText("审核不通过");
						tv_drive_pre.setTextColor(getResources().getColor(R.color.red_text));
						break;
					case 1:
						tv_vechile_pre.setText("审核不通过");
						tv_vechile_pre.setTextColor(getResources().getColor(R.color.red_text));
						break;
					}
				}
			}
		}

		/** 设置相册回调 */
		photoDialogBuilder.setAlbumCallback(new AlbumCallback() {
			@Override
			public void onPhotoAlbum() {
				// Request code 7 marks an album pick in onActivityResult. If no app can handle the
				// pick, the catch shows a toast instead.
				try {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 7);
				} catch (Exception e) {
					Toast.makeText(mContext, "找不到系统相册", Toast.LENGTH_SHORT).show();
				}
			}
		});
		/** 设置相机回调 */
		photoDialogBuilder.setCameraCallback(new CameraCallback() {
			@Override
			public void onPhotoCamera() {
				try {
					// The camera writes the full-size image into an HDCImg folder on external
					// storage. Its path is kept in photoPath because the image is read from that
					// file, not from the result intent.
					String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath();
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					String fileName = "Img_" + TimeBean.getCurrentDate() + ".jpg";
					File dir = new File(fileDir, "HDCImg");
					if (!dir.exists()) {
						dir.mkdirs();
					}
					photoPath = fileDir + File.separator + "HDCImg" + File.separator + fileName;
					Uri originalUri = Uri.fromFile(new File(photoPath));
					intent.putExtra(MediaStore.EXTRA_OUTPUT, originalUri);
					startActivityForResult(intent, 8);
				} catch (Exception e) {
					Toast.makeText(mContext, "找不到系统相机", Toast.LENGTH_LONG).show();
				}
			}
		});
		photoDialogBuilder.setCancelCallback(new CancelCallback() {
			@Override
			public void onBtnCancle() {
				photoDialogBuilder.dismiss();
			}
		});

	}

	/**
	 * A blank path or a failed decode leaves the view unchanged. Both decode bounds use
	 * initPhotoWidth, and the decoded bitmap is tracked for release.
	 */
	private void showPhoto(ImageView imageView, String url) {
		if (!StringUtils.isNull(url)) {
			Bitmap bitmap = ImageUtil.getPathBitMap(url, HdcUtil.initPhotoWidth(this), HdcUtil.initPhotoWidth(this));
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				listBitmaps.add(bitmap);
			}
		}
	}

	private void displayImage(final ImageView imageView, final String imgUrl) {
		// A blank URL does nothing. Otherwise the default image is shown, and then the cached
		// copy, named by the URL's file name, is either shown directly or downloaded first. Two
		// URLs with the same file name share one cache file.
		if (!StringUtils.isNull(imgUrl)) {
			imageView.setImageResource(R.drawable.img_default);
			if (dir == null) {
				dir = new File(FileUtils.getCachePath(this) + File.separator + "RegisterPic");
			}

			if (!dir.exists()) {
				dir.mkdirs();
			}
			File f = new File(dir.getAbsolutePath(), FileUtils.getFileName(imgUrl));
			if (!f.exists()) {
				downloadPhoto(imageView, f.getAbsolutePath(), imgUrl);
			} else {
				showPhoto(imageView, f.getAbsolutePath());
			}
		}
	}

	private void downloadPhoto(final ImageView imageView, String fileUrl, String imgUrl) {
		FinalHttp fh = new FinalHttp();
		fh.download(imgUrl, fileUrl, new AjaxCallBack<File>() {
			@Override
			public void onSuccess(File t) {
				super.onSuccess(t);
				showPhoto(imageView, t.getAbsolutePath());
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// The partial file is removed so that the next displayImage call downloads again
				// instead of treating a broken file as cached.
				new File(fileUrl).delete();
				imageView.setImageResource(R.drawable.img_default);
			}
		});
	}

	public void getNewVechilePic() {
		// Posts the common request params behind a loading dialog. The finally block closes that
		// dialog even if the JSON fails to parse.
		AjaxParams params = ReqParams.getParams(this);
		final Dialog dialog = DialogUtil.createLoadingDialog(this, getResources()
				.getString(R.string.str_loading), true);
		dialog.show();
		FinalHttp fh = new FinalHttp();
		fh.post(URL_GET_PERSON_DATA, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				((PubParamsApplication) getApplication()).setModifyRegName(false);// 设置昵称是否修改
				try {
					JSONObject obj = new JSONObject(t);
					// Status "1" walks pArr. Each entry's tp picks a slot, and its pUrl is stored
					// and displayed. The label reads "click to upload" for an empty URL, or else
					// comes from setState using pRes. Status "2" opens InvaliDailog, and anything
					// else toasts the server's m text.
					if ("1".equals(obj.getString("s"))) {
						PhotoBean photoBean = uspf_telphone.getPhotoBean();

						JSONArray picArr = obj.getJSONArray("pArr");
						for (int i = 0; i < picArr.length(); i++) {
							JSONObject dataObj = picArr.getJSONObject(i);
							String type = dataObj.getString("tp");
							String smallUrl = dataObj.getString("pUrl");
							if (String.valueOf(51).equals(type)) {
								photoBean.setDivePhoto(smallUrl);
								displayImage(drivepic, smallUrl);
								if (StringUtils.isNull(smallUrl)) {
									tv_drive_pre.setText("点击上传");
								} else {
									setState(tv_drive_pre, dataObj.getString("pRes"));
								}

							}
							if (String.valueOf(11).equals(type)) {
								photoBean.setLprePhoto(smallUrl);
								displayImage(lisensepre, smallUrl);
								if (StringUtils.isNull(smallUrl)) {
									tv_lisense_pre.setText("点击上传");
								} else {
									setState(tv_lisense_pre, dataObj.getString("pRes"));
								}
							}
							if (String.valueOf(1).equals(type)) {
								photoBean.setVprePhoto(smallUrl);
								displayImage(vechilepre, smallUrl);
								if (StringUtils.isNull(smallUrl)) {
									tv_vechile_pre.setText("点击上传");
								} else {
									setState(tv_vechile_pre, dataObj.getString("pRes"));
								}
							}
							uspf_telphone.setPhotoBean(photoBean);
						}
					} else if ("2".equals(obj.getString("s"))) {
						InvaliDailog.show(mContext);
					} else {
						ToastUtils.show(getApplicationContext(), obj.getString("m"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				dialog.dismiss();
				ToastUtils.show(getApplicationContext(), R.string.server_error);
			}
		});
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// Camera result. A non-OK result is ignored. The file is decoded once, retried once, and
		// dropped if both decodes fail. It is then sent with the current photoTag as its type.
		if (requestCode == 8) {// 拍照
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			Bitmap bitmap = ImageUtil.getPathBitMap(photoPath, HdcUtil.initPhotoWidth(this),
					HdcUtil.initPhotoHeight(this));
			Toast.makeText(this, "拍照成功", Toast.LENGTH_SHORT).show();
			if (bitmap == null) {
				bitmap = ImageUtil.getPathBitMap(photoPath, HdcUtil.initPhotoWidth(this),
						HdcUtil.initPhotoHeight(this));
			}
			if (bitmap == null) {
				return;
			}
			listBitmaps.add(bitmap);

			FileBean fileBean = new FileBean();
			fileBean.setPhotoType(String.valueOf(photoTag));
			fileBean.setFilePath(photoPath);
			bmpOnImageView(bitmap, fileBean);

		}
		if (requestCode == 7) {// 相册
			if (Activity.RESULT_OK != resultCode) {
				return;
			}

			// Album result. It needs mounted external storage and a result intent. The path comes
			// from the non-standard-URI helper, falling back to a media-store lookup when that
			// helper gives a blank path.
			if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				Toast.makeText(mContext, "SD卡不可用", Toast.LENGTH_LONG).show();
				return;
			}
			if (null == intent) {// 用户点击取消，没有选择文件
				return;
			}

			Uri thisUri = intent.getData();
			String thePath = ImageUtil.getAbsolutePathFromNoStandardUri(thisUri);
			String thisLarge;
			if (StringUtils.isBlank(thePath)) {
				thisLarge = ImageUtil.getAbsoluteImagePath(this, thisUri);
			} else {
				thisLarge = thePath;
			}
			// Only files whose extension maps to the "photo" content type go on. If a full decode
			// fails, the micro thumbnail found by file name is used.
			if ("photo".equals(MediaUtils.getContentType(FileUtils.getFileFormat(thisLarge)))) {
				Bitmap bitmap = ImageUtil.getPathBitMap(thisLarge, HdcUtil.initPhotoWidth(this),
						HdcUtil.initPhotoHeight(this));
				if (bitmap == null) {
					String imgName = FileUtils.getFileName(thisLarge);
					bitmap = ImageUtil.loadImgThumbnail(this, imgName, MediaStore.Images.Thumbnails.MICRO_KIND);
				}
				if (bitmap == null) {
					return;
				}
				listBitmaps.add(bitmap);
				// photoPath is pointed at the album file so the upload task reads the original,
				// not the bitmap shown.
				photoPath = thisLarge;
				listBitmaps.add(bitmap);

				FileBean fileBean = new FileBean();
				fileBean.setPhotoType(String.valueOf(photoTag));
				fileBean.setFilePath(photoPath);
				bmpOnImageView(bitmap, fileBean);

			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * 显示图片并开始上传
	 * 
	 * @param bitmap
	 * @param fileBean
	 */
	public void bmpOnImageView(Bitmap bitmap, FileBean fileBean) {
		ImageView imageView = null;
		// Maps the type code to its label, progress bar and image view, which the upload task and
		// upLoadRet later read from fileBean. All three slots use source type "3".
		switch (Integer.valueOf(fileBean.getPhotoType())) {
		case 11:
			fileBean.setTextView(tv_lisense_pre);
			fileBean.setSourceTypeId("3");
			imageView = lisensepre;

			lisensepre.setTag(11);
			fileBean.setProgressBar(lisensepreprogressbar);
			break;
		case 51:
			fileBean.setTextView(tv_drive_pre);
			fileBean.setSourceTypeId("3");
			imageView = drivepic;
			drivepic.setTag(51);
			fileBean.setProgressBar(driveprogressbar);
			break;
		case 1:
			fileBean.setTextView(tv_vechile_pre);
			fileBean.setSourceTypeId("3");
			imageView = vechilepre;
			vechilepre.setTag(1);
			fileBean.setProgressBar(vechilepreprogressbar);
			break;
		}
		if (imageView != null) {
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setImageBitmap(bitmap);
			imageView.setLayoutParams(params);
		}
		new PhotoUpLoadAsyncTask(this, fileBean).execute();
	}

	@Override
	public void onClick(View v) {
		// Clicks on other views keep the previous photoTag. The dialog is shown with that code
		// either way.
		switch (v.getId()) {
		case R.id.drivepic:
			photoTag = 51;
			break;
		case R.id.lisensepre:
			photoTag = 11;
			break;
		case R.id.vechilepre:
			photoTag = 1;
			break;
		}
		photoDialogBuilder.showSample(photoTag);
	}

	public void onRegister(View view) {
		// Registration starts the log sync, closes the activity stack through
		// HdcUtil.closeActivity and opens the main screen. Edit mode picks its toast from the
		// HasModifyData flag, which photoBack sets when the audit status changes, and opens main
		// with MainPanalType "4".
		if (!isModify) {
			// 开始同步
			LoadLogData.load(getApplicationContext());
			ToastUtils.show(mContext, "我们会尽快为您审核！");
			HdcUtil.closeActivity();
			startActivity(new Intent(mContext, MainActivity.class));

		} else {
			// 判断照片路径是否变过
			if (((PubParamsApplication) getApplication()).getHasModifyData()) {
				ToastUtils.show(mContext, "我们会尽快为您审核！");
			} else {
				ToastUtils.show(mContext, "没有修改数据，认证状态不变");
			}
			HdcUtil.closeActivity();
			Intent intent = new Intent();
			intent.setClass(mContext, MainActivity.class);
			intent.putExtra("MainPanalType", "4");
			startActivity(intent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page and session tracking for analytics, paired with the calls in onResume.
		MobclickAgent.onPageEnd("UserApproveActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserApproveActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases every bitmap decoded by this screen before it leaves the activity stack.
		ImageUtil.clearBitmap(listBitmaps);
		AppManager.getScreenManager().popActivity(this);
	}

	/** 图片中转服务器 */
	public void photoBack(final FileBean fileBean) {
		try {
			AjaxParams params = ReqParams.getParams(this);
			params.put("pTp", fileBean.getPhotoType());
			params.put("sTp", fileBean.getSourceTypeId());
			params.put("pId", fileBean.getPhotoId());
			params.put("pUrl", fileBean.getPhotoUrl());

			if (isModify) {
				params.put("tp", "1");// 修改
			} else {
				params.put("tp", "0");// 0表示注册
			}

			FinalHttp fh = new FinalHttp();
			fh.configTimeout(300000);
			fh.post(urlBack, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					try {
						JSONObject obj = new JSONObject(t);
						// On status "1" the slot is found by matching the progress bar's hash code
						// against the three bars. The URL and a "success" flag are saved for that
						// slot, and upLoadRet shows the tick.
						if (obj.has("s") && "1".equals(obj.getString("s"))) {
							isUpPhoto = true;
							ProgressBar pb = fileBean.getProgressBar();
							pb.setVisibility(View.INVISIBLE);

							PhotoBean photoBean = uspf_telphone.getPhotoBean();
							if (pb.hashCode() == driveprogressbar.hashCode()) {
								photoBean.setDivePhoto(fileBean.getPhotoUrl());
								uspf_telphone.setDriverPicPre("success");
							} else if (pb.hashCode() == lisensepreprogressbar.hashCode()) {
								photoBean.setLprePhoto(fileBean.getPhotoUrl());
								uspf_telphone.setLicensePicPre("success");
							} else if (pb.hashCode() == vechilepreprogressbar.hashCode()) {
								photoBean.setVprePhoto(fileBean.getPhotoUrl());
								uspf_telphone.setVechilePicPre("success");
							}
							upLoadRet(fileBean, true);
							uspf_telphone.setPhotoBean(photoBean);

							// 图片成功表示审核中
							LogonBean bean = uspf_telphone.getLogonBean();
							// The audit status in the reply is compared with the stored one. A
							// change sets HasModifyData, which onRegister uses to choose its
							// message, and the new status is then saved.
							String auditStatus = HdcUtil.getJsonVal(obj, "aSta");
							if (!bean.getAuditStatus().equals(auditStatus)) {
								((PubParamsApplication) getApplication()).setHasModifyData(true);
							}
							bean.setAuditStatus(auditStatus);
							uspf_telphone.setLogonBean(bean);
						} else {
							upLoadRet(fileBean, false);
						}
					} catch (JSONException e) {
						upLoadRet(fileBean, false);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					upLoadRet(fileBean, false);
					ToastUtils.show(getApplicationContext(), R.string.server_error);
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void upLoadRet(final FileBean fileBean, Boolean flag) {
		// The per-slot flag is stored as "success" or as an empty string. As in photoBack, the
		// slot is identified by the hash code of the fileBean's progress bar.
		String upRet = "";
		if (flag) {
			upRet = "success";
		}
		final TextView textView = fileBean.getTextView();
		ImageView imageView = null;
		ProgressBar pb = fileBean.getProgressBar();
		pb.setVisibility(View.INVISIBLE);

		/** 本地保存图片证件上传状态 */
		if (pb.hashCode() == driveprogressbar.hashCode()) {
			uspf_telphone.setDriverPicPre(upRet);
			if (flag) {
				imageView = drivepic_sucess;
			}

		} else if (pb.hashCode() == lisensepreprogressbar.hashCode()) {
			uspf_telphone.setLicensePicPre(upRet);
			if (flag) {
				imageView = lisensepre_sucess;
			}
		} else if (pb.hashCode() == vechilepreprogressbar.hashCode()) {
			uspf_telphone.setVechilePicPre(upRet);
			if (flag) {
				imageView = vechilepre_sucess;
			}
		}

		// On success the label is hidden and the tick image is shown. On failure the label becomes
		// a clickable "re-upload" prompt.
		if (flag) {
			textView.setVisibility(View.GONE);
			textView.setClickable(false);
			imageView.setVisibility(View.VISIBLE);
		} else {
			textView.setText("重新上传");
			textView.setClickable(true);
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					textView.setText("");
					textView.setClickable(false);
					// 同样通过photoId重新上传
					if (StringUtils.isNull(fileBean.getPhotoId())) {
						new PhotoUpLoadAsyncTask(mContext, fileBean).execute();
					} else {
						photoBack(fileBean);
					}
				}
			});
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新状态提示
	 */
	public void updataAuditStatus() {
		// Status "1" means certified, "0" under review, "-1" or "-2" not submitted, and "2"
		// rejected, with a red title. Any other value keeps the layout's text, but the colour is
		// still reset first.
		LogonBean lBean = uspf_telphone.getLogonBean();
		String auditStatus = lBean.getAuditStatus();

		tv_hint_title.setTextColor(getResources().getColor(R.color.item_color));
		if ("1".equals(auditStatus)) {
			tv_hint_title.setText("已认证");
			tv_hint_content.setText("你已通过认证，修改资料需重新认证");
		} else if ("0".equals(auditStatus)) {
			tv_hint_title.setText("审核中");
			tv_hint_content.setText("资料已提交，将在1小时内反馈");
		} else if ("-2".equals(auditStatus) || "-1".equals(auditStatus)) {
			tv_hint_title.setText("未认证");
			tv_hint_content.setText("你还未提交资料，暂时还不能抢单");
		} else if ("2".equals(auditStatus)) {
			tv_hint_title.setText("未通过");
			tv_hint_content.setText("你还没有通过认证，请调整图片后重新认证");
			tv_hint_title.setTextColor(getResources().getColor(R.color.red_text));
		}

		photoBean = uspf_telphone.getPhotoBean();

		// Slots with no stored photo URL are labelled "click to upload".
		if (StringUtils.isNull(photoBean.getDivePhoto())) {
			tv_drive_pre.setText("点击上传");
		}
		if (StringUtils.isNull(photoBean.getLprePhoto())) {
			tv_lisense_pre.setText("点击上传");
		}
		if (StringUtils.isNull(photoBean.getVprePhoto())) {
			tv_vechile_pre.setText("点击上传");
		}

	}

	/**
	 * 设置文本值
	 * 
	 * @param s
	 */
	private void setState(TextView v, String s) {
		// s is one photo's result, and auditStatus is the account's. For example, a blank s gives
		// "under review", and s="2" with account "0" also gives "under review". s="1" or account
		// "1" gives "passed", s="0" gives "not passed", and any remaining case gives "not passed".
		LogonBean lBean = uspf_telphone.getLogonBean();
		String auditStatus = lBean.getAuditStatus();

		if (StringUtils.isNull(s)) {
			v.setText("审核中");
		} else if ("1".equals(s) || "1".equals(auditStatus)) {
			v.setText("已通过");
		} else if ("0".equals(s)) {
			v.setText("未通过");
		} else if ("0".equals(auditStatus)) {
			v.setText("审核中");
		} else {
			v.setText("未通过");
		}
	}

	/** 异步上传图片 */
	class PhotoUpLoadAsyncTask extends AsyncTask<String, Integer, String> {

		private Activity context;
		private FileBean fileBean;
		/**
		 * Set only after all parts are added. Progress callbacks that come while the request is
		 * sent divide by it.
		 */
		private long totalSize;

		public PhotoUpLoadAsyncTask(Activity context, FileBean fileBean) {
			this.context = context;
			this.fileBean = fileBean;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The bar is set full here and counts down as 100 minus the percent sent.
			fileBean.getProgressBar().setVisibility(View.VISIBLE);
			fileBean.getProgressBar().setProgress(100);
			fileBean.getTextView().setTextColor(getResources().getColor(R.color.white));
			fileBean.getTextView().setVisibility(View.GONE);
			// The submit button is enabled once any upload has started.
			isSkip++;
			if (isSkip >= 1) {
				btn_comfirm.setEnabled(true);
			} else {
				btn_comfirm.setEnabled(false);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Default result whose status is "0". onPostExecute takes the failure path unless a
			// 200 response body replaces it.
			String serverResponse = "{'status':'0','message':'2131296272'}";
			HttpClient httpClient = new DefaultHttpClient();
			// Both the connect and read timeouts are 30000 ms.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
			HttpPost httpPost = new HttpPost(urlPrex);
			OutputStream fileOutput = null;
			File tempFile = null;
			try {
				CustomMultipartEntity multipartContent = new CustomMultipartEntity(new ProgressListener() {
					@Override
					public void transferred(long num) {
						// Percent sent: for example, 50000 of 200000 bytes gives 25.
						publishProgress((int) ((num / (float) totalSize) * 100));
					}
				});
				// The compressed image (600 by 800 bounds passed to getCmpImg2Stream) is copied
				// into a cache file named temp_ plus the current date and the source extension.
				String cachePath = FileUtils.getCachePath(context);
				tempFile = new File(cachePath, "temp_" + TimeBean.getCurrentDate() + "."
						+ FileUtils.getFileFormat(fileBean.getFilePath()));

				if (!tempFile.exists()) {
					tempFile.createNewFile();
				}
				InputStream inputStream = ImageUtil.getCmpImg2Stream(fileBean.getFilePath(), 600f, 800f);
				fileOutput = new FileOutputStream(tempFile);
				// A null stream posts nothing and returns the default failure result.
				if (null == inputStream)
					return serverResponse;
				if (null != inputStream) {
					byte[] buffer = new byte[1024];
					int bufferLength = 0;
					while ((bufferLength = inputStream.read(buffer)) != -1) {
						fileOutput.write(buffer, 0, bufferLength);
					}
				}
				// The file goes out as picStream along with fixed userID and userType of "0" and
				// the slot's type code.
				multipartContent.addPart("picStream", new FileBody(tempFile));
				multipartContent.addPart("userID", new StringBody("0"));
				multipartContent.addPart("userType", new StringBody("0"));
				multipartContent.addPart("photoType", new StringBody(fileBean.getPhotoType()));

				totalSize = multipartContent.getContentLength();
				httpPost.setEntity(multipartContent);
				HttpResponse response = httpClient.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					serverResponse = EntityUtils.toString(response.getEntity());
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including the early return. It closes the copy, deletes the
				// temp file and shuts down the client's connections.
				FileUtils.closeOutputStream(fileOutput);
				if (tempFile != null && tempFile.exists()) {
					tempFile.delete();
				}
				httpClient.getConnectionManager().shutdown();
			}
			return serverResponse;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			// For example, progress 30 sets the bar to 70 and the label to "30%".
			fileBean.getProgressBar().setProgress(100 - progress[0]);
			fileBean.getTextView().setText(progress[0] + "%");
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject obj = new JSONObject(result);
				// Status "1" carries photoID and imgurl. These are stored in fileBean, which
				// photoBack and later retries then use. Any other status or unparsable text marks
				// the slot failed.
				if ("1".equals(obj.getString("status"))) {
					String photoId = obj.getString("photoID");
					String picUrl = obj.getString("imgurl");
					fileBean.setPhotoId(photoId);
					fileBean.setPhotoUrl(picUrl);
					photoBack(fileBean);
				} else {
					upLoadRet(fileBean, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				upLoadRet(fileBean, false);
			}
		}

	}

}
