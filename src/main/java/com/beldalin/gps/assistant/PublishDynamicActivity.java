/*
 * Lets the user compose a post from text with inline emoji images, attached photos and the current
 * location, then publishes it. At creation it asks a location service for a fix, and the result
 * arrives through the broadcast receiver registered in onStart. Photos come back from the camera
 * or gallery in onActivityResult and join the shared list shown by GridAdapter. Submitting uploads
 * each photo not yet sent on a worker thread, and results are funnelled through a Handler that
 * records "id,url" pairs. When every photo is uploaded, or there are none, photoCallBack posts the
 * text, location and picture list to the publish URL.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.TimeBean;
import com.e6.view.EmojiParser;
import com.e6.view.EmoticonView;
import com.e6.view.EmoticonView.OnEmoticonTapListener;
import com.e6.view.MyGridView;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.DyPhBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.AlertDialogBuilder;
import com.beldalin.gps.dialog.AlertDialogBuilder.OnSubmitClickListener;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.dialog.PhotoDialogBuilder;
import com.beldalin.gps.dialog.PhotoDialogBuilder.OnBtnCancleClickListner;
import com.beldalin.gps.dialog.PhotoDialogBuilder.OnPhotoAlbumClickListner;
import com.beldalin.gps.dialog.PhotoDialogBuilder.OnPhotoCameraClickListner;
import com.beldalin.gps.jpush.MyBroadcast;
import com.beldalin.gps.jpush.MyBroadcast.OnBroadReceiver;
import com.beldalin.gps.location.BDLocByOneService;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.ActivityManager;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.LoadingDialogUtil;
import com.beldalin.gps.util.MediaUtils;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.beldalin.gps.util.Topbuilder.OnFinishEvent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布 感悟，路况
 * */
public class PublishDynamicActivity extends FinalActivity {
	/**
	 * Shared with GridAdapter, so a delete in the grid also changes the count checked in the
	 * submit Handler. Entry 0 is the camera cell with ret 0 and an empty path. Photos start at ret
	 * -1 (pending), then become 1 (uploaded) or 0 (failed).
	 */
	private List<DyPhBean> list=new ArrayList<DyPhBean>();	//待上传的图片（第一项为拍照入口）
	/**
	 * When non-empty, removed from the content in photoCallBack; replaceAll reads it as a regular
	 * expression.
	 */
	private String preStr="";

	@ViewInject(id = R.id.tv_etnum)
	TextView tv_etnum;// 输入的字数

	@ViewInject(id = R.id.et_pubContent)
	EditText et_pubContent;
	@ViewInject(id = R.id.loc_progressBar)
	ProgressBar loc_progressBar;
	@ViewInject(id = R.id.img_loc)
	ImageView img_loc;
	@ViewInject(id = R.id.tv_publocaiton)
	TextView tv_publocaiton;// 地址
	
	@ViewInject(id = R.id.img_show_keyboard)
	ImageView img_show_keyboard;//键盘或者笑脸
	@ViewInject(id = R.id.gd_dynamicpic)
	MyGridView gridView;// 上传的图片
	@ViewInject(id = R.id.ev_keyboard)
	EmoticonView ev_keyboard;//自定义表情键盘
	
	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;
	@ViewInject(id = R.id.tv_hideloc)
	TextView tv_hideloc;// 是否隐藏地址
	@ViewInject(id = R.id.linear_ime_indicator)
	LinearLayout linear_ime_indicator;//显示软键盘布局
	
	@ViewInject(id = R.id.sc_outer)
	ScrollView sc_outer;//控制是否能滑动的ScrollView
	Button btnTop;
	private UserSharedPreferences uspf,uspf_telphone;

	private GridAdapter adapter;
	private PhotoDialogBuilder photoDialogBuilder;
	private Dialog dialog;
	private InputMethodManager imm;//软键盘控制类

	/**
	 * Stay "0", "0" and "" until the location broadcast arrives; a submit before that sends these
	 * defaults.
	 */
	private String lon = "0", lat = "0", address = "";

	/**
	 * Set just before the camera is launched and read back for request code 8; a gallery pick
	 * overwrites it as well.
	 */
	private String photoPath = "";// 拍照保存路径
	/**
	 * Changed only by the hide-location link, which dealReceiver sets up only when pubType is 2;
	 * sent as "isl".
	 */
	private int isShow = 1;// 是否显示地址（1 显示，0 不显示）

