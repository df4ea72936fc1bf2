/*
 * Shows the driver's profile screen, with personal details, the audit and identity-verification
 * badge, the main routes and the vehicle navigation data, and sends the user on to re-approval,
 * profile editing, face liveness checks or vehicle editing. Each resume calls getData, which fires
 * two presenter requests whose results come back through onSuccess and onFailure, keyed by request
 * type. The audit and identity codes from the profile response are cached in Hawk under "aStaKey"
 * and "IdentityStatusKey". The badge, the action button's label and visibility, and the click
 * routing all read those cached codes, so the codes must be written before any of them run.
 */
package com.beldalin.gps.person;

import android.Manifest;
import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.beldalin.gps.R;
import com.beldalin.gps.active.ApproveActivity;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bdface.FaceLivenessExpActivity;
import com.beldalin.gps.bdface.FaceSdkHelper;
import com.beldalin.gps.bean.BigCarInfoBean;
import com.beldalin.gps.bean.CheDuiPersonInfoBean;
import com.beldalin.gps.bean.CityBean;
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
import com.beldalin.gps.util.ScreenUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.view.CycleViewPager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the presenter's view, the click handler for the toolbar and buttons, and the
 * EasyPermissions callback target. Presenter results arrive through onSuccess, onFailure and
 * onOutTime, and permission results are routed back through onRequestPermissionsResult.
 */
