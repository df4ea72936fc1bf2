/*
 * Shows the signed-in driver's profile screen: personal data, certificate expiry dates, uploaded
 * photos, a credibility rating and two blocks of vehicle data. getData sends two presenter
 * requests, tagged INFO and CAR_INFO, and onSuccess, onFailure and onOutTime route each reply by
 * that tag. dealDataRet fills the profile views and writes the audit and identity status into
 * Hawk. updataAuditStatus, initShowBtn and btnComfirm read those stored values back, so the status
 * label, the main button's text, its visibility and its action all follow the same two numbers.
 * The main button opens either the approval screen or a face liveness check behind a camera
 * permission request, and onActivityResult refreshes the screen from what those screens return.
 */
package com.beldalin.gps.person;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.beldalin.gps.R;
import com.beldalin.gps.active.ApproveActivity;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bdface.FaceLivenessExpActivity;
import com.beldalin.gps.bdface.FaceSdkHelper;
import com.beldalin.gps.bean.BigCarInfoBean;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.PersonInfoBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.drivercommunity.ViewPagerActivity;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.jpush.ReceiverDelegate;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.beldalin.gps.mvp.recordcarinfo.RecordCarInfoActivity;
import com.beldalin.gps.person.wallet.personinfo.PersonInfoPresenter;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CarInfoMapper;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.view.CycleViewPager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the click listener for every view wired in setListeners except the back button, and as
 * the EasyPermissions callback for the camera and storage request made in checkCameraPermission.
 */
