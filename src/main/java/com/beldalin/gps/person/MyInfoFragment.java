/*
 * Runs the personal-center tab. It fills the header from the cached login record of the signed-in
 * phone number, then asks the presenter for fresh profile data. That data restyles the VIP badges,
 * is written back to the cached record and to Hawk, and picks one prompt for the yellow banner:
 * re-review, face liveness, WeChat binding or following the official account. Row clicks open
 * other screens, and an avatar change runs camera or album, then crop, then a two-step upload.
 * Broadcasts, EventBus WeChat-login events and activity results feed back into the same refresh
 * path. Setup runs through initAllViews, setListeners and initData, and onDestroy and onDetach
 * undo the receiver, EventBus, face SDK and presenter attachments.
 */
package com.beldalin.gps.person;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.active.BalanceWalletActivity;
import com.beldalin.gps.active.E6OilActivity;
import com.beldalin.gps.active.E6OilCheckActivity;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bdface.FaceLivenessExpActivity;
import com.beldalin.gps.bdface.FaceSdkHelper;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.PersonDataBean;
import com.beldalin.gps.dialog.TakePhotoDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.guide.LookGuideActivity;
import com.beldalin.gps.guide.NoviceGuideActivity;
import com.beldalin.gps.guide.NoviceGuideModel;
import com.beldalin.gps.jpush.ReceiverDelegate;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.mainnew.ChooseCarActivity;
import com.beldalin.gps.mainnew.FenxiangH5Activity;
import com.beldalin.gps.mainnew.GuanzhuActivity;
import com.beldalin.gps.mainnew.NewMybillListActivity;
import com.beldalin.gps.motocade.AttenCorpActivity;
import com.beldalin.gps.mvp.base.BaseFragment;
import com.beldalin.gps.person.headphoto.ImageCropActivity;
import com.beldalin.gps.person.myinfo.MyInfoContract;
import com.beldalin.gps.person.myinfo.MyInfoPresenter;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.GlideImageLoader;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.ProviderAuthority;
import com.beldalin.gps.util.SDCardCache;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringBeans;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WebLauncher;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.view.CircleImageView;
import com.beldalin.gps.wxapi.util.Constants;
import com.google.gson.JsonObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 个人中心
 */