public class E6ActivityCheduiDetail extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Bitmaps held by the screen, which are recycled together in onDestroy.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    private ArrayList<String> imgs = new ArrayList<>();
    /**
     * Request-type codes passed to the presenter and matched in onSuccess and onFailure: INFO (0)
     * is the profile request and CAR_INFO (1) is the vehicle navigation request.
     */
    private static final int CAR_INFO = 1;
    private static final int INFO = 0;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult: 1003 is the face
     * liveness check and 1004 is the approval or edit form.
     */
    private static final int PERSONAL_FACE_LICENSE = 1003;
    private static final int PERSONAL_APPROVE_REQUEST = 1004;
    /**
     * Broadcast receiver registered in initAllViews and unregistered in onDestroy.
     */
    private ReceiverDelegate receiver;
    private Unbinder unbinder;
    /**
     * Icon chosen by updataAuditStatus for the badge. It keeps its previous value when no status
     * case matches.
     */
    private Drawable statusIcon;

    @BindView(R.id.tv_person_detail_username)
    TextView mTvUsername;
    @BindView(R.id.btn_comfirm)
    Button mBtnModifiedData;

    @Override
    public int getContentViewId() {
        return R.layout.e6_activity_chedui_detail;
    }

    public void init() {

    }

    @Override
    public void initData() {

    }

    private PersonInfoPresenter personInfoPresenter;
    private Map<String, Object> params;
    private UserSharedPreferences uspf;
    private UserSharedPreferences uspf_telphone;
    private ArrayList<Map<String, CityBean>> cityList = new ArrayList<>();
    @BindView(R.id.tv_person_detail_car_weight)
    TextView tv_person_detail_car_weight;
    @BindView(R.id.tv_person_detail_phone)
    TextView tv_person_detail_phone;
    @BindView(R.id.tv_corp_name)
    TextView tv_corp_name;
    @BindView(R.id.tv_corp_address)
    TextView tv_corp_address;
    @BindView(R.id.tv_person_audsate)
    TextView tv_person_audsate;

    //修改资料
    @BindView(R.id.tv_operate_2)
    TextView tv_operate;

    @BindView(R.id.tv_main_line)
    TextView tv_main_line;
    @BindView(R.id.tv_main_car_length)
    TextView tv_main_car_length;
    @BindView(R.id.tv_main_cartype)
    TextView tv_main_cartype;
    @BindView(R.id.ll_car_info)
    LinearLayout ll_car_info;
    /**
     * Route list from the latest profile response. It is rebuilt on every dealDataRet call.
     */
    private List<CheDuiPersonInfoBean.DaBean.LinesBean> lines;
    private CheDuiPersonInfoBean.DaBean.LinesBean linesBean;

    @BindView(R.id.viewpager_pic)
    CycleViewPager viewPager_pic;

    /**
     * Latest profile response. btnEdit reads it to pre-fill the edit form and refuses to open the
     * form while it or its data is null.
     */
    private CheDuiPersonInfoBean cheDuiPersonInfoBean;
    private BigCarInfoBean bigCarInfoBean;
    @BindView(R.id.sv_content)
    ScrollView sv_content;

    @BindView(R.id.no_car_info)
    RelativeLayout no_car_info;
    @BindView(R.id.ll_car_navi_info)
    LinearLayout ll_car_navi_info;
    @BindView(R.id.tv_add_car_info)
    TextView tv_add_car_info;
    @BindView(R.id.btn_edit_navigation)
    Button btn_edit_navigation;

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

    private MessageDialog messageDialog;
    /**
     * Camera and storage permissions required before the face liveness activity may start.
     * REQUEST_PERMISSIONS tags the request so the grant and deny callbacks can pick out their own
     * result.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_PERMISSIONS = 1005;
    /**
     * Undoes everything initAllViews and initPresenter set up: the face SDK, the EventBus
     * registration, the broadcast receiver and the presenter attachment, and it also recycles the
     * cached bitmaps.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FaceSDKManager.getInstance().release();
        EventBus.getDefault().unregister(this);
        this.unregisterReceiver(receiver);
        ImageUtil.recycleAll(bitmapList);
        personInfoPresenter.detachView();
    }

    /**
     * EventBus delivers this on the main thread, so getData may touch views. Only the exact string
     * "com.beldalin.gps.CHEDUI_DETAIL" triggers a reload.
     */
    public void onEventMainThread(String s) {
        if ("com.beldalin.gps.CHEDUI_DETAIL".equals(s)) {
            getData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager_pic.stopAutoScroll();
    }

    /**
     * Reloads both requests on every resume, so the screen is fresh after returning from
     * RecordCarInfoActivity, which is started without a result callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (uspf == null) {
            uspf = new UserSharedPreferences(this);
        }
        // Pairs with stopAutoScroll in onPause so the banner only scrolls while the screen is
        // visible.
        viewPager_pic.startAutoScroll();
        getData();
    }

    /**
     * Wires the views once, registers for the audit-change broadcast and EventBus strings, and
     * draws the badge from the cached Hawk codes so a status shows before the network answers.
     */
    @Override
    public void initAllViews(Bundle savedInstanceState) {
        FaceSdkHelper.initialize2(PubParamsApplication.getAppContext());

        mBtnModifiedData.setOnClickListener(this);
        mBtnModifiedData.setText("认证");

        // Stays disabled until dealDataRet receives a profile with data. The placeholder label is
        // replaced by updataAuditStatus.
        mBtnModifiedData.setEnabled(false);
        uspf = new UserSharedPreferences(this);
        // Preferences keyed by the stored phone number. Only this instance is asked for the logon
        // bean whose dtp is sent as the form "type".
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
        int width = AppUtils.getScreenWidth(this);
        // Makes the banner half as tall as the screen is wide; for example, a 1080 px width gives
        // a 1080×540 banner.
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(width, (int) (width * 0.5));
        viewPager_pic.setLayoutParams(mParam);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beldalin.gps.audsChanged");

        receiver = new ReceiverDelegate();
        // The broadcast only redraws the badge from the Hawk cache and does not refetch. Whatever
        // changed the status is expected to have updated the cache first.
        receiver.setReceiveCallback((context, intent) -> {
            if ("com.beldalin.gps.audsChanged".equals(intent.getAction())) {
                updataAuditStatus();
            }
        });
        this.registerReceiver(receiver, filter);
        EventBus.getDefault().register(this);

        findViewById(R.id.lay_back).setOnClickListener(view -> finish());
        tv_operate.setTextColor(getResources().getColor(R.color.black));
        ((TextView) findViewById(R.id.tv_tag)).setText("我的资料");
        // Uses codes cached by an earlier load; with none cached, both default to -1, which shows
        // the error state.
        updataAuditStatus();
        tv_operate.setVisibility(View.VISIBLE);
        tv_operate.setText(getString(R.string.edit));
    }


    @Override
    public void setListeners() {
        tv_operate.setOnClickListener(this);
        btn_edit_navigation.setOnClickListener(this);
        tv_add_car_info.setOnClickListener(this);
    }

    ////////////////////////////////////////////////////////////////////    联网部分    ////////////////////////////////////////////////////////////////////


    @Override
    protected void getData() {
        // Resets the presenter's parameters and then issues the profile and vehicle requests. Each
        // result returns separately, tagged INFO or CAR_INFO.
        showLoading();
        personInfoPresenter.initParams();
        personInfoPresenter.getData(INFO);
        personInfoPresenter.getCarInfo(CAR_INFO);
    }

    /**
     * Creates the presenter that getData, and detachView in onDestroy, depend on, so this must run
     * before the first getData.
     */
    @Override
    protected void initPresenter() {
        personInfoPresenter = new PersonInfoPresenter();
        personInfoPresenter.attachView(this);
    }

    /**
     * Stores each response in its field before drawing it, so later clicks such as btnEdit and the
     * vehicle buttons use the latest data.
     */
    @Override
    public void onSuccess(Object obj, int requestType) {
        super.onSuccess(obj, requestType);
        switch (requestType) {
            case INFO:
                cheDuiPersonInfoBean = (CheDuiPersonInfoBean) obj;
                dealDataRet((CheDuiPersonInfoBean) obj);
                break;
            case CAR_INFO:
                bigCarInfoBean = (BigCarInfoBean) obj;
                // A vs of 0 means no vehicle is on record: the empty panel with the add link
                // replaces the details and the edit button. Otherwise the details are filled in
                // and the empty panel is hidden.
                if (bigCarInfoBean.getVs() == 0) {
                    no_car_info.setVisibility(View.VISIBLE);
                    ll_car_navi_info.setVisibility(View.GONE);
                    btn_edit_navigation.setVisibility(View.GONE);
                } else {
                    btn_edit_navigation.setVisibility(View.VISIBLE);
                    no_car_info.setVisibility(View.GONE);
                    ll_car_navi_info.setVisibility(View.VISIBLE);
                    tv_car_length.setText(bigCarInfoBean.getDa().getOvlgh() + "m");
                    tv_car_height.setText(bigCarInfoBean.getDa().getOlhgt() + "m");
                    tv_car_width.setText(bigCarInfoBean.getDa().getOvlwth() + "m");
                    tv_car_axle.setText(bigCarInfoBean.getDa().getSfnbr() + "轴");
                    // The vehicle class and battery type are numeric codes; concatenating them
                    // with "" makes them strings, which are then looked up in CarInfoMapper to get
                    // display names.
                    tv_car_class.setText(CarInfoMapper.vehicleSizeFromValue(bigCarInfoBean.getDa().getVatp() + "").getVehicleSizeName());
                    tv_car_total_weight.setText(bigCarInfoBean.getDa().getTlwgt() + "吨");
                    tv_car_approved_weight.setText(bigCarInfoBean.getDa().getApld() + "吨");
                    tv_oil_consumption.setText(bigCarInfoBean.getDa().getOvolgh() + "L");
                    tv_emission_standard.setText(bigCarInfoBean.getDa().getEsdrs());
                    tv_license_plate_color.setText(bigCarInfoBean.getDa().getVhclr());
                    tv_battery_class.setText(CarInfoMapper.batteryTypeFromValue(bigCarInfoBean.getDa().getPtpe() + "").getBatteryTypeName());
                }

                break;
        }
    }


    /**
     * A failed profile request hides the whole scroll content. A failed vehicle request only shows
     * a toast and leaves the panels as they were.
     */
    @Override
    public void onFailure(String strErrorReason, int requestType) {
        super.onFailure(strErrorReason, requestType);
        switch (requestType) {
            case INFO:
                sv_content.setVisibility(View.GONE);
                break;
            case CAR_INFO:
                ToastUtil.showText("请重新获取数据");
                break;
        }
    }

    /**
     * A session timeout on either request opens the shared account dialog, passing the fixed
     * argument "4".
     */
    @Override
    public void onOutTime(int requestType, String msg) {
        super.onOutTime(requestType, msg);
        SessionDialogManager.getInstance().showAccountDialog(this, "4");
    }

    /**
     * Fills the profile part of the screen and caches the audit and identity codes in Hawk.
     * initShowBtn and updataAuditStatus are called only after those writes, because both read the
     * cache.
     */
    public void dealDataRet(CheDuiPersonInfoBean bean) {
        // With no bean, or a bean without data, the method returns early: it shows the server
        // message if there is one, leaves the button disabled and leaves the cache unchanged.
        if (bean == null || bean.getDa() == null) {
            if (bean != null) {
                showToast(bean.getM());
            }
            return;
        }
        mBtnModifiedData.setEnabled(true);
        mTvUsername.setText(bean.getDa().getDNa());
        tv_person_detail_phone.setText(bean.getDa().getPh() + "");

        // aSta is parsed without a guard; any parsed value is cached, whether or not
        // updataAuditStatus has a case for it.
        int auditStatus = Integer.valueOf(bean.getDa().getASta());
        Hawk.put("aStaKey", auditStatus);

        // -1 is kept when identityStatus is empty or the literal text "null". That -1 matches no
        // identity branch in updataAuditStatus, initShowBtn or onClick.
        int IdentityStatus = -1;
        //IdentityStatus 为空 转换Integer 会抛异常
        if (!TextUtils.isEmpty(bean.getDa().getIdentityStatus()) && !bean.getDa().getIdentityStatus().equals("null")) {
            IdentityStatus = Integer.valueOf(bean.getDa().getIdentityStatus());
        }

        // The identity label is cached as an empty string instead of null, so readers of
        // "IdentityStatusStrKey" always get a string.
        Hawk.put("IdentityStatusKey", IdentityStatus);
        Hawk.put("IdentityStatusStrKey", !TextUtils.isEmpty(bean.getDa().getIdentityStatusStr()) ? bean.getDa().getIdentityStatusStr() : "");
        Log.e("DEVTAG", "getString manager IdentityStatus:" + IdentityStatus + " auditStatus: " + auditStatus);

        // Sets the button's visibility from the codes that were just cached.
        initShowBtn();
        tv_corp_name.setText(bean.getDa().getCorpNa());
        tv_corp_address.setText(bean.getDa().getCorpAddr());
        tv_main_car_length.setText(bean.getDa().getVLnName());
        tv_main_cartype.setText(bean.getDa().getVTpName());

        tv_main_car_length.setVisibility(StringUtil.isNullOrEmpty(bean.getDa().getVLnName()) ? View.GONE : View.VISIBLE);
        tv_main_cartype.setVisibility(StringUtil.isNullOrEmpty(bean.getDa().getVTpName()) ? View.GONE : View.VISIBLE);

        // Measures the car-length label at its natural width, with no parent constraint, before it
        // has been laid out.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Switches the row to vertical when the label width plus 46 dp reaches half the screen.
        // For example, on a 1080 px screen, a 400 px label plus 46 dp converted to 138 px gives
        // 538 < 540, which stays horizontal; a 402 px label gives 540 and switches to vertical.
        tv_main_car_length.measure(w, h);
        //车长宽度 + 间距达到屏幕一半时竖排
        if ((tv_main_car_length.getMeasuredWidth() + AppUtils.dpToPixels(this, 46.0F)) >= ScreenUtil.getScreenWidth(this) * 1 / 2) {
            ll_car_info.setOrientation(LinearLayout.VERTICAL);
        } else {
            ll_car_info.setOrientation(LinearLayout.HORIZONTAL);
        }
        StringBuilder result = new StringBuilder();
        // Empties the previous route list before the field is pointed at the new response's list.
        if (null != lines) {
            lines.clear();
        }
        lines = bean.getDa().getLines();
        // Builds a de-duplicated city string joined by "  |  ". For example, routes A→B and B→C
        // give "A  |  " and then "B  |  " at i=0; at i=1, B is skipped because it is already
        // present and C is added with no separator, because it is the last route, giving "A  |  B
        // |  C".
        if (lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {
                linesBean = lines.get(i);
                if (!TextUtils.isEmpty(linesBean.getFCty()) && !result.toString().contains(linesBean.getFCty())) {
                    result.append(linesBean.getFCty());
                    result.append("  |  ");
                }

                if (!TextUtils.isEmpty(linesBean.getTCty()) && !result.toString().contains(linesBean.getTCty())) {
                    result.append(linesBean.getTCty());
                    if (i < lines.size() - 1) {
                        result.append("  |  ");
                    }
                }
            }
        }
        tv_main_line.setText(result.toString());
        sv_content.setVisibility(View.VISIBLE);

        // Redraws the badge from the cache that was just updated.
        updataAuditStatus();
    }

    /**
     * Opens the image viewer at the given position over imgs.
     */
    private void browserBigPic(int pos) {
        ViewPagerActivity.start(this, pos, imgs, false);
    }

    //审核状态
    public void updataAuditStatus() {
        // Draws the badge text, background and icon, and the action button's label, from the
        // cached codes. Both codes default to -1 when nothing is cached.
        int auditStatus = Hawk.get("aStaKey", -1);
        int IdentityStatus = Hawk.get("IdentityStatusKey", -1);
        Log.e("DEVTAG", "updataAuditStatus manager IdentityStatus:" + IdentityStatus + " auditStatus: " + auditStatus);
        // The audit codes -2, -1 and 2 share the error state; 0 is under review, 1 is approved,
        // and 3 is frozen. Codes outside these leave the badge and button untouched.
        switch (auditStatus) {
            case -2:
            case -1:
            case 2:
                tv_person_audsate.setText("资料有误");
                mBtnModifiedData.setText("重新审核");
                statusIcon = getResources().getDrawable(R.mipmap.error);
                tv_person_audsate.setBackgroundResource(R.drawable.red_bg_shape);
                break;
            // While under review, the badge does not depend on identity status; only the button
            // label does. Identity -1 keeps whatever label the button had before.
            case 0:
                tv_person_audsate.setText("资料审核中");
                statusIcon = getResources().getDrawable(R.mipmap.icon_time);
                tv_person_audsate.setBackgroundResource(R.drawable.bg_sub_button_checked);
                if (IdentityStatus == 0 || IdentityStatus == 3) {//未认证 , 认证失败
                    mBtnModifiedData.setText("身份认证");
                } else if (IdentityStatus == 1 || IdentityStatus == 2) {//认证中,认证成功
                    mBtnModifiedData.setText("修改资料");
                }

                break;
            // Once approved, the badge follows identity status: 0 is unverified (yellow), 1 or 2
            // is shown as passed (green), and 3 is failed (red).
            case 1:
                if (IdentityStatus == 0) {//未认证
                    tv_person_audsate.setText("身份未认证");
                    mBtnModifiedData.setText("身份认证");
                    statusIcon = getResources().getDrawable(R.drawable.ic_icon_exclamation_mark);
                    tv_person_audsate.setBackgroundResource(R.drawable.yellow_bg_shape);
                } else if (IdentityStatus == 1 || IdentityStatus == 2) {//认证中,认证成功
                    tv_person_audsate.setText("审核通过");
                    mBtnModifiedData.setText("修改资料");
                    statusIcon = getResources().getDrawable(R.drawable.ic_icon_right);
                    tv_person_audsate.setBackgroundResource(R.drawable.green_bg_shape);
                } else if (IdentityStatus == 3) {//认证失败
                    tv_person_audsate.setText("身份认证失败");
                    mBtnModifiedData.setText("重新认证");
                    statusIcon = getResources().getDrawable(R.mipmap.error);
                    tv_person_audsate.setBackgroundResource(R.drawable.red_bg_shape);
                }
                break;
            // A frozen account still labels the button for editing, but onClick only shows a hint
            // for audit 3.
            case 3:
                tv_person_audsate.setText("账号被冻结");
                mBtnModifiedData.setText("修改资料");
                statusIcon = getResources().getDrawable(R.mipmap.error);
                tv_person_audsate.setBackgroundResource(R.drawable.red_bg_shape);
                break;
        }

        // If no case has ever set statusIcon, setBounds throws on null. The exception is caught
        // and printed, and the badge keeps no icon.
        try {
            statusIcon.setBounds(0, 0, statusIcon.getIntrinsicWidth(), statusIcon.getIntrinsicHeight());
            tv_person_audsate.setCompoundDrawables(statusIcon, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the toolbar edit action and the main button check the network first. The vehicle add
     * and edit entries open the same form, passing the current vehicle bean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //修改资料
            case R.id.tv_operate_2:
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showText("请检查网络后重试");
                } else {
                    btnEdit();
                }
                break;
            // The form is opened with startActivity and no result callback; onResume's getData is
            // what refreshes the data afterwards.
            case R.id.tv_add_car_info:
                Intent intent = new Intent(this, RecordCarInfoActivity.class);
                intent.putExtra("bean", bigCarInfoBean);
                startActivity(intent);
                break;
            case R.id.btn_edit_navigation:
                intent = new Intent(this, RecordCarInfoActivity.class);
                intent.putExtra("bean", bigCarInfoBean);
                startActivity(intent);
                break;
            // Routes the main button by the cached codes, the same ones that drew its label, so
            // the label and the action agree.
            case R.id.btn_comfirm:
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showText("请检查网络后重试");
                } else {
                    FaceSdkHelper.initialize2(PubParamsApplication.getAppContext());
                    // dtp comes from the phone-keyed preferences and is sent as "type" to the
                    // approval form.
                    int dtp = uspf_telphone.getLogonBean().getDtp();
                    int auditStatus = Hawk.get("aStaKey", -1);
                    int IdentityStatus = Hawk.get("IdentityStatusKey", -1);
                    Log.e("DEVTAG", "onClick driver IdentityStatus:" + IdentityStatus + " auditStatus: " + auditStatus);
                    // Rejected or unknown audit codes (-2, -1, 2) reopen the approval form. Its OK
                    // result triggers getData in onActivityResult.
                    switch (auditStatus) {
                        case -2:
                        case -1:
                        case 2:
                            startActivityForResult(new Intent(this, ApproveActivity.class).putExtra("type", dtp), PERSONAL_APPROVE_REQUEST);
                            break;
                        case 0:
                            if (IdentityStatus == 0) {//未认证
                                // The liveness check starts only when the OCR key is valid and all
                                // three permissions are already held. If they are not,
                                // checkCameraPermission asks for them and returns false, so the
                                // user must tap again after granting.
                                if (AppConfig.INSTANCE.isOcrKeyValid() && checkCameraPermission()) {
                                    FaceSdkHelper.applyFaceConfig();
                                    Intent intent1 = new Intent(this, FaceLivenessExpActivity.class);
                                    intent1.putExtra("from", "MyInfoFragment");
                                    this.startActivityForResult(intent1, PERSONAL_FACE_LICENSE);
                                }
                            } else if (IdentityStatus == 1) {//认证中
                                showHint("资料审核中，如需修改资料请拨打客服电话进行修改");
                            } else if (IdentityStatus == 2) {//认证成功
                                showHint("您已通过认证，如需重新认证请联系客服修改认证状态.");
                            } else if (IdentityStatus == 3) {//认证失败
                                if (AppConfig.INSTANCE.isOcrKeyValid() && checkCameraPermission()) {
                                    FaceSdkHelper.applyFaceConfig();
                                    Intent intent1 = new Intent(this, FaceLivenessExpActivity.class);
                                    intent1.putExtra("from", "MyInfoFragment");
                                    this.startActivityForResult(intent1, PERSONAL_FACE_LICENSE);
                                }
                            } else {
                                ToastUtil.showText("状态码异常，请联系客服");
                            }
                            break;
                        case 1:
                            if (IdentityStatus == 0) {//未认证
                                if (AppConfig.INSTANCE.isOcrKeyValid() && checkCameraPermission()) {
                                    FaceSdkHelper.applyFaceConfig();
                                    Intent intent1 = new Intent(this, FaceLivenessExpActivity.class);
                                    intent1.putExtra("from", "MyInfoFragment");
                                    this.startActivityForResult(intent1, PERSONAL_FACE_LICENSE);
                                }
                            } else if (IdentityStatus == 1) {//认证中
                                showHint("身份认证中，如需重新认证请拨打客服电话进行修改");
                            } else if (IdentityStatus == 2) {//认证成功
                                showHint("您已通过认证，如需重新认证请联系客服修改认证状态.");
                            } else if (IdentityStatus == 3) {//认证失败
                                if (AppConfig.INSTANCE.isOcrKeyValid() && checkCameraPermission()) {
                                    FaceSdkHelper.applyFaceConfig();
                                    Intent intent1 = new Intent(this, FaceLivenessExpActivity.class);
                                    intent1.putExtra("from", "MyInfoFragment");
                                    this.startActivityForResult(intent1, PERSONAL_FACE_LICENSE);
                                }
                            } else {
                                ToastUtil.showText("状态码异常，请联系客服");
                            }
                            break;
                        case 3:
                            showHint("账号被冻结，请拨打客服电话询问详情");
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Opens the approval form in edit mode, with edit set to 1 and the name and phone pre-filled
     * from the cached profile. An OK result reloads both requests.
     */
    private void btnEdit() {
        if (cheDuiPersonInfoBean == null || cheDuiPersonInfoBean.getDa() == null) {
            ToastUtil.showText("请重新获取数据");
            return;
        }
        int dtp = uspf_telphone.getLogonBean().getDtp();
        startActivityForResult(new Intent(this, ApproveActivity.class)
                .putExtra("type", dtp).putExtra("edit", 1)
                .putExtra("nickName", cheDuiPersonInfoBean.getDa().getDNa())
                .putExtra("phoneNumber", cheDuiPersonInfoBean.getDa().getPh()), PERSONAL_APPROVE_REQUEST);
    }

    //提示框，可拨打客服电话
    private void showHint(String msg) {
        // Uses a call-support dialog when the support number is valid, or a single-button notice
        // otherwise. The submit handler checks validity again before dialling.
        HdcDialog hdcDialog = null;
        if (AppConfig.INSTANCE.isPhoneNumberValid()) {
            hdcDialog = new HdcDialog(this, "提示", msg, getResources().getString(R.string.contact_customer_service), "取消");
        } else {
            hdcDialog = new HdcDialog(this, "提示", msg, getResources().getString(R.string.wzdl), "");
        }
        hdcDialog.setCancelable(true);
        hdcDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                // The dialled number is the R.string.str_hotline resource, not the message shown
                // in the dialog.
                if (AppConfig.INSTANCE.isPhoneNumberValid()) {
                    String phoNum = getResources().getString(R.string.str_hotline);
                    AppUtils.submitAndNotify("", "", E6ActivityCheduiDetail.this, "", "", null);
                    Intent intent = new Intent();
                    // ACTION_CALL places the call directly instead of opening the dialer, which
                    // requires the CALL_PHONE permission at runtime; without it the dialer opens.
                    intent.setAction(EasyPermissions.hasPermissions(E6ActivityCheduiDetail.this, Manifest.permission.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoNum));
                    startActivity(intent);
                }
            }
        });
        // hidePhoneView is called only after showDialog.
        hdcDialog.showDialog();
        hdcDialog.hidePhoneView();
    }

    /**
     * A successful liveness result with "validate" equal to 1 sets the cached identity code to 2
     * locally, without a refetch. A successful approval result triggers a full reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERSONAL_FACE_LICENSE && resultCode == Activity.RESULT_OK) {
            Log.e("DEVTAG", "活体认证检测成功");
            // With identity now 2, an approved account (audit 1) redraws as passed; under review
            // (audit 0), only the button label changes to editing.
            if (data != null && 1 == data.getIntExtra("validate", -1)) {
                Hawk.put("IdentityStatusKey", 2);
                updataAuditStatus();
            }
        } else if (requestCode == PERSONAL_APPROVE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Reloads both the profile and the vehicle data, so the updated audit state is cached
            // again from the server.
            getData();
        }

    }

    //检测摄像头权限
    private boolean checkCameraPermission() {
        // Returns true only if every permission in the array is already held. Otherwise it starts
        // the system request and returns false at once, before the user answers.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "使用相机需要以下权限！", REQUEST_PERMISSIONS, permissions);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Only reports the grant; the liveness check is not started automatically.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_PERMISSIONS) {
            ToastUtil.showText("可以正常使用拍照功能");
        }
    }

    /**
     * Handles denials of the camera request only: a permanent denial offers a path to system
     * settings, and any other denial shows a toast.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // True when the user chose not to be asked again, so a new request would not show a
            // system prompt.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                if (null == messageDialog) {
                    messageDialog = new MessageDialog(this, "提示", "请在系统设置中开启‘相机’和‘存储’权限，否则无法调用相机");
                }
                messageDialog.setCancelOnOutside(false);
                messageDialog.show();
                // The dialog is created once and reused, but both listeners are reattached on
                // every denial.
                messageDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                    @Override
                    public void onSubmitClick() {
                        new ToSettingPermessionUtil(E6ActivityCheduiDetail.this).goToSettings();
                    }
                });
                messageDialog.setCancelListener(new MessageDialog.CancelListener() {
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

    //控制btn显示与隐藏
    private void initShowBtn() {
        // Changes the main button's visibility only for audit 0 or 1 with identity 0 or 3, tying
        // it to whether the OCR key is valid. Any other combination leaves the current visibility
        // as it is.
        int auditStatus = Hawk.get("aStaKey", -1);
        int IdentityStatus = Hawk.get("IdentityStatusKey", -1);
        // Both handled audit codes apply the same rule, because from either state the button leads
        // to the liveness check, which needs a valid OCR key.
        switch (auditStatus) {
            case 0:
                if (IdentityStatus == 0) {//未认证
                    mBtnModifiedData.setVisibility(AppConfig.INSTANCE.isOcrKeyValid() ? View.VISIBLE : View.GONE);
                } else if (IdentityStatus == 3) {//认证失败
                    mBtnModifiedData.setVisibility(AppConfig.INSTANCE.isOcrKeyValid() ? View.VISIBLE : View.GONE);
                }
                break;
            case 1:
                if (IdentityStatus == 0) {//未认证
                    mBtnModifiedData.setVisibility(AppConfig.INSTANCE.isOcrKeyValid() ? View.VISIBLE : View.GONE);
                } else if (IdentityStatus == 3) {//认证失败
                    mBtnModifiedData.setVisibility(AppConfig.INSTANCE.isOcrKeyValid() ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }
}
