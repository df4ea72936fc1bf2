/*
 * Shows one home-page activity that is passed in as a parcelable argument. A default layout is
 * shown first and is swapped for the activity picture once that picture exists in the shared
 * "Active" cache directory. If the picture is missing, it is downloaded first. A tap on the
 * activity area opens a screen chosen by the bean's type. onDestroyView recycles the decoded
 * bitmap.
 */
package com.beldalin.gps.grad.active;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.GradActiveBean;
import com.beldalin.gps.logon.UserApproveActivity;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.person.wallet.RedEvnActivity;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.StringUtils;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 首页活动Fragment
 */
public class GradActiveFragment extends Fragment {
	
	// 默认图
	private LinearLayout layDefault;
	// 活动图
	private ImageView imgActive;
	// 活动Bitmap
	private Bitmap bitmap;
	// 点击事件
	private FrameLayout layActive;
	
	/**
	 * Taken from getActivity when the view is created, and used for preferences, paths and
	 * intents.
	 */
	private Activity mContext;
	
	private GradActiveBean bean;
	
	private UserSharedPreferences uspf;
	/**
	 * Preferences stored under the user's phone number; the click handler reads the login token
	 * from here.
	 */
	private UserSharedPreferences uspf_telphone;
	
	private LinearLayout lay_active_infor;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mContext = getActivity();
		
		// Inflated with a null parent, so layout parameters from the container are not applied to
		// the root view.
		View rootView = inflater.inflate(R.layout.fragment_dynamic_active, null);
		
		layDefault = (LinearLayout) rootView.findViewById(R.id.lay_default);
		layActive = (FrameLayout) rootView.findViewById(R.id.lay_active);
		lay_active_infor = (LinearLayout) rootView.findViewById(R.id.lay_active_infor);
		lay_active_infor.setVisibility(View.GONE);
		imgActive = (ImageView) rootView.findViewById(R.id.img_active);
		uspf = new UserSharedPreferences(mContext);
		// uspf must exist first, because its stored phone number names this second store.
		uspf_telphone = new UserSharedPreferences(mContext, uspf.getPhoneNum());
		init();
		
		return rootView;
	}
	
	private void init(){
		
		// Needs arguments to be set, and the key must match the caller's exact spelling "acitve";
		// a null bean leaves the layout as inflated.
		bean = getArguments().getParcelable("acitve");
		
		if(bean != null){
			
			// The default layout stays visible until a picture has been decoded.
			layDefault.setVisibility(View.VISIBLE);
			imgActive.setVisibility(View.GONE);
			
			String dir = FileUtils.getCachePath(mContext) + File.separator + "Active";
			File dirFile = new File(dir);
			if(!dirFile.exists()){
				dirFile.mkdirs();
			}
			
			// With an empty picture URL the default layout is kept and no download starts.
			if(!StringUtils.isNull(bean.getPicUrl())){
				File file = new File(dir, FileUtils.getFileName(bean.getPicUrl()));
				if(file.exists()){
					// Decoded by ImageUtil with 720 and 350 as its size arguments; the download
					// path uses the same values.
					bitmap = ImageUtil.getPathBitMap(file.getAbsolutePath(), 720, 350);
					imgActive.setImageBitmap(bitmap);
					imgActive.setScaleType(ImageView.ScaleType.FIT_XY);
					layDefault.setVisibility(View.GONE);
					imgActive.setVisibility(View.VISIBLE);
				}else{
					downLoad(bean.getPicUrl(), dir);
				}
			}
			
		}

		// The listener is attached even when bean is null; the handler then returns at once.
		layActive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(bean == null){
					return;
				}
				
				// Only the types "ny", "aut", "vrb" and "act" open a screen; any other type
				// ignores the tap.
				if("ny".equals(bean.getType())){
					
					Intent intent = new Intent();
					intent.setClass(mContext, RedEvnActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
					
				}else if("aut".equals(bean.getType())){
					
					Intent intent = new Intent();
					intent.setClass(mContext, UserApproveActivity.class);
					intent.putExtra("isModify", false);
					startActivity(intent);
					
				}else if("vrb".equals(bean.getType())){
					
					Intent intent = new Intent();
					intent.setClass(mContext, HdcWalletBrowserActivity.class);
					intent.putExtra("title", "邀请好友");
					// "vrb" uses the friend URL from the default preferences, while "act" uses the
					// bean's own URL; both add the login token as the tk query parameter.
					intent.putExtra("webUrl", uspf.getFriendUrl() + "?tk=" 
							+ uspf_telphone.getLogonBean().getToken());
					startActivity(intent);
					
				}else if("act".equals(bean.getType())){
					
					Intent intent = new Intent();
					intent.setClass(mContext, HdcWalletBrowserActivity.class);
					intent.putExtra("title", "返回");
					intent.putExtra("webUrl", bean.getWebUrl() + "?tk=" 
							+ uspf_telphone.getLogonBean().getToken());
					startActivity(intent);
					
				}
			}
		});
		
	}

	/**
	 * 下载活动图
	 * @param url
	 * @param dir
	 */
	private void downLoad(String url, String dir){
		
		// The file name uses the same FileUtils rule as GetGradActiveData, so both share cached
		// pictures.
		String fileName = FileUtils.getFileName(url);
		FinalHttp fh = new FinalHttp();
		fh.download(url, dir + File.separator + fileName, new AjaxCallBack<File>() {
			@Override
			public void onSuccess(File t) {
				super.onSuccess(t);
				
				// The download can finish after the view is destroyed; returning here avoids
				// decoding a bitmap that onDestroyView would never recycle.
				if(getView() == null){
					return;
				}
				
				bitmap = ImageUtil.getPathBitMap(t.getAbsolutePath(), 720, 350);
				imgActive.setImageBitmap(bitmap);
				imgActive.setScaleType(ImageView.ScaleType.FIT_XY);
				layDefault.setVisibility(View.GONE);
				imgActive.setVisibility(View.VISIBLE);
				
			}
			
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// The partial file is deleted, so the next init does not take it for a cached
				// picture.
				new File(dir, fileName).delete();
			}
		});
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Setting the field to null after recycle stops a second recycle and any later use of the
		// freed bitmap.
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
		
	}
	
}