public class MyInfoFragment extends BaseFragment implements MyInfoContract.IMyInfoView, View.OnClickListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

  /**
   * Sent as the "from" extra to the liveness screen so it can tell it was opened from this page.
   */
  public static final String FROM = "MyInfoFragment";
  /**
   * Activity request code for the album picker. Its result is matched in onActivityResult and goes
   * through the same crop step as a camera photo.
   */
  public static final int GET_SINGLE_GRID_PHOTO = 1005;
  /**
   * Created and attached in initPresenter and detached in onDetach. getPersonalData calls it, and
   * it answers through onSuccess and onFailure.
   */
  private MyInfoPresenter myInfoPresenter;
  private Activity mActivity;
  /**
   * Set by photo() just before the camera starts. It is read again when request code 1 returns, so
   * the crop screen gets the file the camera wrote into.
   */
  private String photoPath;
  /**
   * All three permissions are checked and requested as one group by checkCameraPermission. The
   * avatar and liveness flows go ahead only when every one of them is held.
   */
  private String[] permissions = new String[]{Manifest.permission.CAMERA,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE};
  /**
   * The VIP category from the last profile fetch. onSuccess maps 0 to 4 to badge text and
   * backgrounds, and any other value leaves those views as they were.
   */
  private int userVipType;
  private TextView tv_proceeding_bill_num;
  /**
   * Request code passed to the presenter's getData. onSuccess and onFailure act only when they get
   * this same code back.
   */
  private static final int INIT_PERSON_DATA = 0;
  /**
   * Used as the permission request code for reading phone state. When that permission is granted,
   * onPermissionsGranted does nothing for this code.
   */
  private static final int PHOTO_REQUEST = 102;
  /**
   * Permission request code for the camera and storage group. Only onPermissionsGranted and
   * onPermissionsDenied read it.
   */
  private static final int REQUEST_PERMISSIONS = 1005;
  /**
   * Activity request code for the liveness screen. Its "validate" extra decides whether the banner
   * moves on to the WeChat prompts or offers liveness again.
   */
  private static final int PERSONAL_FACE_LICENSE = 1007;
  /**
   * Copied from the cached login record's dtp. A value of 2 shows the fleet row and sends the info
   * row to the fleet detail screen.
   */
  private int isChedui = 1;

  private RelativeLayout relative_myCar, relative_yindao, relative_setpermission;

  private LinearLayout layout_supervip;

  private PersonDataBean personDataBean;
  private TextView tv_vipcompt;
  private CircleImageView img_head;
  private RelativeLayout relative_myInfo;
  private ImageView img_head_hint, img_status_vip, img_supervip;
  private RelativeLayout relative_icon, relative_vip;

  /**
   * uspf_telphone is opened under the phone number read from userPrefs, so it holds the
   * per-account login record used all through this class.
   */
  private UserSharedPreferences userPrefs, uspf_telphone;

  private LinearLayout lay_yellowtoast;
  private TextView tv_rmsg, tv_bindorguanzhu;
  private TextView etms_hdc_part, about_hdcoretms;
  /**
   * promptMessage holds the server's rmsg text that whichever banner prompt is chosen shows.
   * nickname is passed on to the settings screen.
   */
  private String promptMessage, nickname;

  /**
   * Loading dialog held open while the WeChat bind request is in flight and dismissed in both of
   * its callbacks.
   */
  private Dialog dialog1;

  /**
   * WeChat API handle created in initAllViews. It is used for the install and version checks and
   * to send the auth request.
   */
  IWXAPI wxapi;
  private TextView tv_hasNewVerson, tv_versonName;
  private ReceiverDelegate receiver;
  private TextView the_phonenum;
  /**
   * Activity request code for the guide screen that showGuide opens. Its result is handled only
   * when the result code is 2.
   */
  private static int REQUEST_CODE = 900;
  /**
   * Both start from the stored guide-shown flag. isFinishYinDao is recomputed after each guide
   * result, while showDialog keeps its start value, so the completion popup appears only when the
   * guide was not already finished at load.
   */
  private boolean isFinishYinDao = false;
  private boolean showDialog = false;
  private ResultPopupWindow mPopupWindow;
  private String isdeposit;
  private String profit;
  private String headUrl;
  /**
   * Working copy of the stored guide entries. The index returned by the guide screen points into
   * this list, and the list is saved back after each update.
   */
  private ArrayList<NoviceGuideModel> mList;
  private RelativeLayout relative_sharemoney;
  private String isvip;
  private String surpervip;
  private String surpervipno;
  /**
   * Hold "0" or "1" as text, copied from the profile's bwx and gwx values. They decide the banner
   * prompts and are passed to the settings screen, and they stay null until the first successful
   * fetch.
   */
  private String bindWxState;
  private String guanzhuWxState;
  private ImageView img_auth_state;
  /**
   * Permission-settings dialog, built once on the first permanent camera denial and shown again on
   * later ones.
   */
  private MessageDialog dialog2;
  private TextView tv_myWallet;
  private TextView tv_myBill;
  private TextView tv_myInfo;
  private TextView tv_myOil;
  private TextView tv_setting;
  private RelativeLayout relative_tools;
  private RelativeLayout relative_myCorporation;
  private RelativeLayout relative_contactServiceCenter;
  private RelativeLayout relative_about;
  private RelativeLayout relative_myException;
  private TextView tv_user_vip_typre;

  private TextView tv_welcome_info;

  /**
   * Kept so initAllViews and onDestroy can unregister it. It is registered on the host activity,
   * not on the fragment.
   */
  private BroadcastReceiver wxRefreshReceiver;

  @Override
  public void initAllViews(Bundle foundViews) {
    // Sets the status bar style for this page's window. onHiddenChanged sets it again each time
    // the tab comes back.
    StatusBarUtil.instance.setStatusBarStyle(getActivity().getWindow(), false);

    mActivity = getActivity();
    userPrefs = new UserSharedPreferences(mActivity);
    // Must follow the userPrefs line, because the account store is keyed by the phone number that
    // userPrefs holds.
    uspf_telphone = new UserSharedPreferences(mActivity, userPrefs.getPhoneNum());
    dialog1 = DialogUtil.createLoadingDialog(mActivity, "正在绑定微信，请稍后...", false);
    wxapi = WXAPIFactory.createWXAPI(mActivity, Constants.appId, true);
    // If views are built again while a receiver is still registered, the old one is removed first
    // so only one stays registered with the activity.
    if (wxRefreshReceiver != null) {
      mActivity.unregisterReceiver(wxRefreshReceiver);
    }
    getActivity().registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // When WeChat broadcasts its refresh action, the app id is registered again with the API
        // handle.
        wxapi.registerApp(Constants.appId);
      }
    }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    relative_myInfo = (RelativeLayout) mRootView.findViewById(R.id.relative_myInfo);
    layout_supervip = mRootView.findViewById(R.id.layout_supervip);
    tv_vipcompt = (TextView) mRootView.findViewById(R.id.tv_vipcompt);
    tv_myOil = mRootView.findViewById(R.id.tv_myOil);
    tv_myInfo = mRootView.findViewById(R.id.tv_myInfo);
    tv_myWallet = mRootView.findViewById(R.id.tv_myWallet);
    tv_myBill = mRootView.findViewById(R.id.tv_myBill);
    tv_setting = mRootView.findViewById(R.id.tv_setting);
    relative_tools = mRootView.findViewById(R.id.relative_tools);
    relative_myCorporation = mRootView.findViewById(R.id.relative_myCorporation);
    relative_contactServiceCenter = mRootView.findViewById(R.id.relative_contactServiceCenter);
    relative_about =  mRootView.findViewById(R.id.relative_about);
    relative_myException =  mRootView.findViewById(R.id.relative_myException);
    relative_myCar = (RelativeLayout) mRootView.findViewById(R.id.relative_myCar);
    relative_yindao = (RelativeLayout) mRootView.findViewById(R.id.relative_yindao);
    relative_setpermission = (RelativeLayout) mRootView.findViewById(R.id.relative_setpermission);
    img_status_vip = (ImageView) mRootView.findViewById(R.id.img_status_vip);
    img_supervip = mRootView.findViewById(R.id.img_supervip);
    tv_welcome_info = mRootView.findViewById(R.id.tv_welcome_info);
    relative_icon = (RelativeLayout) mRootView.findViewById(R.id.relative_icon);
    img_head_hint = (ImageView) mRootView.findViewById(R.id.img_head_hint);
    img_head = (CircleImageView) mRootView.findViewById(R.id.img_head);
    img_auth_state = (ImageView) mRootView.findViewById(R.id.img_auth_state);
    tv_user_vip_typre = mRootView.findViewById(R.id.tv_user_vip_typre);
    tv_proceeding_bill_num = mRootView.findViewById(R.id.tv_proceeding_bill_num);
    relative_vip = (RelativeLayout) mRootView.findViewById(R.id.relative_vip);
    tv_hasNewVerson = (TextView) mRootView.findViewById(R.id.tv_hasNewVerson);
    tv_versonName = (TextView) mRootView.findViewById(R.id.tv_versonName);
    etms_hdc_part = (TextView) mRootView.findViewById(R.id.etms_hdc_part);
    the_phonenum = (TextView) mRootView.findViewById(R.id.the_phonenum);
    about_hdcoretms = (TextView) mRootView.findViewById(R.id.about_hdcoretms);
    relative_sharemoney = (RelativeLayout) mRootView.findViewById(R.id.relative_sharemoney);
    // Shared status 0 or 1 picks the row labels. Any other value leaves the labels from the
    // layout.
    if (userPrefs.getSharedStatus() == 0) {
      etms_hdc_part.setText("企业通讯录");
      about_hdcoretms.setText("关于" + AppUtils.getAppNameForType(userPrefs.getSharedStatus()));
    } else if (userPrefs.getSharedStatus() == 1) {
      etms_hdc_part.setText("合作公司");
      about_hdcoretms.setText("关于e-TMS");
    }
    lay_yellowtoast = (LinearLayout) mRootView.findViewById(R.id.lay_yellowtoast);
    tv_rmsg = (TextView) mRootView.findViewById(R.id.tv_rmsg);
    tv_bindorguanzhu = (TextView) mRootView.findViewById(R.id.tv_bindorguanzhu);
  }

  @Override
  public void setListeners() {
    // All listeners point to this fragment, and onClick routes each tap by view id.
    tv_myOil.setOnClickListener(this);
    tv_myInfo.setOnClickListener(this);
    relative_myInfo.setOnClickListener(this);
    tv_myWallet.setOnClickListener(this);
    tv_myBill.setOnClickListener(this);
    relative_tools.setOnClickListener(this);
    tv_setting.setOnClickListener(this);
    relative_myCorporation.setOnClickListener(this);
    relative_contactServiceCenter.setOnClickListener(this);
    relative_icon.setOnClickListener(this);
    relative_about.setOnClickListener(this);
    relative_myException.setOnClickListener(this);
    relative_myCar.setOnClickListener(this);
    relative_yindao.setOnClickListener(this);
    relative_setpermission.setOnClickListener(this);
    img_status_vip.setOnClickListener(this);
    relative_vip.setOnClickListener(this);
    relative_sharemoney.setOnClickListener(this);
  }

  @Override
  public void initData() {
    // Must be created before showGuide, which fills it, and before any guide result tries to index
    // into it.
    mList = new ArrayList<>();

    // Needed for onEventMainThread to get WeChat login events. onDestroy unregisters it.
    EventBus.getDefault().register(this);
    // Paired with release2 in onDestroy. showFace's click initializes the SDK again before each
    // liveness run.
    FaceSdkHelper.initialize2(PubParamsApplication.getAppContext());
    registerBoradcastReceiver();
    // Asks for the phone-state permission only when it is missing, so later visits do not ask
    // again once it is granted.
    checkTelPhoneState();
    showGuide();
  }

  /* 显示新手指引 */
  private void showGuide() {
    // Opens a fresh preference store and reads the guide flag and the stored entry list. When the
    // third entry is unread, the guide screen opens at index 2; for example, with five entries
    // where entry 2 is unread, LookGuideActivity starts with index 2 under REQUEST_CODE.
    userPrefs = new UserSharedPreferences(getActivity());
    isFinishYinDao = userPrefs.isGuideShown();
    showDialog = userPrefs.isGuideShown();
    ArrayList<NoviceGuideModel> tempList = (ArrayList<NoviceGuideModel>) userPrefs.getGuideList();
    // With no stored list, mList stays empty and no guide screen opens.
    if (tempList == null || tempList.size() == 0) {

    } else {
      mList.clear();
      mList.addAll(tempList);
      //判断修改新手指引状态
      if (mList != null && mList.size() >= 3) {
        NoviceGuideModel model = mList.get(2);
        if (model != null && !model.isIsread()) {
          Intent intent = new Intent(getActivity(), LookGuideActivity.class);
          intent.putExtra("index", 2);
          startActivityForResult(intent, REQUEST_CODE);
        }
      }
    }
  }

  /* 获取个人资料页面个人头像状态对应的图标 */
  private void getAuthStatePic(){
    // Maps the cached audit status text to an icon: "1" verified, "0" under review, "2" and "3"
    // failed, and "-1", null or anything else unverified. It always ends by starting a network
    // profile fetch, so every icon refresh also refreshes the profile.
    Log.e("TANGJIAN", "MyInfoFragment getAuthStatePic");
    String s = uspf_telphone.getLogonBean().getAuditStatus();
    if ("1".equals(s)) {
      img_auth_state.setImageResource(R.mipmap.yirenzheng);
    }else if("-1".equals(s)){
      img_auth_state.setImageResource(R.mipmap.weirenzheng);
    }else if("2".equals(s)){
      img_auth_state.setImageResource(R.mipmap.shenheshibai);
    }else if("0".equals(s)){
      img_auth_state.setImageResource(R.mipmap.shenhezhong);
    }else if("3".equals(s)){
      LogonBean bean = uspf_telphone.getLogonBean();
      uspf_telphone.setLogonBean(bean);
      img_auth_state.setImageResource(R.mipmap.shenheshibai);
    }else {
      img_auth_state.setImageResource(R.mipmap.weirenzheng);
    }
    getPersonalData();
  }

  /* 检测拨打电话权限 */
  private void checkTelPhoneState() {
    // Checks the runtime permission to read phone state through EasyPermissions. The request, if
    // needed, comes back under PHOTO_REQUEST.
    String[] perms = {Manifest.permission.READ_PHONE_STATE};
    if (!pub.devrel.easypermissions.EasyPermissions.hasPermissions(mActivity, perms)) {
      pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
              "我们的app需要以下相关权限", PHOTO_REQUEST, perms);
    }
  }

  /* 检测相机权限 */
  private boolean checkCameraPermission() {
    // Returns true only when all three permissions are already held. Otherwise it starts the
    // request and returns false, so the caller does nothing and the user has to tap again after
    // granting.
    if (!pub.devrel.easypermissions.EasyPermissions.hasPermissions(getActivity(), permissions)) {
      pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
              "使用相机需要以下权限！", REQUEST_PERMISSIONS, permissions);
      return false;
    }
    return true;
  }

  /************************
   * 监听绑定微信以及登陆（前提注册登陆Eventbus）
   *********************/
  public void onEventMainThread(final StringBeans.StringTripleBean event) {
    // The triple carries the action in first, the WeChat auth code or "cancle" in second, and the
    // request state in third. The cancel check runs before the action is looked at, so any cancel
    // shows the unbind toast.
    if ("cancle".equals(event.getSecond())) {
      ToastUtil.showText("取消绑定");
      return;
    }
    if (event.getFirst().equals("com.beldalin.gps.ACTION_WX_LOGIN")) {
      if (!StringUtil.isNullOrEmpty(event.getThird())
              && event.getThird().equals("myinfofragment")) {
        FinalHttp http = new FinalHttp();
        // The auth code is posted along with the common request parameters, and the loading dialog
        // stays up until a callback dismisses it.
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("code", event.getSecond());
        dialog1.show();
        http.post(ApiUrls.bindDriverWeiXinByCodeUrl, params, new AjaxCallBack<String>() {
          @Override
          public void onFailure(Throwable t, String strMsg) {
            super.onFailure(t, strMsg);
            DialogUtil.dismissDialog(dialog1);
            ToastUtil.showText("绑定失败");
          }

          @Override
          public void onSuccess(String response) {
            super.onSuccess(response);
            DialogUtil.dismissDialog(dialog1);
            try {
              JsonObject json = JsonUtils.fromJson(response, JsonObject.class);
              // The server reports success with "s" equal to 1. Any other value, a missing field
              // or a parse error counts as a failed bind.
              if (1 == json.get("s").getAsInt()) {
                ToastUtil.showText("绑定成功");
                // After a successful bind, a follow state of "1" shows the follow button in the
                // banner, and any other follow state hides the banner.
                if ("1".equals(guanzhuWxState)) {
                  lay_yellowtoast.setVisibility(View.VISIBLE);
                  tv_rmsg.setText(promptMessage);
                  // The follow button is shown only when the QQ id configuration is valid, and it
                  // is hidden otherwise.
                  if(AppConfig.INSTANCE.isQqIdValid()){
                    tv_bindorguanzhu.setVisibility(View.VISIBLE);
                  }else {
                    tv_bindorguanzhu.setVisibility(View.GONE);
                  }
                  tv_bindorguanzhu.setText("去关注");
                  tv_bindorguanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      if (!"pro".contains("zj")) {
                        Intent intent = new Intent(mActivity, GuanzhuActivity.class);
                        startActivity(intent);
                      }
                    }
                  });
                } else {
                  lay_yellowtoast.setVisibility(View.GONE);
                }
              } else {
                ToastUtil.showText("绑定失败");
              }
            } catch (Exception e) {
              e.printStackTrace();
              ToastUtil.showText("绑定失败");
            }
          }
        });
      }
    }
  }

  private void getPersonalData(){
    // Offline: posts "NET_STATE_CHANGED" on EventBus and shows a toast, and no request is sent.
    // Online: the presenter fetches under INIT_PERSON_DATA.
    Log.e("TANGJIAN", "MyInfoFragment getPersonalData");
    if (!NetworkUtils.isNetworkAvailable()) {
      EventBus.getDefault().post("NET_STATE_CHANGED");
      ToastUtil.showResId(R.string.net_error);
      return;
    }
    myInfoPresenter.getData(INIT_PERSON_DATA);
  }

  /**
   * 请关注公众号
   */
  private void showGwx() {
    // With no valid QQ id configuration the method returns without touching the banner, so
    // whatever the banner showed before stays.
    if(!AppConfig.INSTANCE.isQqIdValid()){
      return;
    }
    if (!"pro".contains("zj")) {
      lay_yellowtoast.setVisibility(View.VISIBLE);
      // Shows the server prompt with a button that opens the follow screen.
      tv_rmsg.setText(promptMessage);
      tv_bindorguanzhu.setVisibility(View.VISIBLE);
      tv_bindorguanzhu.setText("去关注");
      tv_bindorguanzhu.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(mActivity, GuanzhuActivity.class);
          startActivity(intent);
        }
      });
    }
  }

  /**
   * 活体检测
   */
  private void showFace() {
    // Shows the server prompt with a re-verify button, visible only when the OCR key configuration
    // is valid. A tap checks the camera group permissions, initializes and configures the face
    // SDK, then opens the liveness screen.
    lay_yellowtoast.setVisibility(View.VISIBLE);
    tv_rmsg.setText(promptMessage);
    tv_bindorguanzhu.setVisibility(AppConfig.INSTANCE.isOcrKeyValid()?View.VISIBLE:View.GONE);
    tv_bindorguanzhu.setText("重新认证");
    tv_bindorguanzhu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (checkCameraPermission()) {
          FaceSdkHelper.initialize2(PubParamsApplication.getAppContext());
          FaceSdkHelper.applyFaceConfig();
          Intent intent = new Intent(mActivity, FaceLivenessExpActivity.class);
          //标志从个人中心页面跳转到活体检测页面
          intent.putExtra("from", FROM);
          // The result comes back in onActivityResult under PERSONAL_FACE_LICENSE.
          startActivityForResult(intent, PERSONAL_FACE_LICENSE);
        }
      }
    });
  }

  /**
   * 绑定微信
   */
  private void showBindWeChat(){
    // With no valid WeChat id configuration the banner is hidden instead of offering binding.
    if(!AppConfig.INSTANCE.isWxIdValid()){
      lay_yellowtoast.setVisibility(View.GONE);
      return;
    }
    if (!"pro".contains("zj")) {
      lay_yellowtoast.setVisibility(View.VISIBLE);
      tv_rmsg.setText(promptMessage);
      tv_bindorguanzhu.setVisibility(View.VISIBLE);
      tv_bindorguanzhu.setText("绑定");
      tv_bindorguanzhu.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The tap is refused with a toast when WeChat is not installed or its supported API
          // level is below the fixed minimum in the next check.
          if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showText("未安装微信，请安装后再试");
            return;
          }

          if (wxapi.getWXAppSupportAPI() < 570425345) {
            ToastUtil.showText("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
            return;
          }
          // Sends an auth request with the user-info scope and the "myinfofragment" state.
          // WeChat's answer comes back through EventBus into onEventMainThread.
          final SendAuth.Req req = new SendAuth.Req();
          req.scope = "snsapi_userinfo";
          req.state = "myinfofragment";
          wxapi.sendReq(req);
        }
      });
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The tools row is hidden each time the fragment resumes, whatever happened before.
    relative_tools.setVisibility(View.GONE);
  }

  private boolean isHidden = false;

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    Log.e("TANGJIAN", "MyInfoFragment onHiddenChanged hidden:" + hidden);
    // On becoming visible again, the tab restores its status bar style and runs a full refresh
    // through getData.
    isHidden = hidden;
    if (!isHidden){
      StatusBarUtil.instance.setStatusBarStyle(getActivity().getWindow(), false);
      getData();
    }
  }

  @Override
  protected void getData() {
    // Reads only the cached login record: it sets the fleet row, greeting, avatar and version
    // badge, then calls getAuthStatePic, which goes on to the network fetch. Broadcast refreshes
    // and tab switches reuse this chain.
    hideLoading();
    Log.e("TANGJIAN", "MyInfoFragment getData");
    LogonBean lgBean = uspf_telphone.getLogonBean();
    isChedui = uspf_telphone.getLogonBean().getDtp();
    // dtp 2 shows the fleet row, and every other value hides it.
    if (isChedui == 2) {
      relative_myCar.setVisibility(View.VISIBLE);
    } else {
      relative_myCar.setVisibility(View.GONE);
    }

    String welcome_info;
    GregorianCalendar ca = new GregorianCalendar();
    // Picks a greeting by hour of day, covering 0 to 23 with no gaps. For example, 6 gives early
    // morning, 12 gives noon, 18 gives afternoon and 19 gives evening.
    int time = ca.get(GregorianCalendar.HOUR_OF_DAY);
    LogonBean bean = uspf_telphone.getLogonBean();
    if (time >= 0 && time < 7) {
      welcome_info = "凌晨好，";
      tv_welcome_info.setText(welcome_info + bean.getDriverName());
    } else if (time >= 7 && time < 12) {
      welcome_info = "上午好，";
      tv_welcome_info.setText(welcome_info + bean.getDriverName());
    } else if (time == 12) {
      welcome_info = "中午好，";
      tv_welcome_info.setText(welcome_info + bean.getDriverName());
    } else if (time >= 13 && time < 19) {
      welcome_info = "下午好，";
      tv_welcome_info.setText(welcome_info + bean.getDriverName());
    } else if (time >= 19 && time < 24) {
      welcome_info = "晚上好，";
      tv_welcome_info.setText(welcome_info + bean.getDriverName());
    }
    headUrl = bean.getHeadUrl();
    // A blank cached head URL shows the hint overlay. Otherwise the image loads with default_head
    // as both placeholder and failure image, with disk and memory caching on.
    if (!StringUtil.isBlank(headUrl)) {
      BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
      bitmapUtils.configDefaultLoadFailedImage(R.mipmap.default_head)
              .configDefaultLoadingImage(R.mipmap.default_head)
              .configDiskCacheEnabled(true).configMemoryCacheEnabled(true);
      bitmapUtils.display(img_head, headUrl);
      img_head_hint.setVisibility(View.GONE);
    } else {
      img_head_hint.setVisibility(View.VISIBLE);
    }
    tv_versonName.setText("V" + AppUtils.getVersionName(mActivity));
    // Shows the new-version badge only when the stored new version code is higher than the
    // installed one.
    if (userPrefs.getNewVersionCode() > AppUtils.getVersionCode()) {
      // 有新版本
      tv_hasNewVerson.setVisibility(View.VISIBLE);
    } else {
      tv_hasNewVerson.setVisibility(View.GONE);
    }
    getAuthStatePic();
  }


  @Override
  protected void initPresenter() {
    // The presenter is attached to this view here and detached in onDetach.
    myInfoPresenter = new MyInfoPresenter();
    myInfoPresenter.attachView(this);
  }

  private void registerBoradcastReceiver() {
    // Listens for seven actions. Four of them run a full getData refresh, user_data_change
    // refreshes the audit icon and then fetches the profile, CHANGER_HEADER reloads the avatar
    // from the cached record, and ACTION_HAS_NEW_VERSION shows the badge.
    android.content.IntentFilter actionFilter = new android.content.IntentFilter();
    actionFilter.addAction("com.beldalin.gps.user_data_change");
    actionFilter.addAction("com.beldalin.gps.audsChanged");
    actionFilter.addAction("com.beldalin.gps.NEW_GRADPRICE");
    actionFilter.addAction("com.beldalin.gps.CHANGER_HEADER");
    actionFilter.addAction("com.beldalin.gps.ORDER_REFRESH");
    actionFilter.addAction("com.beldalin.gps.ACTION_HAS_NEW_VERSION");
    actionFilter.addAction("NEW_BILL_NUM");
    receiver = new ReceiverDelegate();
    receiver.setReceiveCallback(new ReceiverDelegate.ReceiveCallback() {
      @Override
      public void onReceiver(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.beldalin.gps.audsChanged".equals(action)) {
          getData();
        } else if ("com.beldalin.gps.NEW_GRADPRICE".equals(action)) {
          getData();
        } else if ("NEW_BILL_NUM".equals(action)) {
          getData();
        } else if ("com.beldalin.gps.ORDER_REFRESH".equals(action)) {
          getData();
        } else if ("com.beldalin.gps.user_data_change"
                .equals(action)) {
          getAuthStatePic();
        } else if ("com.beldalin.gps.CHANGER_HEADER"
                .equals(action)) {
          // The avatar is reloaded only when the cached head URL is not blank, and a blank URL
          // leaves the current image and hint as they are.
          headUrl = uspf_telphone.getLogonBean().getHeadUrl();
          if (!StringUtil.isBlank(headUrl)) {
            BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.default_head)
                    .configDefaultLoadingImage(R.mipmap.default_head)
                    .configDiskCacheEnabled(true).configMemoryCacheEnabled(true);
            bitmapUtils.display(img_head, headUrl);
            img_head_hint.setVisibility(View.GONE);
          }
        } else if ("com.beldalin.gps.ACTION_HAS_NEW_VERSION".equals(action)) {
          tv_hasNewVerson.setVisibility(View.VISIBLE);
        }
      }
    });
    // Registered on the host activity, so onDestroy has to unregister this same receiver object.
    mActivity.registerReceiver(receiver, actionFilter);
  }

  @Override
  public void onDestroy() {
    // The unregistrations come before super.onDestroy. Each matches a registration made in
    // initData or, for the WeChat refresh, in initAllViews.
    mActivity.unregisterReceiver(receiver);
    if (wxRefreshReceiver != null) {
      mActivity.unregisterReceiver(wxRefreshReceiver);
      wxRefreshReceiver = null;
    }
    EventBus.getDefault().unregister(this);
    // Releases the face SDK set up by initialize2 in initData.
    FaceSdkHelper.release2();
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // After this point the presenter holds no view reference.
    myInfoPresenter.detachView();
  }

  @Override
  public void onClick(View view) {
    // One shared intent that the cases using setClass fill in. Other cases build their own
    // intents.
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.relative_vip://领取会员卡
      case R.id.img_status_vip:// 领取会员卡
        // Both VIP views are blocked by the OCR key check. When it passes, the host's VIP tab is
        // selected.
        if (!AppConfig.INSTANCE.isOcrKeyValid()) {
          ToastUtil.showText("会员功能暂未开放");
          return;
        }
        toVip();
        break;
      case R.id.tv_myInfo:
        // dtp is read again at tap time, so a change to the cached record since the last getData
        // is taken into account.
        isChedui = uspf_telphone.getLogonBean().getDtp();
        if (2 == isChedui) {
          startActivity(new Intent(mActivity, E6ActivityCheduiDetail.class));
        } else {
          startActivity(new Intent(mActivity, E6ActivityPersonDetail.class).putExtra("PerDetailType", "4"));
        }
        break;
      case R.id.relative_about:
        startActivity(new Intent(mActivity, E6ActivityAbout.class));
        break;
        //修改头像
      case R.id.relative_icon:
        // The photo dialog opens only when permissions are already held. Otherwise the request
        // starts and the user has to tap again.
        if (checkCameraPermission()) {
          changePhoto();
        }
        break;
      case R.id.relative_contactServiceCenter:
        telPhone();
        break;
      case R.id.relative_myCar://我的车队
        intent.setClass(mActivity, ChooseCarActivity.class);
        intent.putExtra("from", "myinfo");
        startActivity(intent);
        break;
      case R.id.relative_myException:
        Intent webIntent = new Intent(mActivity, HdcWalletBrowserActivity.class);
        webIntent.putExtra("webUrl", "");
        webIntent.putExtra("title", "");
        mActivity.startActivity(webIntent);
        break;
      case R.id.relative_myCorporation:
        startActivity(new Intent(mActivity, AttenCorpActivity.class));
        break;
      case R.id.relative_yindao:
        Intent intentg = new Intent(getActivity(), NoviceGuideActivity.class);
        startActivity(intentg);
        break;
      case R.id.relative_setpermission:
        new ToSettingPermessionUtil(mActivity).openPermissionSettings();
        break;
      case R.id.relative_tools:
        intent.setClass(mActivity, ToolsActivity.class);
        startActivity(intent);
        break;
      case R.id.relative_sharemoney:
        Intent intentPre = new Intent(mActivity, FenxiangH5Activity.class);
        // The share page URL is built from the base API address, the installed version code and
        // the cached login token.
        intentPre.putExtra("webUrl", ApiConfig.getBaseApiUrl() + "/Share/MakeMoney?vc=" + AppUtils.getVersionCode() + "&tk=" + uspf_telphone.getLogonBean().getToken());
        intentPre.putExtra("title", "分享赚钱");
        startActivity(intentPre);
        break;
      case R.id.tv_setting:
        intent.setClass(mActivity, E6ActivitySetting.class);
        // Passes the bind and follow state and the nickname from the last profile fetch. Before a
        // successful fetch these extras are null.
        intent.putExtra("bwx", bindWxState);
        intent.putExtra("gwx", guanzhuWxState);
        intent.putExtra("nickname", nickname);
        startActivity(intent);
        break;
      case R.id.tv_myBill:
        intent.setClass(mActivity, NewMybillListActivity.class);
        startActivity(intent);
        break;
      case R.id.tv_myWallet:
        Intent intent2 = new Intent(mActivity, BalanceWalletActivity.class);
        startActivity(intent2);
        break;
      case R.id.tv_myOil:// 我的油卡跳转
        // Looks up the oil key stored in Hawk under "oil_" plus the phone number. A missing or
        // empty key opens the check screen, otherwise the oil screen opens with the key, and the
        // log shows only whether the key is present.
        String appid = Hawk.get("oil_" + uspf_telphone.getPhoneNum());
        Log.e("TANGJIAN", "Myinfor appKey:" + (TextUtils.isEmpty(appid) ? "empty" : "***"));
        if (TextUtils.isEmpty(appid)) {
          startActivity(new Intent(mActivity, E6OilCheckActivity.class));
          // Both paths use the same slide-in-from-right entry animation.
          Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.side_in_right, com.beldalin.gps.R.anim.empty_anim);
        } else {
          Intent intent3 = new Intent(mActivity, E6OilActivity.class);
          intent3.putExtra("appKey", appid);
          startActivity(intent3);
          Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.side_in_right, com.beldalin.gps.R.anim.empty_anim);
        }
        break;
      default:
        break;
    }
  }

  public void toVip() {
    // With no host activity nothing happens. Otherwise the host must be MainActivity, since it is
    // cast to that type to select the VIP tab.
    if (getActivity() != null) {
      ((MainActivity) getActivity()).selectVipTab();
    }
  }

  //打开相机
  private void photo () {
    try {
      Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      // A millisecond timestamp gives each shot its own file name in the cache directory. The
      // camera gets a FileProvider URI with read permission and returns under request code 1.
      String everyPhotoName = "Img_" + System.currentTimeMillis() + ".jpg";
      photoPath = SDCardCache.getCachePath(mActivity) + File.separator + everyPhotoName;
      openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Uri uri = FileProvider.getUriForFile(mActivity, ProviderAuthority.getProviderAuthority(mActivity), new File(photoPath));
      openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
      startActivityForResult(openCameraIntent, 1);
    } catch (Exception e) {
      ToastUtil.showText("找不到系统相机");
    }
  }

  public void telPhone () {
    // Opens the customer-service web page with the login token in its query, rather than dialing a
    // number.
    String pageUrl = ApiConfig.getPubApiUrl() + "/Servicepage/CustomerService?tk=" + uspf_telphone.getLogonBean().getToken() + "&AppId=0&userCode=0";
    WebLauncher.openWebPage(getActivity(), pageUrl, "客户服务");
  }

  private void changePhoto () {
    // The camera choice runs photo() and the album choice opens the picker. The watermark-camera
    // option is hidden.
    TakePhotoDialog cam = new TakePhotoDialog(mActivity);
    cam.setCameraCallback(new TakePhotoDialog.CameraCallback() {
      @Override
      public void onPhotoCamera() {
        photo();
      }
    });
    cam.setAlbumCallback(new TakePhotoDialog.AlbumCallback() {
      @Override
      public void onPhotoAlbum() {
        // Opens the album picker for one image. The selection returns under GET_SINGLE_GRID_PHOTO
        // and then goes through the same crop step as a camera shot.
        com.cl.picture_selector.PictureSelector.create().title("图片选择").showCamera(true).multiSelect(true).crop(false).maxCount(1).showPreview(true).imageLoader(new GlideImageLoader()).start(getActivity(), GET_SINGLE_GRID_PHOTO);
      }
    });

    cam.setWaterCameraVisible(false);
    cam.show();
  }

  @Override
  public void onActivityResult ( int requestCode, int resultCode, Intent intent){
    // Avatar flow: camera code 1 or album code GET_SINGLE_GRID_PHOTO goes to the crop screen under
    // code 3, and a crop result with a "head_path" is uploaded. Code 999 uploads a
    // "water_camera_path" directly.
    if (requestCode == 1) {
      // A cancelled camera shot ends here without cropping.
      if (resultCode != MainActivity.RESULT_OK) {
        return;
      }
      ToastUtil.showText("拍照成功");
      Intent cropIntent = new Intent(mActivity, ImageCropActivity.class).
              putExtra("photoPath", photoPath).putExtra("isShowCompress", isShowCompress);
      startActivityForResult(cropIntent, 3);
    } else if (requestCode == 3) {
      // The crop screen has to return OK along with data, and a blank path shows a retry toast
      // instead of uploading.
      if (MainActivity.RESULT_OK != resultCode || null == intent) {
        return;
      }
      String headpath = intent.getStringExtra("head_path");
      if (!StringUtil.isBlank(headpath)) {
        uploadPic(headpath);
      } else {
        ToastUtil.showText("头像上传失败，请重试！");
      }
    } else if (requestCode == 999 && MainActivity.RESULT_OK == resultCode) {
      String headpath = intent.getStringExtra("water_camera_path");
      if (!StringUtil.isBlank(headpath)) {
        uploadPic(headpath);
      } else {
        ToastUtil.showText("上传失败，请重试！");
      }
    } else if (requestCode == PERSONAL_FACE_LICENSE && resultCode == Activity.RESULT_OK) {
      Log.e("TANGJIAN", "活体检测成功");
      if (intent != null) {
        // A missing "validate" extra reads as -1 and is treated as failure, so the re-verify
        // prompt is shown again.
        int validate = intent.getIntExtra("validate", -1);
        /* 判断活体检测是否成功 */
        if (1 == validate) {
          /* 确认活体检测成功后 跳转到绑定微信 */
          if ("0".equals(bindWxState)) {
            showBindWeChat();
          } else if ("0".equals(guanzhuWxState)) {
            showGwx();
          }
        } else {
          /* 活体识别失败后显示失败状态 */
          showFace();
        }
      }
    } else if (requestCode == REQUEST_CODE && resultCode == 2) {
      // Marks the returned entry as read, then scans every entry. The loop stops at the first
      // unread one, so the guide counts as finished only when all are read; for example, read,
      // unread, read gives false.
      int index = intent.getIntExtra("index", 0);
      boolean isread = intent.getBooleanExtra("isread", false);
      mList.get(index).setIsread(isread);
      for (NoviceGuideModel mod : mList) {
        if (!mod.isIsread()) {
          isFinishYinDao = false;
          break;
        } else {
          isFinishYinDao = true;
        }
      }
      // The completion popup shows only when the guide became finished during this session, not
      // when it was already finished at load.
      if (!showDialog && isFinishYinDao) {
        showDialog();
      }
      // The flag and the updated list are saved so the next showGuide sees this progress.
      userPrefs.setGuideShown(isFinishYinDao);
      userPrefs.setGuideList(mList);
    } else if (requestCode == GET_SINGLE_GRID_PHOTO && resultCode == Activity.RESULT_OK && intent != null) {
      // 取得选取图片的路径列表
      List<String> pathList = intent.getStringArrayListExtra("selectItems");
      // No selection ends here. Only the first chosen path is cropped.
      if (pathList == null || pathList.size() <= 0) {
        return;
      }
      String path = pathList.get(0);
      Intent cropIntent = new Intent(mActivity, ImageCropActivity.class).
              putExtra("photoPath", path).putExtra("isShowCompress", isShowCompress);
      startActivityForResult(cropIntent, 3);
    }
  }

  private void showDialog () {
    // The popup is built on first use and reused after that, centered over the header.
    if (mPopupWindow == null) {
      mPopupWindow = new ResultPopupWindow(getActivity(),
              getResources().getString(R.string.prompt_guide_msg), "", getString(R.string.got_it), null);
    }
    mPopupWindow.showAtLocation(relative_myInfo, Gravity.CENTER, 0, 0);
  }

  /**
   * Passed to the crop screen as its isShowCompress extra.
   */
  private boolean isShowCompress = false;

  /**
   * 上传头像
   */
  private void uploadPic ( final String path){
    // Step one of two: a multipart upload of the cropped file with fixed type fields. The network
    // check runs after the parameters are built, and a success passes the raw response and local
    // path to the second step.
    RequestParams params = new RequestParams();
    params.addBodyParameter("userID", "0");
    params.addBodyParameter("userType", "0");
    params.addBodyParameter("photoType", "111");
    params.addBodyParameter("file", new File(path));
    params.addBodyParameter("apptp", userPrefs.getSharedStatus() + "");
    HttpUtils http = new HttpUtils();
    if (!NetworkUtils.isNetworkAvailable()) {
      ToastUtil.showResId(R.string.net_error);
      return;
    }
    http.send(HttpRequest.HttpMethod.POST, ApiUrls.appUploadUrl, params, new RequestCallBack<String>() {
      @Override
      public void onSuccess(ResponseInfo<String> responseInfo) {
        uploadPicCompleteCallback(responseInfo.result, path);
      }

      @Override
      public void onFailure(HttpException error, String msg) {
        ToastUtil.showText("上传头像失败，请重试！");
      }
    });
  }

  private void uploadPicCompleteCallback (String response, final String path){
    // Step two: the first response must have status "1" along with photoID and imgurl. Those are
    // registered through a second endpoint, and any parse error or missing field stops here with a
    // toast.
    RequestParams requestParams = RequestParamsFactory.getXutilsParams(mActivity);
    requestParams.addBodyParameter("pTp", "111");
    requestParams.addBodyParameter("sTp", "2");
    requestParams.addBodyParameter("tp", "0");
    try {
      JsonObject json = JsonUtils.fromJson(response, JsonObject.class);
      if (!"1".equals(json.get("status").getAsString())) {
        ToastUtil.showText("上传头像失败，请重试！");
        return;
      }
      requestParams.addBodyParameter("pId", json.get("photoID").getAsString());
      requestParams.addBodyParameter("pUrl", json.get("imgurl").getAsString());
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtil.showText("上传头像失败，请重试！");
      return;
    }
    if (!NetworkUtils.isNetworkAvailable()) {
      ToastUtil.showResId(R.string.net_error);
      return;
    }
    HttpUtils http1 = new HttpUtils();
    http1.send(HttpRequest.HttpMethod.POST, ApiUrls.uploadImageInfoAltUrl, requestParams, new RequestCallBack<String>() {
      @Override
      public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
          JsonObject json = JsonUtils.fromJson(responseInfo.result, JsonObject.class);
          // The second endpoint reports success with "s" equal to "1". Only then is the avatar
          // shown from the local file.
          if (!"1".equals(json.get("s").getAsString())) {
            ToastUtil.showText("上传头像失败，请重试！");
            return;
          }
          ToastUtil.showText("上传头像成功！");
          BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
          bitmapUtils.display(img_head, path);
          img_head_hint.setVisibility(View.GONE);
          LogonBean bean = uspf_telphone.getLogonBean();
          // The cached head URL becomes the local file path. On the next getData, headUrl holds
          // that path, so it differs from the server's prUrl and onSuccess reloads the server
          // image and saves prUrl.
          bean.setHeadUrl(path);
          uspf_telphone.setLogonBean(bean);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(HttpException error, String msg) {
        ToastUtil.showText("上传头像失败，请重试！");
      }
    });
  }

  @Override
  public void onRequestPermissionsResult ( int requestCode, @NonNull String[] permissions,
  @NonNull int[] grantResults){
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Hands the result to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
    // with the same request code.
    pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted ( int requestCode, @NonNull List<String > perms){
    switch (requestCode) {
      // Granting phone state needs no action. Granting the camera group only shows a toast, so the
      // user still has to tap the photo control again.
      case PHOTO_REQUEST:
        break;
      case REQUEST_PERMISSIONS:
        ToastUtil.showText("可以正常使用拍照功能");
        break;
    }
  }

  @Override
  public void onPermissionsDenied ( int requestCode, @NonNull List < String > perms){
    switch (requestCode) {
      // Only a camera group denial is handled, and a phone-state denial does nothing. A permanent
      // denial shows the settings dialog, whose listeners are set again each time; a plain denial
      // shows a toast.
      case REQUEST_PERMISSIONS:
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(MyInfoFragment.this, perms)) {
          if (dialog2 == null) {
            dialog2 = new MessageDialog(getActivity(), "提示", "请在系统设置中开启‘相机’和‘存储’权限，否则无法调用相机");
          }
          dialog2.setCancelOnOutside(false);
          dialog2.show();
          dialog2.setSubmitListener(new MessageDialog.SubmitListener() {
            @Override
            public void onSubmitClick() {
              new ToSettingPermessionUtil(getActivity()).openPermissionSettings();
            }
          });
          dialog2.setCancelListener(new MessageDialog.CancelListener() {
            @Override
            public void onCancleClick() {
              ToastUtil.showText("未授权使用相机，则无法使用相机功能");
            }
          });
        } else {
          ToastUtil.showText("未授权使用相机，则无法使用相机功能");
        }
        break;
    }
  }

  //onSuccess和onFailure是myInfoPresenter的获取个人资料的回调
  @Override
  public void onSuccess (Object object,int requestCode){
    if(requestCode == INIT_PERSON_DATA){
      // The presenter's result for INIT_PERSON_DATA has to be a PersonDataBean. A null da section
      // skips every update, and the cached record stays as it was.
      personDataBean=(PersonDataBean)object;
      if(personDataBean.getDa()!=null){
        //个人资料ok
        isvip = personDataBean.getDa().getIsvip()+"";
        surpervip = personDataBean.getDa().getSurpervip()+"";
        surpervipno = personDataBean.getDa().getSurpervipno()+"";
        isdeposit = personDataBean.getDa().getIsdeposit()+"";
        profit = personDataBean.getDa().getProfit()+"";
        userVipType = personDataBean.getDa().getUserVipType();
        nickname = personDataBean.getDa().getNickname();
        tv_vipcompt.setText(surpervipno);
        /* 判断是否是超级会员 1是  0否 */
        if (surpervip.equals("1")) {
          img_status_vip.setBackgroundResource(R.mipmap.icon_status_isvip);
          relative_myInfo.setBackgroundResource(R.mipmap.yw_supervip_bg);
          img_supervip.setBackgroundResource(R.mipmap.yw_supervip_round_bg);
          layout_supervip.setVisibility(View.VISIBLE);
        } else {
          /* 判断是否是vip 1是 0否 */
          layout_supervip.setVisibility(View.GONE);
          img_supervip.setBackgroundResource(R.mipmap.head_frame);
          if ("1".equals(isvip)) {
            img_status_vip.setBackgroundResource(R.mipmap.icon_status_isvip);
            relative_myInfo.setBackgroundResource(R.mipmap.icon_vip_bg);
          } else {
            img_status_vip.setBackgroundResource(R.mipmap.icon_status_notvip);
            relative_myInfo.setBackgroundResource(R.mipmap.bg_wode);
          }
        }
        /* 判断用户vip类型（ 0:非会员 1：押金用户 2： 次卡会员 3：季卡会员 4：协议会员） */
        if(userVipType==0){
          tv_user_vip_typre.setVisibility(View.GONE);
          relative_myInfo.setBackgroundResource(R.mipmap.bg_wode);
        }else if(userVipType == 1){
          tv_user_vip_typre.setVisibility(View.VISIBLE);
          // Types 1 to 4 hide the audit icon. Type 0 does not show it again here.
          img_auth_state.setVisibility(View.GONE);
          tv_user_vip_typre.setText("押金用户");
          tv_user_vip_typre.setBackgroundResource(R.mipmap.icon_status_deposit);
          relative_myInfo.setBackgroundResource(R.mipmap.bg_wode);
          layout_supervip.setVisibility(View.GONE);
        }else if(userVipType == 2){
          tv_user_vip_typre.setVisibility(View.VISIBLE);
          img_auth_state.setVisibility(View.GONE);
          tv_user_vip_typre.setText("次卡会员");
          tv_user_vip_typre.setBackgroundResource(R.mipmap.icon_status_ccard);
          relative_myInfo.setBackgroundResource(R.mipmap.icon_vip_bg);
          layout_supervip.setVisibility(View.GONE);
        }else if(userVipType == 3){
          tv_user_vip_typre.setVisibility(View.VISIBLE);
          img_auth_state.setVisibility(View.GONE);
          tv_user_vip_typre.setText("季卡会员");
          tv_user_vip_typre.setBackgroundResource(R.mipmap.icon_status_jcard);
          relative_myInfo.setBackgroundResource(R.mipmap.icon_vip_bg);
          layout_supervip.setVisibility(View.GONE);
        }else if(userVipType == 4){
          tv_user_vip_typre.setVisibility(View.VISIBLE);
          img_auth_state.setVisibility(View.GONE);
          tv_user_vip_typre.setText("协议会员");
          tv_user_vip_typre.setBackgroundResource(R.mipmap.icon_status_protocol_vip);
          relative_myInfo.setBackgroundResource(R.mipmap.yw_supervip_bg);
          layout_supervip.setVisibility(View.GONE);
        }
        //获取用户名称
        String userName = personDataBean.getDa().getDNa();
        //获取用户运输单数量
        int billNumer = personDataBean.getDa().getRCnt();
        //保存会员卡类型到本地
        LogonBean lb = uspf_telphone.getLogonBean();
        lb.setDriverName(userName);
        lb.setSurpervipno(surpervipno);
        lb.setSurpervip(surpervip);
        lb.setIsvip(isvip);
        lb.setIsdeposit(isdeposit);
        lb.setProfit(profit);
        lb.setUserVipType(userVipType);
        String welcome_info;
        GregorianCalendar ca = new GregorianCalendar();
        int time = ca.get(GregorianCalendar.HOUR_OF_DAY);
        // The same hour-based greeting as getData, this time using the freshly fetched name.
        if (time >= 0 && time < 7) {
          welcome_info = "凌晨好，";
          tv_welcome_info.setText(welcome_info + userName);
        } else if (time >= 7 && time < 12) {
          welcome_info = "上午好，";
          tv_welcome_info.setText(welcome_info + userName);
        } else if (time == 12) {
          welcome_info = "中午好，";
          tv_welcome_info.setText(welcome_info + userName);
        } else if (time >= 13 && time < 19) {
          welcome_info = "下午好，";
          tv_welcome_info.setText(welcome_info + userName);
        } else if (time >= 19 && time < 24) {
          welcome_info = "晚上好，";
          tv_welcome_info.setText(welcome_info + userName);
        }
        // Grade id, name and value are saved only when a rank icon exists for the grade id. The
        // next-grade fields are always saved.
        if (!StringUtil.isBlank(personDataBean.getDa().getGrdid() + "") && null != AppUtils.getRankIconRes(personDataBean.getDa().getGrdid())) {
          lb.setGid(personDataBean.getDa().getGrdid() + "");
          lb.setGrade(personDataBean.getDa().getGrdna());
          lb.setGradeValue(personDataBean.getDa().getTotexpce() + "");
        }
        lb.setNextGrade(personDataBean.getDa().getNggrdna());
        lb.setUpgradeValue(personDataBean.getDa().getNgexpce() + "");
        promptMessage = personDataBean.getDa().getRmsg();
        final int status = personDataBean.getDa().getStatus();//审核状态
        int isChedui1 = uspf_telphone.getLogonBean().getDtp();
        // Audit and identity status go to Hawk only for dtp 1 or 2, and other dtp values leave the
        // stored keys unchanged.
        if (isChedui1 == 1) {
          Hawk.put("aStaKey", status);
        } else if (isChedui1 == 2) {
          Hawk.put("aStaKey", status);
        }
        final int identityStatus = personDataBean.getDa().getIdentityStatus();//实名认证状态 0未认证
        if (isChedui1 == 1) {
          Hawk.put("IdentityStatusKey", identityStatus);
        } else if (isChedui1 == 2) {
          Hawk.put("IdentityStatusKey", identityStatus);
        }
        /*微信绑定状态 0：未绑定，1：已绑定*/
        bindWxState = personDataBean.getDa().getBwx() + "";
        /*微信关注状态 0：未关注，1：已关注*/
        guanzhuWxState = personDataBean.getDa().getGwx() + "";
        // Banner priority: audit status -2, -1 or 2 shows re-review, then identity 0 or 3 shows
        // liveness, then unbound WeChat, then not following, and otherwise the banner is hidden.
        // For example, status 1, identity 1 and bwx "0" shows the bind prompt.
        if (status == -2 || status == -1 || status == 2) {
          lay_yellowtoast.setVisibility(View.VISIBLE);
          tv_rmsg.setText(promptMessage);
          tv_bindorguanzhu.setVisibility(View.VISIBLE);
          tv_bindorguanzhu.setText("重新审核");
          tv_bindorguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(mActivity, E6ActivityPersonDetail.class);//跳转至详细资料
              startActivity(intent);
            }
          });
        } else if (identityStatus == 0 || identityStatus == 3) {
          /* 需要认证活体验证  0 未认证*/
          showFace();
        } else {
          if ("0".equals(bindWxState)) {
            //显示绑定微信
            showBindWeChat();
          } else if ("0".equals(guanzhuWxState)) {
            //显示关注的公众号
            showGwx();
          } else {
            //显示已完成
            lay_yellowtoast.setVisibility(View.GONE);
          }
        }
        // A count of zero hides the badge, and any other count is shown as text.
        if (billNumer == 0) {
          tv_proceeding_bill_num.setVisibility(View.GONE);
        } else {
          tv_proceeding_bill_num.setVisibility(View.VISIBLE);
          tv_proceeding_bill_num.setText(billNumer + "");
        }
        // The avatar is reloaded only when the server URL is not blank and differs from the
        // headUrl field set by getData or the avatar broadcast. The new URL is then saved into the
        // record.
        if (!StringUtil.isBlank(personDataBean.getDa().getPrUrl())) {
          if (StringUtil.isBlank(headUrl) || !headUrl.equals(personDataBean.getDa().getPrUrl())) {
            BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.default_head)
                    .configDefaultLoadingImage(R.mipmap.default_head)
                    .configDiskCacheEnabled(true).configMemoryCacheEnabled(true);
            bitmapUtils.display(img_head, personDataBean.getDa().getPrUrl());
            img_head_hint.setVisibility(View.GONE);
            lb.setHeadUrl(personDataBean.getDa().getPrUrl());
          }
        }
        // The single save of every change collected above into the per-account store.
        uspf_telphone.setLogonBean(lb);
        uspf_telphone.getIsvip(isvip);
      }
    }
  }



  @Override
  public void onFailure (String message,int requestCode){
    // Runs the base handling first, then shows a server-error toast only for the profile request.
    super.onFailure(message, requestCode);
    if(requestCode == INIT_PERSON_DATA){
      ToastUtil.showResId(R.string.server_error);
    }
  }

  @Override
  public void onOutTime ( int source, String from){
    // Shows the session-expired account dialog. An empty or null source is replaced with "4".
    SessionDialogManager.getInstance().showAccountDialog(getActivity(),
            TextUtils.isEmpty(from) ? "4" : from);
  }

  @Override
  public int getContentViewId () {
    // Layout resource for this page's root view.
    return R.layout.fragment_myinfo;
  }
}