	/**
	 * Fully qualified name of the calling activity. It picks the title and the "tp"/"mid"
	 * parameters, and on success it goes to Class.forName to build the result intent.
	 */
	private String retClass = "";
	private Activity activity;
	
	/**
	 * Collects "photoId,url;" for each successful upload. For example, two uploads give
	 * "11,u1;12,u2;", and photoCallBack strips the last ';'.
	 */
	private StringBuffer buffer=new StringBuffer();
	private String urlPhoto = UrlBean.getUrlUpLoad() + "/appupload";
	private String urlPrex = UrlBean.getUrlPrex() + "/PublishDynamic";// 发布动态地址
	/**
	 * Local paths already uploaded. A repeated submit skips them, and the Handler compares their
	 * count with the photo count to decide when to publish.
	 */
	private List<String> photoUpList=new ArrayList<String>();
	
	/**
	 * Set true just before this code edits the text itself, so the TextWatcher call caused by that
	 * edit skips emoji parsing and resets it to false.
	 */
	protected boolean flag;
	/**
	 * Read from the intent only when the caller is DriverHelpActivity; otherwise it stays 0.
	 */
	private int pubType;// 1求帮助，2健康。 3路况
	/**
	 * Sent as "mid" together with tp "0" for callers other than DriverHelpActivity.
	 */
	private int mId;
	private MyBroadcast receiver;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publishdynamic);
		activity = this;
		// Popped again in onDestroy.
		ActivityManager.getScreenManager().pushActivity(activity);
		MobclickAgent.updateOnlineConfig(activity);
		
		//获取软键盘管理类
		imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		init();
		// While a finger is down or moving, the ScrollView is told not to intercept, so the
		// EditText can scroll its own text; on ACTION_UP interception is allowed again. Returning
		// false still lets the EditText place the cursor and receive the click.
		et_pubContent.setOnTouchListener(new OnTouchListener() {//解决嵌套滚动冲突
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 if(event.getAction() ==MotionEvent.ACTION_UP){  
	                    sc_outer.requestDisallowInterceptTouchEvent(false);  
	                }else{  
	                    sc_outer.requestDisallowInterceptTouchEvent(true);  
	                }
				return false;
			}
		});
	}

	private void init() {
		uspf = new UserSharedPreferences(activity);
		// A second preference store keyed by the phone number; photoCallBack reads the logged-in
		// driver from it.
		uspf_telphone = new UserSharedPreferences(activity,uspf.getPhoneNum());//账号各自一份
		retClass = getIntent().getStringExtra("retClass");
		String title = "";
		if ("com.beldalin.gps.assistant.DriverHelpActivity".equals(retClass)) {
			// Defaults to 1 (help) when the extra is missing.
			pubType = getIntent().getIntExtra("type", 1);
			// 1求帮助，2健康。 3路况
			String hitStr="";
			if (1 == pubType) {
				title = this.getResources().getString(R.string.str_btn_help);
				hitStr="写下您的烦恼，大伙儿来支招...";
			} else if (2 == pubType) {
				title = this.getResources().getString(R.string.str_btn_news);
				hitStr="说说更健康...";
			} else {
				title = this.getResources().getString(R.string.str_btn_road);
				hitStr="这里路况是啥？我来告诉你！";
			}
			et_pubContent.setHint(hitStr);
		} else {
			mId=getIntent().getIntExtra("mId",0);
			title = getIntent().getStringExtra("title");
			et_pubContent.setHint("来吧，分享您的生活");
		}

		Topbuilder top = new Topbuilder(activity, title);
		top.setOnFinish(new OnFinishEvent() {
			@Override
			public void doEvent() {
				if(imm.isActive()){
					imm.hideSoftInputFromWindow(et_pubContent.getWindowToken(), 0); // 强制关闭键盘
				}
			}
		});

		View view = top.getTopBuilder();
		btnTop = (Button) view.findViewById(R.id.btn_top);
		btnTop.setText("点我发送");
		btnTop.setVisibility(View.VISIBLE);
		// Stays disabled until afterTextChanged sees non-blank text.
		btnTop.setEnabled(false);

		btnTop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickSubmit();
			}
		});

		lay_top.addView(view, top.getTilebarParam());
		photoDialogBuilder = new PhotoDialogBuilder(activity);
		// Placeholder for the camera cell. Its empty path makes the upload loop skip it, which is
		// why completion is checked against list.size()-1.
		DyPhBean phBean = new DyPhBean();
		phBean.setRet(0);
		phBean.setPhotoPath("");
		list.add(phBean);
		adapter = new GridAdapter(activity, list);
		gridView.setAdapter(adapter);
		loc_progressBar.setVisibility(View.VISIBLE);
		tv_publocaiton.setText("正在获取位置");//获取位置信息
		// Asks for a location fix. The result comes back as the "com.beldalin.gps.location" broadcast
		// handled in dealReceiver.
		activity.startService(new Intent(activity, BDLocByOneService.class).putExtra("type", "Dynamic"));//请求定位

		// Switches between the emoticon panel and the system keyboard and swaps the icon to match.
		img_show_keyboard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ev_keyboard.getVisibility() == View.GONE) {
					try {
						imm.hideSoftInputFromWindow(et_pubContent.getWindowToken(), 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					img_show_keyboard.setImageResource(R.drawable.keyboard);
					ev_keyboard.setVisibility(View.VISIBLE);
				} else {
					ev_keyboard.setVisibility(View.GONE);
					img_show_keyboard
							.setImageResource(R.drawable.emoticon_enter);
					try {
						// toggleSoftInput brings the system keyboard back once the panel is
						// hidden.
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
		});
		
		ev_keyboard.setOnEmoticonTapListener(new OnEmoticonTapListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onEmoticonTap(String drawableId) {
				try {
					flag=true;
					Editable mEditable=et_pubContent.getText();
					int index=et_pubContent.getSelectionEnd();
					String emo=EmojiParser.getInstance(activity).convertToUnicode(drawableId);
					final SpannableStringBuilder sBuilder=new SpannableStringBuilder(emo);
					int imageId=activity.getResources().getIdentifier("emoji_"+drawableId, "drawable", activity.getPackageName());
					final Drawable drawable=activity.getResources().getDrawable(imageId);
					drawable.setBounds(0, 0, 50, 50);
					ImageSpan imageSpan=new ImageSpan(drawable);
					sBuilder.setSpan(imageSpan, 0, emo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					if(index<et_pubContent.length()){
						mEditable.insert(index,sBuilder);
					}else{
						mEditable.append(sBuilder);
					}
					// Moves the cursor past the insertion; for example, cursor 5 plus a 2-char
					// emoji lands at 7.
					et_pubContent.setSelection(index+emo.length()); 
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onEmoticonDel() {
				// A DOWN/UP pair of DEL key events makes the EditText delete before the cursor, as
				// a backspace key would.
				et_pubContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				et_pubContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}
		});
		
		et_pubContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ev_keyboard.setVisibility(View.GONE);
				img_show_keyboard.setImageResource(R.drawable.emoticon_enter);
				try {
					imm.showSoftInput(et_pubContent, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		et_pubContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) {
				try {
					String str=s.subSequence(start, start+count).toString();
					if(!flag&&!TextUtils.isEmpty(str)){
						SpannableStringBuilder sb=new SpannableStringBuilder(str);
						String emo=EmojiParser.getInstance(activity).parseEmoji(str);
						int id=activity.getResources().getIdentifier("emoji_"+emo.substring(emo.indexOf("]")+1, emo.lastIndexOf("[")), "drawable", activity.getPackageName());
						if(id!=0){
							Drawable drawable=activity.getResources().getDrawable(id);
							drawable.setBounds(0, 0, 50,50);
							ImageSpan imgSpan=new ImageSpan(drawable);
							sb.setSpan(imgSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							flag=true;
							et_pubContent.getText().replace(start, start+count, sb);
						}
					}else{
						flag=false;
					}
				} catch (Exception e) {
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only text counts as empty and keeps send disabled.
				if("".equals(et_pubContent.getText().toString().trim())){
					btnTop.setEnabled(false);
				}else{
					btnTop.setEnabled(true);
				}
			}
		});
		et_pubContent.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Checks the field's focus directly rather than the hasFocus argument; the panel
				// of input indicators follows the focus.
				if (et_pubContent.hasFocus()) {
					linear_ime_indicator.setVisibility(View.VISIBLE);//获得焦点时，显示软键盘
					imm.showSoftInput(et_pubContent, InputMethodManager.SHOW_FORCED);
				}else{
					linear_ime_indicator.setVisibility(View.GONE);//失去焦点时，隐藏软键盘布局
				}
			}
		});

		photoDialogBuilder
				.setOnPhotoAlbum(new OnPhotoAlbumClickListner() {// 相册监听
					@Override
					public void onPhotoAlbum() {
						try {
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							// Request code 7 is handled as a gallery pick in onActivityResult.
							startActivityForResult(intent,
									7);
						} catch (Exception e) {// 避免异常，导致程序关闭
							Toast.makeText(getApplicationContext(), "找不到系统相册",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		photoDialogBuilder
				.setOnPhotoCamera(new OnPhotoCameraClickListner() {// 相机监听
					@Override
					public void onPhotoCamera() {
						try {
							String fileDir = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath();
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// 根据文件地址创建文件
							String fileName = "Img_" + TimeBean.getCurrentDate()
									+ ".jpg";
							File dir = new File(fileDir,"HDCImg");
							if (!dir.exists()) {
								dir.mkdirs();
							}
							photoPath = fileDir + File.separator
									+ "HDCImg" + File.separator
									+ fileName;

							Uri originalUri = Uri
									.fromFile(new File(photoPath));
							// EXTRA_OUTPUT makes the camera write the full image to photoPath, so
							// the result for code 8 reads that file and not the returned intent.
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									originalUri);
							// 拍照返回 调用系统照相机，并将原图的URI传给系统相机
							startActivityForResult(intent,
									8);
						} catch (Exception e) {// 避免异常，导致程序关闭
							Toast.makeText(getApplicationContext(), "找不到系统相机",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		photoDialogBuilder//取消图片操作
				.setOnBtncancle(new OnBtnCancleClickListner() {
					@Override
					public void onBtnCancle() {
						photoDialogBuilder.hidden();
					}
				});
	}
	
	/**
	 * Adds a pending entry (ret -1) holding the decoded bitmap and refreshes the grid; a null
	 * bitmap adds nothing.
	 */
	private void showPhoto(Bitmap bitmap,String photoPath2) {
		if (bitmap != null) {
			DyPhBean phBean=new DyPhBean();
			phBean.setRet(-1);
			phBean.setPhotoPath(photoPath2);
			phBean.setBitmap(bitmap);
			list.add(phBean);
			adapter.notifyDataSetChanged();//从新布局
		}
	}
	
	/**
	 * The isRecycled check keeps a bitmap that is already freed from being recycled twice.
	 */
	private void clearBitmap(Bitmap bmp){
		if(bmp!=null&&!bmp.isRecycled()){
			bmp.recycle();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode==8&&Activity.RESULT_OK == resultCode) {//相机
			// Decodes the saved photo scaled to the size given by HdcUtil.
			Bitmap bitmap=ImageUtil.getPathBitMap(photoPath,HdcUtil.initPhotoWidth(activity),HdcUtil.initPhotoHeight(activity));
			Toast.makeText(activity, "拍照成功", Toast.LENGTH_SHORT).show();
			if(bitmap==null){
				bitmap=ImageUtil.getPathBitMap(photoPath,HdcUtil.initPhotoWidth(activity),HdcUtil.initPhotoHeight(activity));
			}
			if(bitmap==null){
				return;
			}
			showPhoto(bitmap,photoPath);
		}

		if (requestCode == 7&&Activity.RESULT_OK == resultCode) { //相册
			// A gallery result is ignored, with a toast, unless external storage is mounted.
			if(!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
		         Toast.makeText(getApplicationContext(), "SD卡不可用", Toast.LENGTH_LONG).show();//判断SDCard
		         return;
		     }
			if (data == null)
			{
				return;
			}
			Uri activityUri= data.getData();//uri 是文件的路径
	        // Tries a direct path from the URI first and falls back to resolving it through the
	        // content provider when that is blank.
	        String thePath= ImageUtil.getAbsolutePathFromNoStandardUri(activityUri);
	        String activityLarge;
	        if (StringUtils.isBlank(thePath)) {
	            activityLarge = ImageUtil.getAbsoluteImagePath(activity, activityUri);
	        } else {
	            activityLarge = thePath;
	        }
            // Only files whose extension maps to the "photo" content type are attached; anything
            // else returns silently.
            String contentType = MediaUtils.getContentType(FileUtils.getFileFormat(activityLarge));
            if ("photo".equals(contentType)) {
            	Bitmap bitmap=ImageUtil.getPathBitMap(activityLarge,HdcUtil.initPhotoWidth(activity),HdcUtil.initPhotoHeight(activity));
            	if(bitmap==null){
            		// If full decoding fails, a thumbnail found by file name is tried instead.
            		bitmap=ImageUtil.loadImgThumbnail(activity, FileUtils.getFileName(activityLarge), 3);
            	}if(bitmap==null){
            		return;
            	}
            	photoPath=activityLarge;
            	showPhoto(bitmap,photoPath);
            }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 取消
	 * 
	 * @param v
	 */
	public void onClickCancle(View v) {
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(et_pubContent.getWindowToken(), 0); // 强制关闭键盘		
	   }
		activity.finish();
	}

	/**
	 * 发送
	 */
	public void onClickSubmit() {
		dialog = LoadingDialogUtil.createLoadingDialog(activity,"发布中", true);
		dialog.show();
		// Created on the UI thread, so list and adapter changes happen there. what 1: success,
		// "id,url" in photoPath and local path in filePath. what 0: failure, local path in
		// photoPath. what 2: no photos.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					String path = msg.getData().getString("photoPath");
					String filePath = msg.getData().getString("filePath");
					buffer.append(path+";");
					photoUpList.add(filePath);
					for (DyPhBean phBean : list) {
						if(filePath.equals(phBean.getPhotoPath())){
							phBean.setRet(1);
							adapter.notifyDataSetChanged();//从新布局
							break;
						}
					}
				}else if (msg.what == 0) {
					// Dismissing on failure lets the user resubmit; only the failed photo is
					// uploaded again, because the others are already in photoUpList.
					dialog.dismiss();
					String path = msg.getData().getString("photoPath");
					for (DyPhBean phBean : list) {
						if(path.equals(phBean.getPhotoPath())){
							phBean.setRet(0);
							adapter.notifyDataSetChanged();//从新布局
							break;
						}
					}
				}else if(msg.what==2){
					photoCallBack();
				}
				
				// Publishes once the uploaded count equals the photo count. For example, with 3
				// photos the third success gives 3 == 4-1. A failure adds nothing, so publishing
				// waits for a later submit.
				if(msg.what!=2&&photoUpList.size()==list.size()-1){
					photoCallBack();
				}
			};
		};
		
		// The thread only starts uploads; each photoUpLoad call posts and returns, and results
		// come back later through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A size above 1 means at least one photo besides the camera cell.
				if (adapter.getPicList().size() > 1) {
					for (DyPhBean phBean : adapter.getPicList()) {
						if(!StringUtils.isNull(phBean.getPhotoPath())){
							if(!photoUpList.contains(phBean.getPhotoPath())){
								photoUpLoad(phBean.getPhotoPath(), handler);
							}
						}
					}
				}else{
					handler.sendEmptyMessage(2);//没有图片
				}
			}
		}).start();
	}
	
	/**
	 * 图片上传完成后发布动态
	 * */
	private void photoCallBack(){
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(et_pubContent.getWindowToken(), 0); // 强制关闭键盘		
		}
		
		// The text passes through HdcUtil.repalceBlank and is sent as "rk".
		String content=HdcUtil.repalceBlank(et_pubContent.getText().toString());
		if(!"".equals(preStr)){
			content=content.replaceAll(preStr, "");
		}
		
		AjaxParams params=ReqParams.getParams(activity);
		params.put("drId", uspf_telphone.getLogonBean().getDriverID());// 司机ID
		params.put("drNm", uspf_telphone.getLogonBean().getDriverName());
		params.put("regN", uspf_telphone.getLogonBean().getRegName());
		params.put("rk", content);
		params.put("lon", lon);// 经度
		params.put("lat", lat);// 纬度
		params.put("loc", address);// 地标
		params.put("isl", String.valueOf(isShow)); // （1 显示，0 隐藏）
		String pic=buffer.toString();
		// Drops the trailing ';' left by the last appended pair.
		if(!"".equals(pic)&&pic.contains(";")){
			pic=pic.substring(0, pic.length()-1);
		}
		params.put("pic", pic);
		if ("com.beldalin.gps.assistant.DriverHelpActivity".equals(retClass)) {// type
																			// :1
																			// 求帮助，2健康。 3路况
			params.put("tp", String.valueOf(pubType));
		} else {
			params.put("tp", "0");
			params.put("mid", String.valueOf(mId));
		}
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrex, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if(dialog!=null){
					dialog.dismiss();
				}
				try {
					JSONObject obj = new JSONObject(t);
					// Status "s": "1" sets RESULT_OK and finishes; "2" shows InvaliDailog; any
					// other value shows the server message "m".
					if ("1".equals(obj.getString("s"))) {// 发表成功
						Intent intent = new Intent();
						intent.setClass(activity, Class.forName(retClass));
						setResult(Activity.RESULT_OK, intent);
						finish();
					} else if("2".equals(obj.getString("s"))){
						InvaliDailog.show(activity);
					} else {
						ToastUtils.show(activity, obj.getString("m"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				if(dialog!=null){
					dialog.dismiss();
				}
				ToastUtils.show(activity, R.string.server_error);
			}
		});
	}

	/**
	 * 照片上传
	 */
	public void photoUpLoad(final String filePath,final Handler handler) {
		// The image is compressed to a stream bounded by 600x800. If that yields null, the request
		// is still posted without "picStream".
		AjaxParams photoParams = new AjaxParams();// 图片
		photoParams.put("userID", "0");
		photoParams.put("userType", "0");
		photoParams.put("photoType", String.valueOf(101));
		InputStream in=ImageUtil.getCmpImg2Stream(filePath,600.0F,800.0F);
		if(in!=null){
			photoParams.put("picStream", in);
		}
		
		FinalHttp fh = new FinalHttp();
		fh.post(urlPhoto, photoParams, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject obj = new JSONObject(t);
					// A "status" of "1" carries photoID and imgurl, which are joined as "id,url"
					// for the buffer.
					if ("1".equals(obj.getString("status"))) {
						String photoId = obj.getString("photoID");
						String picUrl=obj.getString("imgurl");
						sendMessage(1,handler,photoId+","+picUrl,filePath);
					} else {
						sendMessage(0,handler,filePath);
					}
				} catch (JSONException e) {
					sendMessage(0,handler,filePath);
					e.printStackTrace();
					Log.i("msg", e.getMessage());
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				sendMessage(0,handler,filePath);
			}
		});
	}
	
	/**
	 * Used for failures: the local path goes under "photoPath" and filePath stays null, matching
	 * what the what-0 branch reads.
	 */
	private void sendMessage(int what,Handler handler,String arg){
		sendMessage(what, handler, arg, null);
	}

	/**
	 * The same, with the local file path under "filePath".
	 */
	private void sendMessage(int what,Handler handler,String arg,String filePath){
		Message msg = handler.obtainMessage();
		Bundle bundle=new Bundle();
		bundle.putString("photoPath", arg);
		bundle.putString("filePath", filePath);
		msg.setData(bundle);
		msg.what = what;
		handler.sendMessage(msg);
	}
	
	/**
	 * Renders the shared list. Position 0 is the camera tile that opens the photo dialog. Every
	 * other position shows a photo with its upload status and a delete control.
	 */
	class GridAdapter extends BaseAdapter{
		private Activity context;
		private List<DyPhBean> picList;
		private FrameLayout.LayoutParams params;
		private int cl,w;
		
		public GridAdapter(Activity activity,List<DyPhBean> picList){
			this.context=activity;
			this.picList=picList;
			cl = (int) context.getResources().getDimension(R.dimen.dim_10);
			// Three tiles per row with four gaps; for example, a 1080px width and a 30px gap give
			// (1080-120)/3 = 320px.
			w = (HdcUtil.getWidthPixels(context) - cl * 4)/3;
			params = new FrameLayout.LayoutParams(w, w);
		}
		
		@Override
		public int getCount() {
			return picList.size();
		}

		@Override
		public Object getItem(int position) {
			return picList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			LayoutInflater inflater = LayoutInflater.from(context);
			if(position == 0){
				view = inflater.inflate(R.layout.takephotomodel, null);
				FrameLayout modle_Frame = (FrameLayout) view
						.findViewById(R.id.modle_Frame);
				modle_Frame.setLayoutParams(new LinearLayout.LayoutParams(w , w ));
				modle_Frame.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						photoDialogBuilder.show();
					}
				});
			}else{
				if(view == null){
					view = inflater.inflate(R.layout.driver_pub_img, null);
				}
				final int pos=position;
				final ImageView imgview = (ImageView)view.findViewById(R.id.imgview);
				final ImageView img_delete = (ImageView)view.findViewById(R.id.img_delete);
				TextView tv_upfail = (TextView)view.findViewById(R.id.tv_upfail);
				img_delete.setVisibility(View.VISIBLE);
				tv_upfail.setVisibility(View.VISIBLE);
				// ret 0 shows red "failed" text with a clickable delete; 1 shows the success icon
				// and disables delete; -1 (pending) shows no text.
				int ret=picList.get(position).getRet();
				if(ret==0){//上传失败
					img_delete.setImageResource(R.drawable.driver_del_img);
					img_delete.setClickable(true);
					tv_upfail.setText("上传失败");
					tv_upfail.setTextColor(context.getResources().getColor(R.color.red_text));
				}else if(ret==1){//上传成功
					img_delete.setImageResource(R.drawable.icon_sus);
					img_delete.setClickable(false);
					tv_upfail.setText("上传成功");
					tv_upfail.setTextColor(context.getResources().getColor(R.color.white));
				}else{
					tv_upfail.setText("");
				}
				// Captured so the delete confirmation can recycle this exact bitmap.
				final Bitmap bmp=picList.get(pos).getBitmap();
				if(bmp!=null){
					imgview.setImageBitmap(bmp);
					imgview.setLayoutParams(params);
					imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				img_delete.setOnClickListener(new OnClickListener() {//删除图片
					@Override
					public void onClick(View v) {
						AlertDialogBuilder builder=new AlertDialogBuilder(activity, "删除照片", "删除照片");
						builder.setCancleAble(true);
						builder.setOnSubmitClickListener(new OnSubmitClickListener() {
							@Override
							public void onSubmitClick() {
								// Removes by the position captured at bind time. Because picList
								// is the activity's list, this also lowers the count used to
								// detect upload completion.
								clearBitmap(bmp);
								picList.remove(pos);
								adapter.notifyDataSetChanged();
							}
						});
						builder.show();
					}
				});
			}
			return view;
		}

		public List<DyPhBean> getPicList() {
			return picList;
		}

		public void setPicList(List<DyPhBean> picList) {
			this.picList = picList;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registered in onStart and unregistered in onStop, so a location result sent while the
		// activity is stopped is not received.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.gps.location");
		receiver = new MyBroadcast();
		receiver.setBroadReceiver(new OnBroadReceiver() {
			@Override
			public void onReceiver(Context context, Intent intent) {
				dealReceiver(intent);
			}
		});
		activity.registerReceiver(receiver, filter);
	}
	@Override
	protected void onStop() {
		super.onStop();
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PublishDynamicActivity");
		MobclickAgent.onResume(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PublishDynamicActivity");
		MobclickAgent.onPause(activity);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees every photo bitmap; the camera cell has none, and clearBitmap accepts null.
		for (DyPhBean phBean : list) {
			clearBitmap(phBean.getBitmap());
		}
		ActivityManager.getScreenManager().popActivity(activity);
	}
	
	private void dealReceiver(Intent intent) {
		if ("com.beldalin.gps.location".equals(intent.getAction())) {
			// The address arrives under the extra key "adress".
			lon = intent.getExtras().getString("lon");
			lat = intent.getExtras().getString("lat");
			address = intent.getExtras().getString("adress");
			loc_progressBar.setVisibility(View.GONE);
			img_loc.setVisibility(View.VISIBLE);
			tv_publocaiton.setText(address);
			// Only pubType 2 gets the hide/show link. It flips isShow and swaps the address text
			// for a hidden-location string.
			if (2 == pubType) {
				tv_hideloc.setVisibility(View.VISIBLE);
				tv_hideloc.setText("隐藏位置");
				tv_hideloc.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (img_loc.getVisibility() == View.VISIBLE) {
							tv_hideloc.setText("显示位置");
							isShow = 0;
							img_loc.setVisibility(View.GONE);
							tv_publocaiton.setText(activity.getResources().getString(R.string.str_hideloc));
						} else {
							tv_hideloc.setText("隐藏位置");
							isShow = 1;
							img_loc.setVisibility(View.VISIBLE);
							tv_publocaiton.setText(address);
						}
					}
				});
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			activity.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