public class E6ActivityPersonDetail extends BaseActivity implements View.OnClickListener ,
        EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_person_detail_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_person_detail_username)
    TextView mTvUsername;
    @BindView(R.id.rb_person_detail_credibility)
    RatingBar mRbCredibility;
    @BindView(R.id.tv_person_detail_credibility)
    TextView mTvCredibility;
    @BindView(R.id.btn_comfirm)
    Button mBtnModifiedData;
    @BindView(R.id.linear_loading_failed)
    LinearLayout linear_loading_failed;
    @BindView(R.id.sv_content)
    ScrollView sv_content;

    @BindView(R.id.ll_car_info)
    LinearLayout ll_car_info;
    @BindView(R.id.tv_person_detail_car_length)
    TextView tv_person_detail_car_length;
    @BindView(R.id.tv_person_detail_car_weight)
    TextView tv_person_detail_car_weight;
    @BindView(R.id.tv_person_detail_car_type)
    TextView tv_person_detail_car_type;
    @BindView(R.id.tv_person_detail_plate)
    TextView tv_person_detail_plate;
    /**
     * Created and attached in initPresenter and detached in onDestroy; every network request on
     * this screen goes through it, and its replies come back through onSuccess, onFailure and
     * onOutTime.
     */
    private PersonInfoPresenter personInfoPresenter;
    /**
     * Both fields are overwritten on each pass of the loop in dealDataRet, so afterwards
     * carInfoBean holds the last vehicle in the list.
     */
    private List<PersonInfoBean.VInfoBean> vInfos;
    private PersonInfoBean.VInfoBean carInfoBean;
    @BindView(R.id.viewpager_pic)
    CycleViewPager viewPager_pic;
    @BindView(R.id.tv_operate_2)
    TextView btn_titlebar_right;
    /**
     * pArrs is the photo list from the latest successful profile reply. browserBigPic filters it
     * by type code, so it can only run after dealDataRet has stored it.
     */
    private PersonInfoBean.PArrBean pArrBean;
    private List<PersonInfoBean.PArrBean> pArrs;
    @BindView(R.id.tv_driver_over_time_msg)
    TextView tv_driver_over_time_msg;
    @BindView(R.id.ll_driver_over_time)
    LinearLayout ll_driver_over_time;
    @BindView(R.id.ll_sfz_over_time)
    LinearLayout ll_sfz_over_time;
    @BindView(R.id.ll_cyzg_over_time)
    LinearLayout ll_cyzg_over_time;
    @BindView(R.id.ll_qzx_over_time)
    LinearLayout ll_qzx_over_time;
    @BindView(R.id.ll_xsz_over_time)
    LinearLayout ll_xsz_over_time;
    @BindView(R.id.ll_dlysxkz_over_time)
    LinearLayout ll_dlysxkz_over_time;
    @BindView(R.id.tv_cyzg_over_time_msg)
    TextView tv_cyzg_over_time_msg;
    @BindView(R.id.tv_dlysxkz_over_time_msg)
    TextView tv_dlysxkz_over_time_msg;
    @BindView(R.id.tv_qzx_over_time_msg)
    TextView tv_qzx_over_time_msg;
    @BindView(R.id.tv_sfz_over_time_msg)
    TextView tv_sfz_over_time_msg;
    @BindView(R.id.tv_xsz_over_time_msg)
    TextView tv_xsz_over_time_msg;
    @BindView(R.id.tv_jyyl)
    TextView tv_jyyl;

    /**
     * Taken from the server reply in dealDataRet and passed to the approval screen by btnEdit.
     */
    private String phoneNumber;
    private String nickName;
    /**
     * Default user preferences; onResume and initData both read the phone number from it, and
     * initData uses that number to open uspf_telphone.
     */
    private UserSharedPreferences uspf;
    private ReceiverDelegate receiver;
    /**
     * Recycled as a group in onDestroy.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * Preferences keyed by the phone number read in initData. They hold the LogonBean that btnEdit
     * and btnComfirm read its type from and that dealDataRet updates with grade data and saves.
     */
    private UserSharedPreferences uspf_telphone;

    /**
     * Latest INFO reply, stored by onSuccess before it is handed to dealDataRet.
     */
    private PersonInfoBean personInfoBean;

    /**
     * Photo URLs in carousel order. A carousel item's index points into this list, so the list
     * must not change between building the items and a click.
     */
    private ArrayList<String> imgs = new ArrayList();
    /**
     * Kept across calls to updataAuditStatus; when no status branch matches, the icon from the
     * previous call is applied again.
     */
    Drawable drawable = null;

    /**
     * Rebuilt on every call to browserBigPic with only the photos of the requested type.
     */
    private ArrayList<String> imgs1 = new ArrayList();

    @BindView(R.id.btn_edit_navigation)
    Button btn_edit_navigation;
    @BindView(R.id.tv_add_car_info)
    TextView tv_add_car_info;
    @BindView(R.id.no_car_info)
    RelativeLayout no_car_info;
    @BindView(R.id.ll_car_navi_info)
    LinearLayout ll_car_navi_info;
    @BindView(R.id.tv_car_length)
    TextView tv_car_length;
    @BindView(R.id.tv_car_height)
    TextView tv_car_height;
    @BindView(R.id.tv_car_width)
    TextView tv_car_width;
    @BindView(R.id.tv_car_axle)
    TextView tv_car_axle;
    @BindView(R.id.tv_car_class)
    TextView tv_car_class;
    @BindView(R.id.tv_car_total_weight)
    TextView tv_car_total_weight;
    @BindView(R.id.tv_car_approved_weight)
    TextView tv_car_approved_weight;
    @BindView(R.id.tv_oil_consumption)
    TextView tv_oil_consumption;
    @BindView(R.id.tv_emission_standard)
    TextView tv_emission_standard;
    @BindView(R.id.tv_license_plate_color)
    TextView tv_license_plate_color;
    @BindView(R.id.tv_battery_class)
    TextView tv_battery_class;
    @BindView(R.id.tv_person_audsate)
    TextView tv_person_audsate;

    /**
     * 获取当前的信息
     */
    private static final int INFO = 0;
    /**
     * 车辆信息
     */
    private static final int CAR_INFO = 1;
    /**
     * 个人认证
     */
    private static final int PERSONAL_APPROVE_REQUEST = 1004;
    /**
     * 人脸识别
     */
    private static final int PERSONAL_FACE_LICENSE = 1003;
    /**
     * 所需的全部权限
     */
    private static final int REQUEST_PERMISSIONS = 1005;
    /**
     * Latest CAR_INFO reply. It is passed unchanged as the "bean" extra to RecordCarInfoActivity
     * and stays null until the first reply arrives.
     */
    private   BigCarInfoBean bigCarInfoBean;

    /**
     * Undoes what initData and initPresenter set up: the face SDK, the EventBus registration and
     * the broadcast receiver. It also recycles the stored bitmaps.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FaceSDKManager.getInstance().release();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        ImageUtil.recycleAll(bitmapList);
        personInfoPresenter.detachView();
    }

    /**
     * EventBus calls this on the main thread because of the method name; only the PERSON_DETAIL
     * string reloads the data, and any other String event is ignored.
     */
    public void onEventMainThread(String event) {
        if ("com.beldalin.gps.PERSON_DETAIL".equals(event)) {
            getData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel while the screen is hidden; onResume starts it again.
        viewPager_pic.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates the preferences if they are still null at this point; initData also creates
        // them.
        if (null == uspf) uspf = new UserSharedPreferences(E6ActivityPersonDetail.this);
        // Shows the locally stored phone number at once; dealDataRet replaces it with the number
        // from the server.
        mTvPhone.setText(uspf.getPhoneNumber());
        viewPager_pic.startAutoScroll();
        // Reloads on every resume, so returning from the edit, approval or vehicle screens
        // refreshes everything. A result handled in onActivityResult can trigger a second load.
        getData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.e6_activity_person_detail;
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        // The button stays disabled until a successful profile reply enables it in dealDataRet;
        // updataAuditStatus later replaces this caption.
        mBtnModifiedData.setText("认证");
        mBtnModifiedData.setEnabled(false);
        TextView tv_tag = ((TextView) findViewById(R.id.tv_tag));
        tv_tag.setText("我的资料");
        int screenWidth = AppUtils.getScreenWidth(E6ActivityPersonDetail.this);
        // The carousel is as wide as the screen and half as tall. For example, a screen 1080 px
        // wide gives a carousel 540 px high.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.5));
        viewPager_pic.setLayoutParams(params);
        btn_titlebar_right.setTextColor(getResources().getColor(R.color.black));
        btn_titlebar_right.setVisibility(View.VISIBLE);
        btn_titlebar_right.setText(getString(R.string.edit));
    }

    @Override
    public void setListeners() {
        mBtnModifiedData.setOnClickListener(this);
        btn_titlebar_right.setOnClickListener(this);
        // Back only closes the screen; no result is set.
        findViewById(R.id.lay_back).setOnClickListener(v -> finish());
        ll_sfz_over_time.setOnClickListener(this);
        ll_driver_over_time.setOnClickListener(this);
        ll_dlysxkz_over_time.setOnClickListener(this);
        ll_cyzg_over_time.setOnClickListener(this);
        ll_qzx_over_time.setOnClickListener(this);
        ll_xsz_over_time.setOnClickListener(this);
        btn_edit_navigation.setOnClickListener(this);
        tv_add_car_info.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 调用进活体页面之前需要初始化FaceSDKInit
        FaceSdkHelper.initialize2(PubParamsApplication.getAppContext());

        uspf = new UserSharedPreferences(this);
        // Must come after uspf is created, because the phone number it is keyed by is read from
        // uspf.
        uspf_telphone = new UserSharedPreferences(E6ActivityPersonDetail.this, uspf.getPhoneNumber());

        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beldalin.gps.audsChanged");
        receiver = new ReceiverDelegate();
        // The receiver only redraws the status from the values stored in Hawk; it does not fetch
        // anything from the server.
        receiver.setReceiveCallback(new ReceiverDelegate.ReceiveCallback() {
            @Override
            public void onReceiver(Context context, Intent intent) {

                if ("com.beldalin.gps.audsChanged".equals(intent.getAction())) {
                    updataAuditStatus();
                }
            }
        });
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, filter);

        // Needed for onEventMainThread to receive events; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Draws the status from values stored earlier, before any network reply. With nothing
        // stored, both values default to -1, which gives the failure label and the 重新审核 caption.
        updataAuditStatus();
    }

    @Override
    protected void getData() {
        // initParams runs before both requests are sent. The two replies arrive separately, tagged
        // INFO and CAR_INFO, and may come back in either order.
        showLoading();
        personInfoPresenter.initParams();
        personInfoPresenter.getPersonData(INFO);
        personInfoPresenter.getCarInfo(CAR_INFO);
    }

    @Override
    protected void initPresenter() {
        personInfoPresenter = new PersonInfoPresenter();
        personInfoPresenter.attachView(this);
    }

    public void dealDataRet(PersonInfoBean info) {
        // Status code s: 1 fills the screen, 2 shows the account dialog, and any other value shows
        // the server message as a toast.
        if (1 == info.getS()) {

            mBtnModifiedData.setEnabled(true);
            // Read here, updated with grade fields further down and saved only near the end of the
            // success path.
            LogonBean logonBean = uspf_telphone.getLogonBean();

            vInfos = info.getVInfo();
            // Runs once per vehicle, but the length and load both come from info.getDa() and not
            // from the current entry. When the list is empty, the vehicle texts keep whatever they
            // showed before.
            for (int i = 0; i < vInfos.size(); i++) {
                carInfoBean = vInfos.get(i);
                //车长
                if(!StringUtil.isNullOrEmpty(info.getDa().getvLn())&&Float.valueOf(info.getDa().getvLn())!=0){
                    String length = info.getDa().getvLn() + "";
                    float l = Float.valueOf(length) / 1000;
                    length = l + "";
                    if(length.endsWith(".0")){
                        length = length.substring(0, length.length() - 2);
                    }
                    tv_person_detail_car_length.setText(length + "米");
                    tv_person_detail_car_length.setVisibility(View.VISIBLE);
                }else{
                    tv_person_detail_car_length.setVisibility(View.GONE);
                }

                //载重

                if(!StringUtil.isNullOrEmpty(info.getDa().getvLd())&&Float.valueOf(info.getDa().getvLd())!=0){
                    // Same conversion as the length: "30000" gives 30.0, which is trimmed to
                    // "30吨", while zero or empty hides the view.
                    String length = info.getDa().getvLd() + "";
                    float l = Float.valueOf(length) / 1000;
                    length = l + "";
                    if(length.endsWith(".0")){
                        length = length.substring(0, length.length() - 2);
                    }
                    tv_person_detail_car_weight.setText(length + "吨");
                    tv_person_detail_car_weight.setVisibility(View.VISIBLE);
                }else{
                    tv_person_detail_car_weight.setVisibility(View.GONE);
                }
                // Vehicle type and plate come from the current entry, so the last entry's values
                // are what stays on screen.
                if (TextUtils.isEmpty(carInfoBean.getvTp())) {
                    tv_person_detail_car_type.setVisibility(View.GONE);
                } else {
                    tv_person_detail_car_type.setVisibility(View.VISIBLE);
                    tv_person_detail_car_type.setText(carInfoBean.getvTp());
                }
                tv_person_detail_plate.setText(carInfoBean.getvNo());
            }
            // The vehicle block is shown even when the vehicle list was empty.
            ll_car_info.setVisibility(View.VISIBLE);
            nickName = info.getDa().getdNa();
            mTvUsername.setText(nickName);
            phoneNumber = info.getDa().getPh();
            mTvPhone.setText(phoneNumber);

            // Each expiry date shows the server value or the 未输入 placeholder. onClick compares the
            // shown text against that same placeholder to decide between opening the photos and
            // showing a hint.
            tv_sfz_over_time_msg.setText(TextUtils.isEmpty(info.getDa().getIdCardETime())? "未输入": info.getDa().getIdCardETime());
            tv_driver_over_time_msg.setText(TextUtils.isEmpty(info.getDa().getLicetime())? "未输入": info.getDa().getLicetime());
            tv_cyzg_over_time_msg.setText(TextUtils.isEmpty(info.getDa().getFicationet())? "未输入": info.getDa().getFicationet());
            tv_qzx_over_time_msg.setText(TextUtils.isEmpty(info.getDa().getInsurancet())? "未输入": info.getDa().getInsurancet());
            tv_xsz_over_time_msg.setText(TextUtils.isEmpty(info.getDa().getVehicletoed())? "未输入": info.getDa().getVehicletoed());

            tv_dlysxkz_over_time_msg.setText(TextUtils.isEmpty(info.getDa().getPermitet())? "未输入": info.getDa().getPermitet());

            // A score ending in ".0" has every ".0" removed: "4.0" shows as "4分" with a rating of
            // 4.0, and "4.5" is shown unchanged.
            String scoreStr = info.getDa().getmASc();
            if (!StringUtil.isNullOrEmpty(scoreStr)) {
                //小数点后是0 删掉小数点
                if(scoreStr.endsWith(".0")){
                    scoreStr = scoreStr.replace(".0", "");
                }
                mRbCredibility.setRating(Float.valueOf(scoreStr));
                mTvCredibility.setText(scoreStr + "分");
            }

            String jyylStr = info.getDa().getGrd();
            if(!TextUtils.isEmpty(jyylStr)){
                tv_jyyl.setText(jyylStr);
            }else{
                tv_jyyl.setText("暂无交易运力");
            }
            // Integer.valueOf throws when aSta is missing or not numeric. The value is stored in
            // Hawk so that updataAuditStatus, initShowBtn and btnComfirm can read it later.
            int auditStatus = Integer.valueOf(info.getDa().getaSta());
            Hawk.put("aStaKey", auditStatus);

            // A blank identity status is stored as -1, which matches none of the identity branches
            // in the methods that read it.
            int identityStatus = -1;
            if(!StringUtil.isNullOrEmpty(info.getDa().getIdentityStatus())){
                identityStatus = Integer.valueOf(info.getDa().getIdentityStatus());
            }
            Hawk.put("IdentityStatusKey", identityStatus);
            // Stores an empty string instead of null when the server sends no text.
            Hawk.put("IdentityStatusStrKey", !StringUtil.isNullOrEmpty(info.getDa().getIdentityStatusStr()) ? info.getDa().getIdentityStatusStr() : "");

            Log.e("ZHANGSAN", "getString driver IdentityStatus:" + identityStatus + " auditStatus: " + auditStatus);
            // Runs after both Hawk values are written, so it reads this reply's status.
            initShowBtn();

            // With no photo list, the method returns here. In that case the grade fields are not
            // copied, the logon bean is not saved, the content and failure panels are not toggled
            // and updataAuditStatus is not called by this method.
            if (info.getPArr() == null || info.getPArr().size() <= 0) return;
            logonBean.setGid(info.getDa().getGrdid());
            logonBean.setGrade(info.getDa().getGrdna());
            logonBean.setGradeValue(info.getDa().getTotexpce());
            logonBean.setNextGrade(info.getDa().getNggrdna());
            logonBean.setUpgradeValue(info.getDa().getNgexpce());
            pArrs = info.getPArr();
            // The carousel is rebuilt only for audit status 0 or 1; for any other status it keeps
            // whatever it showed before.
            if (1 == auditStatus || auditStatus == 0) {
                viewPager_pic.setDefaultItemPic(R.mipmap.home_default_ad);
                List<CycleViewPager.PicItem> picItems = new ArrayList<>();
                // Cleared first so that repeated loads do not append duplicate URLs; entries with
                // an empty URL are skipped, so indexes stay dense.
                if (null != imgs) {
                    imgs.clear();
                }
                for (int i = 0; i < pArrs.size(); i++) {
                    pArrBean = pArrs.get(i);
                    String pUrl = pArrBean.getPUrl();
                    if (!StringUtil.isNullOrEmpty(pUrl)) {
                        imgs.add(pUrl);
                        // The item index is the position of the picture in imgs.
                        picItems.add(new CycleViewPager.PicItem(pUrl, String.valueOf(imgs.size() - 1)));
                    }
                }
                // The listener and data are set only when at least one URL exists; otherwise the
                // carousel is left as it was.
                if (picItems.size() > 0) {
                    viewPager_pic.setOnItemClickListener(new CycleViewPager.OnItemClickListener() {
                        @Override
                        public void click(CycleViewPager.PicItem item) {
                            // The index is parsed back and used as the start position in imgs.
                            ViewPagerActivity.start(E6ActivityPersonDetail.this, Integer.parseInt(item.index), imgs, false);
                        }
                    });

                    viewPager_pic.setData(picItems);
                    viewPager_pic.setVisibility(View.VISIBLE);
                }
            }
            // Reverses the failure panel that onFailure may have shown for an earlier INFO
            // request.
            sv_content.setVisibility(View.VISIBLE);
            linear_loading_failed.setVisibility(View.GONE);
            // Saves the grade fields copied above to the phone-keyed preferences.
            uspf_telphone.saveLogonBean(logonBean);
            updataAuditStatus();
        } else if (2 == info.getS()) {
            // Code 2 hides the carousel and shows the account dialog with type "4", the same as a
            // timeout in onOutTime.
            viewPager_pic.setVisibility(View.GONE);
            SessionDialogManager.getInstance().showAccountDialog(this, "4");
        } else {
            viewPager_pic.setVisibility(View.GONE);
            if (!StringUtil.isNullOrEmpty(info.getM())) {
                ToastUtil.showText(info.getM() + "");
            }
        }
    }

    /**
     * Collects the URLs of photos whose type code, as text, equals i; for example, i = 42 matches
     * entries whose getTp() is "42". The viewer opens at position 0, or a toast is shown when
     * nothing matches. pArrs must already be set by dealDataRet.
     */
    private void browserBigPic(int i){
        if(null != imgs1){
            imgs1.clear();
        }
        for(PersonInfoBean.PArrBean bean :pArrs){
            if (String.valueOf(i).equals(bean.getTp())) {
                if(!StringUtil.isNullOrEmpty(bean.getPUrl()))
                    imgs1.add(bean.getPUrl());
            }
        }
        if(imgs1.size()>0){
            ViewPagerActivity.start(E6ActivityPersonDetail.this, 0, imgs1, false);
        }else{
            ToastUtil.showText("暂无图片");
        }

    }

    public  void  updataAuditStatus(){

        // Both values default to -1 when nothing has been stored yet.
        int auditStatus = Hawk.get("aStaKey", -1);
        int identityStatus = Hawk.get("IdentityStatusKey", -1);
        // Audit -2, -1 and 2 all show the failure state; -1 also covers the case where nothing is
        // stored.
        if (-2 == auditStatus || -1 == auditStatus || 2 == auditStatus) {
            tv_person_audsate.setText("身份认证失败");
            mBtnModifiedData.setText("重新审核");
            drawable = getResources().getDrawable(R.mipmap.error);
            tv_person_audsate.setBackgroundResource(R.drawable.red_bg_shape);
        } else if (auditStatus == 0) {
            tv_person_audsate.setText("资料审核中");
            drawable = getResources().getDrawable(R.mipmap.icon_time);

            tv_person_audsate.setBackgroundResource(R.drawable.bg_sub_button_checked);
            if (identityStatus == 0 || identityStatus == 3) {
                mBtnModifiedData.setText("身份认证");
            } else if (identityStatus == 1 || identityStatus == 2) {
                mBtnModifiedData.setText("修改资料");
            }
        } else if (1 == auditStatus) {
            if (identityStatus == 0) {
                tv_person_audsate.setText("身份未认证");
                mBtnModifiedData.setText("身份认证");
                drawable = getResources().getDrawable(R.drawable.ic_icon_exclamation_mark);
                tv_person_audsate.setBackgroundResource(R.drawable.yellow_bg_shape);
            } else if (identityStatus == 1 || identityStatus == 2) {
                tv_person_audsate.setText("审核通过");
                mBtnModifiedData.setText("修改资料");
                drawable = getResources().getDrawable(R.drawable.ic_icon_right);
                tv_person_audsate.setBackgroundResource(R.drawable.green_bg_shape);
            } else if (identityStatus == 3) {
                tv_person_audsate.setText("身份认证失败");
                mBtnModifiedData.setText("重新认证");
                drawable = getResources().getDrawable(R.mipmap.error);
                tv_person_audsate.setBackgroundResource(R.drawable.red_bg_shape);
            }
        } else if (3 == auditStatus) {
            tv_person_audsate.setText("账号被冻结");
            mBtnModifiedData.setText("修改资料");
            drawable = getResources().getDrawable(R.mipmap.error);
            tv_person_audsate.setBackgroundResource(R.drawable.red_bg_shape);
        }
        if (drawable != null) {
            // setCompoundDrawables draws the drawable with its current bounds, so the bounds are
            // set to the intrinsic size first, or it would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_person_audsate.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_operate_2:
                // Only the edit action checks the network before leaving the screen.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showText("请检查网络后重试");
                    return;
                }
                btnEdit();
                break;
            case R.id.btn_comfirm:
                btnComfirm();
                break;
            case R.id.ll_sfz_over_time:
                // Each expiry row opens the photos of its own type code (42, 51, 71, 72, 31, 11)
                // only when a date was shown; with the placeholder, it shows the input hint
                // instead.
                if(!tv_sfz_over_time_msg.getText().toString().trim().equals("未输入")){
                browserBigPic(42);
                }else{
                    showToast();
                }
                break;
            case R.id.ll_driver_over_time:
                if(!tv_driver_over_time_msg.getText().toString().trim().equals("未输入")){
                    browserBigPic(51);
                }else{
                    showToast();
                }
                break;
            case R.id.ll_dlysxkz_over_time:
                if(!tv_dlysxkz_over_time_msg.getText().toString().trim().equals("未输入")){
                    browserBigPic(71);
                }else{
                    showToast();
                }
                break;
            case R.id.ll_cyzg_over_time:
                if(!tv_cyzg_over_time_msg.getText().toString().trim().equals("未输入")){
                    browserBigPic(72);
                }else{
                    showToast();
                }
                break;
            case R.id.ll_qzx_over_time:
                if(!tv_qzx_over_time_msg.getText().toString().trim().equals("未输入")){
                    browserBigPic(31);
                }else{
                    showToast();
                }
                break;
            case R.id.ll_xsz_over_time:
                if(!tv_xsz_over_time_msg.getText().toString().trim().equals("未输入")){
                    browserBigPic(11);
                }else{
                    showToast();
                }
                break;
            // Both the edit and the add entry open the same screen with the latest vehicle reply,
            // which may still be null.
            case R.id.btn_edit_navigation:
                 intent = new Intent(E6ActivityPersonDetail.this,RecordCarInfoActivity.class);
                 intent.putExtra("bean",bigCarInfoBean);
                startActivity(intent);
                break;
            case R.id.tv_add_car_info:
                 intent = new Intent(E6ActivityPersonDetail.this,RecordCarInfoActivity.class);
                 intent.putExtra("bean",bigCarInfoBean);
                startActivity(intent);
                break;
        }
    }

    private void showToast() {
        ToastUtil.showText("未输入,请先去编辑资料输入对应的到期时间");
    }

    private void btnEdit() {
        // The type comes from the saved logon bean. The edit flag 1 and the current nickname and
        // phone are passed along, and the result returns through onActivityResult as
        // PERSONAL_APPROVE_REQUEST.
        int type = uspf_telphone.getLogonBean().getDtp();
        Intent intent = new Intent(E6ActivityPersonDetail.this, ApproveActivity.class)
                .putExtra("type", type)
                .putExtra("edit", 1)
                .putExtra("nickName", nickName)
                .putExtra("phoneNumber", phoneNumber);
        startActivityForResult(intent, PERSONAL_APPROVE_REQUEST);
    }

    private void btnComfirm() {
        // Initialises the face SDK again before any branch below can start the liveness screen.
        FaceSdkHelper.initialize2(PubParamsApplication.getAppContext());

        int type = uspf_telphone.getLogonBean().getDtp();
        int auditStatus = Hawk.get("aStaKey", -1);
        int identityStatus = Hawk.get("IdentityStatusKey", -1);
        Log.e("ZHANGSAN", "onClick driver IdentityStatus:" + identityStatus + " auditStatus: " + auditStatus);
        // Follows the same status table as updataAuditStatus. Failed states open the approval
        // screen without the edit flag.
        if (-2 == auditStatus || -1 == auditStatus || 2 == auditStatus) {
            Intent intent = new Intent(E6ActivityPersonDetail.this, ApproveActivity.class).putExtra("type", type);
            startActivityForResult(intent, PERSONAL_APPROVE_REQUEST);
        } else if (auditStatus == 0) {
            // Identity 0 or 3 starts the liveness check only when the OCR key is valid and the
            // permissions are held. If permission is missing, checkCameraPermission starts the
            // request and this click ends there, so the user has to tap again.
            if (identityStatus == 0) {
                if (AppConfig.INSTANCE.isOcrKeyValid() && checkCameraPermission()) {
                    FaceSdkHelper.applyFaceConfig();
                    Intent intent = new Intent(E6ActivityPersonDetail.this, FaceLivenessExpActivity.class).putExtra("from", "MyInfoFragment");
                    startActivityForResult(intent, PERSONAL_FACE_LICENSE);
                }
            } else if (identityStatus == 1) {
                // Identity 1 or 2 while under review only shows a hint dialog; any other identity
                // value does nothing.
                showHint("资料审核中，如需修改资料请拨打客服电话进行修改");
            } else if (identityStatus == 2) {
                showHint("您已通过认证，如需重新认证请联系客服修改认证状态.");
            } else if (identityStatus == 3) {
                if (AppConfig.INSTANCE.isOcrKeyValid() && checkCameraPermission()) {
                    FaceSdkHelper.applyFaceConfig();
                    Intent intent = new Intent(E6ActivityPersonDetail.this, FaceLivenessExpActivity.class).putExtra("from", "MyInfoFragment");
                    startActivityForResult(intent, PERSONAL_FACE_LICENSE);
                }
            }
        } else if (1 == auditStatus) {
            // The same branches as the under-review case, but identity 1 shows a different hint
            // text.
            if (identityStatus == 0) {
                if (AppConfig.INSTANCE.isOcrKeyValid() && checkCameraPermission()) {
                    FaceSdkHelper.applyFaceConfig();
                    Intent intent = new Intent(E6ActivityPersonDetail.this, FaceLivenessExpActivity.class).putExtra("from", "MyInfoFragment");
                    startActivityForResult(intent, PERSONAL_FACE_LICENSE);
                }
            } else if (identityStatus == 1) {
                showHint("身份认证中，如需重新认证请拨打客服电话进行修改");
            } else if (identityStatus == 2) {
                showHint("您已通过认证，如需重新认证请联系客服修改认证状态.");
            } else if (identityStatus == 3) {
                if (AppConfig.INSTANCE.isOcrKeyValid() && checkCameraPermission()) {
                    FaceSdkHelper.applyFaceConfig();
                    Intent intent = new Intent(E6ActivityPersonDetail.this, FaceLivenessExpActivity.class).putExtra("from", "MyInfoFragment");
                    startActivityForResult(intent, PERSONAL_FACE_LICENSE);
                }
            }
        } else if (3 == auditStatus) {
            // A frozen account only gets a hint; no other status value does anything here.
            showHint("账号被冻结，请拨打客服电话询问详情");
        }
    }

    private void showHint(String content) {
        HdcDialog dialog2;
        // When the customer-service number is valid, the dialog offers a call button and a cancel
        // button; otherwise it shows a different single button label, and confirming it does
        // nothing.
        if (AppConfig.INSTANCE.isPhoneNumberValid()) {
            dialog2 = new HdcDialog(this, "提示", content, getResources().getString(R.string.contact_customer_service), "取消");
        } else {
            dialog2 = new HdcDialog(this, "提示", content, getResources().getString(R.string.wzdl), "");
        }
        dialog2.setCancelable(true);
        dialog2.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                if (AppConfig.INSTANCE.isPhoneNumberValid()) {
                    String customerPhone = E6ActivityPersonDetail.this.getResources().getString(R.string.str_hotline);
                    AppUtils.submitAndNotify("", "", E6ActivityPersonDetail.this, "", "", null);
                    Intent intent = new Intent();
                    // ACTION_DIAL opens the dialer with the number filled in and needs no permission.
                    intent.setAction(Intent.ACTION_DIAL);
                    // The hotline number comes from a string resource and is passed to the dialer
                    // as a tel: URI.
                    Uri data = Uri.parse("tel:" + customerPhone);
                    intent.setData(data);
                    E6ActivityPersonDetail.this.startActivity(intent);
                }
            }
        });
        dialog2.showDialog();
        dialog2.hidePhoneView();
    }

    /**
     * 处理人脸识别结果或个人认证界面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing the result to the superclass first keeps any handling there in place.
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying validate == 1 marks identity as passed
        // (2), and only in local storage. The next getData overwrites it with the server value.
        if (requestCode == PERSONAL_FACE_LICENSE && resultCode == RESULT_OK) {
            Log.e("ZHANGSAN", "活体认证检测成功");
            if (data != null && 1 == data.getIntExtra("validate", -1)) {
                Hawk.put("IdentityStatusKey", 2);
                updataAuditStatus();
            }
        } else if (requestCode == PERSONAL_APPROVE_REQUEST && resultCode == RESULT_OK) {
            /**
             * 更新资料后，重新获取数据刷新状态
             */
            getData();
        }
    }

    @Override
    public void onSuccess(Object msg, int requestCode) {
        super.onSuccess(msg, requestCode);
        switch (requestCode) {
            case INFO:
                // The reply is handed to dealDataRet only when its data block is present; without
                // it, no branch runs, not even the s == 2 account dialog.
                personInfoBean = (PersonInfoBean) msg;
                if (personInfoBean.getDa() != null)
                    dealDataRet(personInfoBean);
                break;
            case CAR_INFO:
                 // CAR_INFO with s == 1: vs == 0 shows the empty-vehicle panel and hides the edit
                 // button, and any other vs fills the vehicle views.
                 bigCarInfoBean = (BigCarInfoBean) msg;
                if (bigCarInfoBean.getS() == 1) {
                    if (bigCarInfoBean.getVs() == 0) {
                        no_car_info.setVisibility(View.VISIBLE);
                        ll_car_navi_info.setVisibility(View.GONE);
                        btn_edit_navigation.setVisibility(View.GONE);
                    }else{
                        no_car_info.setVisibility(View.GONE);
                        ll_car_navi_info.setVisibility(View.VISIBLE);
                        btn_edit_navigation.setVisibility(View.VISIBLE);
                         // Values are shown as returned with a unit appended and no conversion,
                         // unlike the /1000 scaling in dealDataRet.
                         tv_car_length.setText(bigCarInfoBean.getDa().getOvlgh()+"m");
                         tv_car_height.setText(bigCarInfoBean.getDa().getOlhgt()+"m");
                         tv_car_width.setText(bigCarInfoBean.getDa().getOvlwth()+"m");
                         tv_car_axle.setText(bigCarInfoBean.getDa().getSfnbr()+"轴");
                         // CarInfoMapper turns the numeric code, passed as text, into an entry
                         // whose display name is shown; the battery class below is handled the
                         // same way.
                         tv_car_class.setText(CarInfoMapper.vehicleSizeFromValue(bigCarInfoBean.getDa().getVatp()+"").getVehicleSizeName());
                         tv_car_total_weight.setText(bigCarInfoBean.getDa().getTlwgt()+"吨");
                        tv_car_approved_weight.setText(bigCarInfoBean.getDa().getApld()+"吨");
                        tv_oil_consumption.setText(bigCarInfoBean.getDa().getOvolgh()+"L");
                        tv_emission_standard.setText(bigCarInfoBean.getDa().getEsdrs());
                        tv_license_plate_color.setText(bigCarInfoBean.getDa().getVhclr());
                        tv_battery_class.setText(CarInfoMapper.batteryTypeFromValue(bigCarInfoBean.getDa().getPtpe()+"").getBatteryTypeName());
                    }
                } else {
                    // A non-success status shows the server message as a toast.
                    ToastUtil.showText(bigCarInfoBean.getM());
                }
                break;
        }
    }

    @Override
    public void onFailure(String msg, int requestCode) {
        super.onFailure(msg, requestCode);
        switch (requestCode) {
            case INFO:
                // A failed profile request swaps the content for the failure panel; dealDataRet
                // reverses this on the next success.
                sv_content.setVisibility(View.GONE);
                linear_loading_failed.setVisibility(View.VISIBLE);
                break;
            case CAR_INFO:
                ToastUtil.showText("请重新获取数据");
                break;
        }
    }

    @Override
    public void onOutTime(int requestCode, String msg) {
        super.onOutTime(requestCode, msg);
        // Any timeout, for either request, shows the account dialog with type "4".
        SessionDialogManager.getInstance().showAccountDialog(E6ActivityPersonDetail.this, "4");
    }

    /**
     * Returns true only when all three permissions are held. Otherwise it starts the request with
     * a rationale and returns false, and the outcome arrives in onPermissionsGranted or
     * onPermissionsDenied.
     */
    private boolean checkCameraPermission() {
        boolean hasPermission = EasyPermissions.hasPermissions(E6ActivityPersonDetail.this, permissions);
        if (!hasPermission) {
            EasyPermissions.requestPermissions(E6ActivityPersonDetail.this,
                    "使用相机需要以下权限！", REQUEST_PERMISSIONS, permissions);
            return false;
        }
        return true;
    }

    /**
     * An instance field initialiser, so the array is set at construction, before
     * checkCameraPermission can run.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls the granted and denied callbacks
        // below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, E6ActivityPersonDetail.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // A grant only shows a toast; the liveness check is not started again automatically.
        if (REQUEST_PERMISSIONS == requestCode) {
            ToastUtil.showText("可以正常使用拍照功能");
        }
    }

    /**
     * Created once and reused; its listeners are set again on every denial.
     */
    private MessageDialog dialog2;
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        if (REQUEST_PERMISSIONS == requestCode) {
            // When a permission is permanently denied, the dialog offers the system settings page;
            // a plain denial only shows a toast.
            if (EasyPermissions.somePermissionPermanentlyDenied(E6ActivityPersonDetail.this, list)) {
                if (null == dialog2) {
                    dialog2 = new MessageDialog(E6ActivityPersonDetail.this, "提示", "请在系统设置中开启‘相机’和‘存储’权限，否则无法调用相机");
                }
                dialog2.setCancelOnOutside(false);
                dialog2.show();
                dialog2.setSubmitListener(new MessageDialog.SubmitListener() {
                    @Override
                    public void onSubmitClick() {
                        new ToSettingPermessionUtil(E6ActivityPersonDetail.this).toSettingPage();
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

        }
    }

    /**
     * Changes the main button's visibility only for audit 0 or 1 with identity 0 or 3, where it is
     * visible only if the OCR key is valid. For every other combination, it leaves the visibility
     * as it was.
     */
    private void initShowBtn(){
        int auditStatus = Hawk.get("aStaKey", -1);
        int identityStatus = Hawk.get("IdentityStatusKey", -1);
        Log.e("ZHANGSAN", "onClick driver IdentityStatus:" + identityStatus + " auditStatus: " + auditStatus);
        // Excludes the failed audit states -2, -1 and 2, the same set that updataAuditStatus
        // treats as failure.
        if (-2 != auditStatus && -1 != auditStatus && 2 != auditStatus) {
            if (auditStatus == 0) {
                if (identityStatus == 0) {
                    mBtnModifiedData.setVisibility(  AppConfig.INSTANCE.isOcrKeyValid() ?  View.VISIBLE : View.GONE);
                } else if (identityStatus == 1 || identityStatus == 2) {
                } else if (identityStatus == 3) {
                    mBtnModifiedData.setVisibility(  AppConfig.INSTANCE.isOcrKeyValid() ?  View.VISIBLE : View.GONE);
                }
            } else if (1 == auditStatus) {
                if (identityStatus == 0) {
                    mBtnModifiedData.setVisibility(  AppConfig.INSTANCE.isOcrKeyValid() ?  View.VISIBLE : View.GONE);
                } else if (identityStatus == 1 || identityStatus == 2) {
                } else if (identityStatus == 3) {
                    mBtnModifiedData.setVisibility(  AppConfig.INSTANCE.isOcrKeyValid() ?  View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
