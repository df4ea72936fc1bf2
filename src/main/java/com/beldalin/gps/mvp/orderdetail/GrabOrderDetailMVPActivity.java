/*
 * Shows one freight order's detail and lets the driver quote, grab it or claim its reward. getData
 * takes a single location fix, converts it with CoordinateUtils and passes it to
 * GrabOrderDetailPresenter with the order id and SourceActive. Results come back through onSuccess
 * and onFailure, which switch on request code 0 for the detail and 1 for the reward claim. A
 * detail load fills the route list, map marker, reward icon, price and action button, and starts a
 * one-second Handler tick that counts down the remaining time. The map is set up and driven only
 * when AppConfig.INSTANCE.isJpushReady() is true; otherwise a no-location panel replaces it. A
 * claimed reward is recorded in the local Honoree table, keyed by request id and driver name.
 */
package com.beldalin.gps.mvp.orderdetail;

import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.beldalin.gps.R;
import com.beldalin.gps.adapter.OrderDetailTujingdianAdapter;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.ReceieSubsidiesBean;
import com.beldalin.gps.bean.SourceDetailBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.graborder.ReceiveRewardActivity;
import com.beldalin.gps.graborder.ShippingQuoteActivity;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.mainnew.NewGrabSureActivity;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.beldalin.gps.sqliteDB.Honoree;
import com.beldalin.gps.sqliteDB.HonoreeDao;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.JsonParser2;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.ScreenUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货源详情-重构MVP
 */
public class GrabOrderDetailMVPActivity extends BaseActivity implements View.OnClickListener {
    private static final int TO_BAOJIA = 6;
    /**
     * Request code for the grab-confirmation screen that getWallet opens for members.
     */
    private static final int TO_GRABSURE = 3;
    private static String TAG = "GrabOrderDetailMVPActivity";
    Map<String, String> map = new HashMap<String, String>();
    @BindView(R.id.sc_form_detail)
    ScrollView sc_form_detail;
    @BindView(R.id.ll_form_detail)
    LinearLayout ll_form_detail;
    @BindView(R.id.rl_form_detail)
    RelativeLayout rl_form_detail;
    @BindView(R.id.ll_form_detail_out)
    LinearLayout ll_form_detail_out;
    @BindView(R.id.tv_type)
    TextView tv_type;//类型
    @BindView(R.id.tv_meters)
    TextView tv_meters;//米数
    @BindView(R.id.tv_company)
    TextView tv_company;//公司性质
    @BindView(R.id.tv_isSuper)
    TextView tv_isSuper;
    @BindView(R.id.tv_thecontent)
    TextView tv_thecontent;
    @BindView(R.id.tv_price_title)
    TextView tv_price_title;
    @BindView(R.id.reward_tv)
    TextView tv_reward;//赏
    /**
     * Shows daBean's totalkm text.
     */
    @BindView(R.id.tv_licheng)
    AppCompatTextView tv_licheng;
    @BindView(R.id.tv_goods)
    TextView tv_goods;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_tail_plate)
    TextView tv_tail_plate;//尾板文字
    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * Action button; setData sets its label, enabled state, background and click listener, and
     * setMinSec may grey it again on each tick.
     */
    @BindView(R.id.tv_sub)
    Button tv_sub;
    @BindView(R.id.tv_min)
    TextView tv_min;
    @BindView(R.id.tv_sec)
    TextView tv_sec;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_time_title)
    TextView tv_time_title;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Lists the route points of the order through OrderDetailTujingdianAdapter.
     */
    @BindView(R.id.lcarr_list)
    RecyclerView lcarr_list;
    @BindView(R.id.ll_understand_tab)
    LinearLayout ll_understand_tab;
    @BindView(R.id.tv_platform_tips)
    TextView tv_platform_tips;
    @BindView(R.id.tv_order_tips)
    TextView tv_order_tips;
    /**
     * Single tips panel shared by the two tip tabs; onClick swaps its text and visibility.
     */
    @BindView(R.id.ll_tips)
    RelativeLayout ll_tips;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.lb_need)
    TextView lb_need;
    /**
     * Shown in place of the map whenever the map is off or there is no usable fix or route point.
     */
    @BindView(R.id.ll_no_loc)
    LinearLayout ll_no_loc;
    @BindView(R.id.iv_close_tips)
    ImageView iv_close_tips;
    @BindView(R.id.lay_back)
    LinearLayout lay_back;
    @BindView(R.id.iv_reward)
    ImageView iv_reward;
    @BindView(R.id.lay_moretag)
    LinearLayout lay_moretag;//车源详情尾部信息
    @BindView(R.id.layout_time_all)
    LinearLayout layout_time_all;//时间（秒、分钟、小时）
    @BindView(R.id.tv_xuqiuremark)
    TextView tv_xuqiuremark;
    @BindView(R.id.tv_maohao)
    TextView tv_maohao;//时间的冒号
    @BindView(R.id.tv_maohao1)
    TextView tv_maohao1;//时间的冒号
    @BindView(R.id.tv_car)
    TextView tv_car;
    /**
     * Latest detail response; daBean below is its getDa() part, and most methods read that.
     */
    private SourceDetailBean sourceDetailBean;
    private Unbinder unbinder;
    /**
     * Seconds elapsed since the countdown was last reset; each Handler tick adds one, and the
     * shown time is thedown minus this.
     */
    private int usedTime = 0;
    /**
     * While false, setMinSec keeps the action button disabled even when time is left.
     */
    private boolean canUse = true;
    /**
     * Remaining seconds taken from the server's cdown once per detail load; zero or less means the
     * order has ended.
     */
    private long thedown = 0;
    /**
     * Order flag as a string, passed to setMinSec; stastr below is the status text shown in place
     * of a price when no quote has been made.
     */
    private String isoffer;
    private String sta;
    private String stastr;
    /**
     * Order id from the launching Intent's "oid" extra, sent to the presenter and used in no other
     * way here.
     */
    private String oid = "";
    /**
     * One-shot location service, created anew by each getData call and destroyed after its first
     * fix.
     */
    private BDLocByOneService2 location;
    /**
     * From the launching Intent; forwarded to the presenter and to ReceiveRewardActivity.
     */
    private String SourceActive;
    private AlertDialog alertDialog;
    private String userVipType = "-1";
    private AlertDialog toVipDialog; //升级 VIP
    /**
     * Null until the first code-0 success, so the reward, click and countdown code must only run
     * after a detail has loaded.
     */
    private SourceDetailBean.DaBean daBean;
    /**
     * First route point's coordinates, recorded by setMark.
     */
    private double markLat;
    private double markLon;
    private GrabOrderDetailPresenter grabOrderDetailPresenter;
    private LogonBean logonBean;
    private UserSharedPreferences uspf;
    /**
     * Drives the countdown; created in initAllViews before initData clears it, and emptied in
     * onDestroy so the ticks stop.
     */
    private Handler handler_timeCurrent = null;
    private List<SourceDetailBean.DaBean.LcarrBean> lcarrBeans;//路径集合
    private OrderDetailTujingdianAdapter myAdapter;
    private UserSharedPreferences uspf_telphone;
    /**
     * Reward popup, built on first need and then reused.
     */
    private ResultPopupWindow mPopupWindow;
    /**
     * Screen width and the map-area height, both computed in onSuccess after a detail load.
     */
    private int width;
    private int mapHeight;
    /**
     * Local table of claimed rewards per request and driver.
     */
    private HonoreeDao honoreeDao;
    private MyLocationStyle myLocationStyle;
    private AMap aMap;
    /**
     * Latest valid fix from the AMap location listener; setMark needs it to measure the distance
     * that sets the zoom.
     */
    private Location locLocation;

    @Override
    public int getContentViewId() {
        return R.layout.activity_grab_order_detail_mvp;
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        lay_back = (LinearLayout) findViewById(R.id.lay_back);
        handler_timeCurrent = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                usedTime = usedTime + 1;
                setMinSec(thedown - usedTime, isoffer);
                sendEmptyMessageDelayed(0, 1000);
            }
        };
        if (AppConfig.INSTANCE.isJpushReady()) {
            //获取地图对象
            mapView.onCreate(savedInstanceState);
            if (aMap == null) {
                aMap = mapView.getMap();
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lcarr_list.setLayoutManager(manager);
        tv_type.setVisibility(View.GONE);
        tv_meters.setVisibility(View.GONE);
        tv_company.setVisibility(View.GONE);
        tv_isSuper.setVisibility(View.GONE);
    }

    @Override
    public void setListeners() {
        lay_back.setOnClickListener(this);
        iv_close_tips.setOnClickListener(this);
        tv_platform_tips.setOnClickListener(this);
        tv_order_tips.setOnClickListener(this);
        iv_reward.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_tag.setText("货源详情");
        oid = getIntent().getStringExtra("oid");
        SourceActive = getIntent().getStringExtra("SourceActive");
        honoreeDao = PubParamsApplication.getDaoSession().getHonoreeDao();
        Log.e(TAG, "init SourceActive:" + SourceActive);
        uspf = new UserSharedPreferences(this);
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
        logonBean = uspf_telphone.getLogonBean();
        // Drops any pending tick before a new detail is loaded.
        handler_timeCurrent.removeCallbacksAndMessages(null);
        initMap();
        lcarrBeans = new ArrayList<>();
        // The adapter is bound to an empty list here; onSuccess later hands it the route list
        // through setNewData.
        myAdapter = new OrderDetailTujingdianAdapter(R.layout.rv_order_detail_line_item, lcarrBeans);
        lcarr_list.setAdapter(myAdapter);
    }

    private void initMap() {
        // Shows the blue location dot with a one-minute interval and registers
        // locationChangeListener, which supplies locLocation to setMark.
        if (!AppConfig.INSTANCE.isJpushReady()) {
            return;
        }
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(60000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，
        aMap.addOnMyLocationChangeListener(locationChangeListener);
    }

    @Override
    protected void getData() {
        showLoading();
        lcarrBeans.clear();
        usedTime = 0;
        location = new BDLocByOneService2(getApplicationContext());
        location.startLocation();
        location.setListener(location -> {
            GrabOrderDetailMVPActivity.this.location.stopLocation();
            GrabOrderDetailMVPActivity.this.location.destroy();
            // The fix is converted before its latitude and longitude are sent to the presenter as
            // strings.
            GPS gps = CoordinateUtils.convertToGps(location.getLatitude(), location.getLongitude());
            showLoading();
            grabOrderDetailPresenter.initParams(oid, "" + gps.getWgLat(), "" + gps.getWgLon(), SourceActive);
            grabOrderDetailPresenter.getData(0);
        });
    }

    /**
     * 注册监听
     */
    private AMap.OnMyLocationChangeListener locationChangeListener = new AMap.OnMyLocationChangeListener() {

        @Override
        public void onMyLocationChange(Location location) {
            if (location == null || null == mapView || location.getLatitude() == 0 || location.getLongitude() == 0) {
                mapView.setVisibility(View.GONE);
                ll_no_loc.setVisibility(View.VISIBLE);
                return;
            }
            locLocation = location;
            mapView.setVisibility(View.VISIBLE);
            ll_no_loc.setVisibility(View.GONE);
            dragMap();
        }
    };

    @Override
    protected void initPresenter() {
        // getData's location callback calls this presenter, and onDestroy detaches it.
        grabOrderDetailPresenter = new GrabOrderDetailPresenter();
        grabOrderDetailPresenter.attachView(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!AppConfig.INSTANCE.isJpushReady()) {
            return;
        }
        if (null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.INSTANCE.isJpushReady() && null != mapView) {
            mapView.onResume();
        }
        mapView.setVisibility(AppConfig.INSTANCE.isJpushReady() ? View.VISIBLE : View.GONE);
        ll_no_loc.setVisibility(AppConfig.INSTANCE.isJpushReady() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSuccess(Object data, int RequestCode) {
        super.onSuccess(data, RequestCode);
        switch (RequestCode) {
            case 0:
                sourceDetailBean = (SourceDetailBean) data;
                daBean = sourceDetailBean.getDa();
                // A null or empty route list keeps the previous lcarrBeans, and the countdown
                // counter and pending ticks are reset only on this path.
                if (sourceDetailBean.getDa().getLcarr() != null && sourceDetailBean.getDa().getLcarr().size() != 0) {
                    lcarrBeans = sourceDetailBean.getDa().getLcarr();
                    if (handler_timeCurrent != null) {
                        usedTime = 0;
                        handler_timeCurrent.removeCallbacksAndMessages(null);
                    }
                    myAdapter.setNewData(lcarrBeans);
                }
                // setReward runs before setData because setData disables the reward icon for
                // ended, grabbed or already quoted orders; showRewardAnimotion then checks that
                // enabled state, so the popup opens only for orders still open.
                setMark(lcarrBeans);
                setReward();
                setData(sourceDetailBean);
                showRewardAnimotion();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_form_detail_out.getLayoutParams();
                // The detail panel grows with the number of route points: more than 5 gives 420dp,
                // 4 or 5 gives 390dp, and 3 or fewer gives 360dp. setMapCenter then reads the new
                // height.
                int lcarrSize = sourceDetailBean.getDa().getLcarr() == null ? 0 : sourceDetailBean.getDa().getLcarr().size();
                if (lcarrSize > 5) {
                    layoutParams.height = AppUtils.dpToPixels(GrabOrderDetailMVPActivity.this, 420);
                } else if (lcarrSize > 3) {
                    layoutParams.height = AppUtils.dpToPixels(GrabOrderDetailMVPActivity.this, 390);
                } else {
                    layoutParams.height = AppUtils.dpToPixels(GrabOrderDetailMVPActivity.this, 360);
                }
                ll_form_detail_out.setLayoutParams(layoutParams);
                Display display = getWindowManager().getDefaultDisplay();
                width = display.getWidth();
                // Half the screen height left after a 390dp panel; for example, if 390dp came to
                // 1170px on a 1920px screen, mapHeight would be 375.
                mapHeight = (display.getHeight() - AppUtils.dpToPixels(GrabOrderDetailMVPActivity.this, 390)) / 2;
                setMapCenter(ll_form_detail_out);
                break;
            case 1:
                // Records the claim locally: each Honoree row matching this request and driver is
                // set to status "1", or a new row is inserted when none match. The icon then shows
                // as open and is disabled before ReceiveRewardActivity opens. Any exception, from
                // the DAO or from parsing, is printed and skips the rest of the step.
                try {
                    //添加一条信息进入本地
                    if (honoreeDao != null && daBean.getId() + "" != null) {
                        List<Honoree> persons = honoreeDao.queryBuilder().where(
                                HonoreeDao.Properties.ReqId.eq(daBean.getId() + ""),
                                HonoreeDao.Properties.DriverName.eq(uspf_telphone.getLogonBean().getDriverName())).list();
                        if (persons.size() != 0 && persons != null && persons.size() > 0) {
                            for (Honoree honoree : persons) {
                                if (honoree.getDriverName() != null && honoree.getDriverName().equals(uspf_telphone.getLogonBean().getDriverName()) && (daBean.getId() + "").equals(honoree.getReqId())) {
                                    honoree.setReceiveStatus("1");
                                    honoreeDao.update(honoree);
                                }
                            }
                        } else if (honoreeDao != null) {
                            Honoree honoree = new Honoree();
                            honoree.setDriverName(logonBean.getDriverName());
                            honoree.setReqId(daBean.getId() + "");
                            honoree.setReceiveStatus("1");
                            honoreeDao.insert(honoree);
                        }
                    }
                    iv_reward.setImageResource(R.mipmap.reward_open);
                    iv_reward.setEnabled(false);
                    // Here data is the raw JSON text, parsed into ReceieSubsidiesBean.
                    getReward(JsonParser2.parseJson((String) data, ReceieSubsidiesBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void getReward(final ReceieSubsidiesBean bean) {
        // Passes the parsed reward, the order id and SourceActive to ReceiveRewardActivity; daBean
        // must already be set.
        Intent intent = new Intent(GrabOrderDetailMVPActivity.this, ReceiveRewardActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("RId", daBean.getId() + "");
        intent.putExtra("SourceActive", SourceActive);
        startActivity(intent);
    }

    private void setReward() {
        // The icon is shown only when the order has reward text. Its state comes from the first
        // local Honoree row for this request and driver, and defaults to "0" (closed and
        // clickable) when there is no row.
        if (daBean.getRewardstr() != null && !"".equals(daBean.getRewardstr())) {
            iv_reward.setVisibility(View.VISIBLE);
            List<Honoree> persons = null;
            String receiveStatus = "0";
            if (honoreeDao != null) {
                persons = honoreeDao.queryBuilder().where(
                        HonoreeDao.Properties.ReqId.eq(daBean.getId() + ""),
                        HonoreeDao.Properties.DriverName.eq(uspf_telphone.getLogonBean().getDriverName())).list();
                if (persons.size() != 0 && persons != null && persons.size() > 0) {
                    if (null != persons.get(0)) {
                        receiveStatus = persons.get(0).getReceiveStatus();
                    }
                }
            }
            if (receiveStatus.equals("1")) {
                iv_reward.setImageResource(R.mipmap.reward_open);
                iv_reward.setEnabled(false);
            } else {
                iv_reward.setImageResource(R.mipmap.reward_close);
                iv_reward.setEnabled(true);
            }
        } else {
            iv_reward.setVisibility(View.GONE);
        }
    }

    private void showRewardAnimotion() {
        // Opens only for a visible, enabled icon. The popup is built once and reused, and
        // confirming it calls requestData, which posts the claim as request code 1; it is shown
        // after each load and on tapping the icon.
        if (iv_reward.getVisibility() == View.VISIBLE && iv_reward.isEnabled()) {
            if (mPopupWindow == null) {
                mPopupWindow = new ResultPopupWindow(this, new ResultPopupWindow.PopupCallback() {
                    @Override
                    public void callBack(String... str) {
                        requestData();
                    }

                    @Override
                    public void failCallBack(String... str) {
                    }

                });
            }
            if (tv_tag != null) {
                mPopupWindow.showAtLocation(tv_tag, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public void onOutTime(int requestCode, String msg) {
        SessionDialogManager.getInstance().showAccountDialog(this, TextUtils.isEmpty(msg) ? "4" : msg);
    }

    private void showPrompt(String info) {
        // Blank text shows nothing. Otherwise a centred dialog 120 narrower than ScreenUtil's
        // screen width shows the message, and its button dismisses it; onFailure uses this for
        // failed reward claims.
        if (StringUtil.isBlank(info)) {
            return;
        }
        alertDialog = new AlertDialog.Builder(this, R.style.dialog).show();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_receiver_cap, null);
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // 获取屏幕宽度
        int width = ScreenUtil.getScreenWidth(this) - 120;
        layoutParams.width = width;
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.getWindow().setContentView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        Button know = (Button) view.findViewById(R.id.know_btn);
        TextView des = (TextView) view.findViewById(R.id.description_tv);
        des.setText(info);
        know.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    //设置详细信息
    private void setData(SourceDetailBean sourceDetailBean) {
        isoffer = daBean.getIsoffer() + "";
        sta = daBean.getSta() + "";
        stastr = daBean.getStastr();
        if (daBean.getCdown() != 0) {
            thedown = Long.valueOf(daBean.getCdown());
        } else {
            thedown = 0;
        }
        // Starts the tick chain; the first tick fires one second later and counts from the reset
        // usedTime.
        handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
        // Draws the starting time at once rather than waiting for the first tick.
        setMinSec(thedown, isoffer);
        String dpic = daBean.getDpic();
        // Kept as a local string so the click listener below can read it; "1" sends taps to
        // getWallet, and any other value opens the quote screen.
        String offertp = daBean.getOffertp() + "";//是否是一口价
        String price = "";
        String az = daBean.getGn();
        String sh = daBean.getGw();
        //名字或者重量
        String goods = az + sh;
        tv_goods.setText(goods);
        String vl = daBean.getVl();
        String vt = daBean.getVt();
        String typewrite;//type + 车辆类型
        if (StringUtil.isNullOrEmpty(vt)) {
            typewrite = "";
        } else {
            typewrite = " | " + vt;
        }
        // For example, vl "4.2m" with vt "Box" gives "4.2m | Box", and with an empty vt just
        // "4.2m".
        typewrite = vl + typewrite;
        //时间
        String time = daBean.getDt();
        tv_time.setText(time);
        //尾板
        int istailboard = daBean.getIstailboard();
        // The tail board label shows only when istailboard is 1.
        if (1 == istailboard) {
            tv_tail_plate.setText(daBean.getTailboardStr());
        } else {
            tv_tail_plate.setText("");
        }
        //赏金
        String rewardstr = "";
        if (daBean.getRewardstr() != null && !"".equals(daBean.getRewardstr())) {
            tv_reward.setVisibility(View.VISIBLE);
            rewardstr = daBean.getRewardstr();
            tv_reward.setText(rewardstr);
        } else {
            tv_reward.setVisibility(View.GONE);
            tv_reward.setText("");
        }
        // For VIP orders the button grabs: isgrab 1 with time left enables grabbing, isgrab 1 with
        // cdown zero or below shows ended, and any other isgrab shows already grabbed. setMinSec,
        // called above and on each tick, also greys the button when isgrab is 0 or time runs out,
        // so an enabled state can be undone a second later.
        if (daBean.getIsVip() == 1) {
            if (daBean.getIsgrab() == 1) {
                if (daBean.getCdown() <= 0) {
                    tv_price_title.setText("此单运费");
                    tv_price.setText(daBean.getPrc());
                    tv_sub.setText("已结束");
                    tv_sub.setEnabled(false);
                    tv_sub.setBackground(getResources().getDrawable(R.drawable.btn_grey));
                    iv_reward.setEnabled(false);
                } else {
                    tv_sub.setText("立即抢单");
                    tv_price_title.setText("此单运费");
                    tv_price.setText(daBean.getPrc() + "");
                    tv_price.setTextColor(getResources().getColor(R.color.color_36a1df));
                    tv_sub.setEnabled(true);
                    tv_sub.setBackground(getResources().getDrawable(R.drawable.btn_orange));
                }
            } else {
                tv_price_title.setText("此单运费");
                iv_reward.setEnabled(false);
                price = daBean.getPrc();
                tv_price.setText(price + "");
                tv_price.setTextColor(getResources().getColor(R.color.color_36a1df));
                tv_sub.setText("已抢单");
                tv_sub.setEnabled(false);
                tv_sub.setBackground(getResources().getDrawable(R.drawable.btn_grey));
            }
        } else {
            // Non-VIP orders quote: isoffer 0 with time left enables quoting, isoffer 0 with no
            // time shows ended, and any other isoffer shows the driver's own quote from dpic in
            // orange.
            if (daBean.getIsoffer() == 0) {
                if (daBean.getCdown() <= 0) {
                    tv_price_title.setText("我的报价");
                    tv_sub.setText("已结束");
                    LogUtils.print("yln_test_1", Log.getStackTraceString(new Throwable()));
                    tv_sub.setEnabled(false);
                    iv_reward.setEnabled(false);
                    tv_price_title.setVisibility(View.GONE);
                    tv_price.setText(stastr);
                    tv_price.setTextColor(getResources().getColor(R.color.color_cccccc));
                    tv_sub.setBackground(getResources().getDrawable(R.drawable.btn_grey));
                } else {
                    tv_price_title.setVisibility(View.GONE);
                    tv_sub.setText("立即报价");
                    tv_sub.setEnabled(true);
                    tv_price_title.setText("我的报价");
                    tv_price.setText(stastr);
                    tv_price.setTextColor(getResources().getColor(R.color.color_cccccc));
                    tv_sub.setBackground(getResources().getDrawable(R.drawable.btn_blue));
                }
            } else {
                tv_sub.setText("已报价");
                tv_sub.setEnabled(false);
                tv_sub.setBackground(getResources().getDrawable(R.drawable.btn_grey));
                tv_price_title.setVisibility(View.VISIBLE);
                tv_price_title.setText("我的报价");
                tv_price.setText(daBean.getDpic());
                iv_reward.setEnabled(false);
                tv_price.setTextColor(getResources().getColor(R.color.color_ef8300));
            }
        }
        // Final goods line: goods, then " | " and the vehicle text when that is non-blank, then a
        // space and the tail board text, which is appended whatever istailboard is. For example,
        // "Steel5t" with "4.2m | Box" gives "Steel5t | 4.2m | Box " followed by the tail board
        // text.
        typewrite = goods + (TextUtils.isEmpty(typewrite.trim()) ? "" : " | " + typewrite) + " " + daBean.getTailboardStr();
        tv_goods.setText(typewrite);
        tv_thecontent.setText(daBean.getChangemode());
        tv_licheng.setText(daBean.getTotalkm());
        //如果为空就隐藏需求备注
        String reqstr = daBean.getReqstr();
        // The remark row is hidden when reqstr is null or empty.
        if (StringUtil.isNullOrEmpty(reqstr)) {
            findViewById(R.id.ll_remark).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_remark).setVisibility(View.VISIBLE);
            tv_xuqiuremark.setText(reqstr);
        }
        List<String> tag = daBean.getTag();
        // Only the first four tags are shown, one per view in order; any further tags are skipped,
        // and views for tags not present keep their current visibility.
        for (int i = 0; i < tag.size(); i++) {
            if (i == 0) {
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText(tag.get(0));
            } else if (i == 1) {
                tv_meters.setText(tag.get(1));
                tv_meters.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                tv_company.setText(tag.get(2));
                tv_company.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                tv_isSuper.setText(tag.get(3));
                tv_isSuper.setVisibility(View.VISIBLE);
            }
        }
        //点击事件 报价
        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // offertp "1" routes through the membership check in getWallet; other orders open
                // ShippingQuoteActivity with SourceActive "2" after logging the click event.
                if ("1".equals(offertp)) {
                    getWallet(String.valueOf(daBean.getId()), daBean.getPrc());
                } else {
                    //友盟统计报价按钮点击
                    MobclickAgent.onEvent(GrabOrderDetailMVPActivity.this, "clickShippingQuoteEventId");
                    Intent intent = new Intent(GrabOrderDetailMVPActivity.this, ShippingQuoteActivity.class);
                    intent.putExtra("RId", daBean.getId() + "");
                    intent.putExtra("SourceActive", "2");
                    startActivity(intent);
                }
            }
        });
    }

    //判断用户是否是VIP会员，然后处理事件
    private void getWallet(String RId, String pri) {
        // Members, meaning isvip "1" or userVipType 1, go to NewGrabSureActivity with type 2 under
        // TO_GRABSURE. Others get a dialog whose confirm opens MainActivity at the VIP page.
        if (logonBean != null && ("1".equals(logonBean.getIsvip()) || 1 == logonBean.getUserVipType())) {
            Intent intent = new Intent(GrabOrderDetailMVPActivity.this, NewGrabSureActivity.class);
            intent.putExtra("goodid", RId);
            intent.putExtra("type", 2);
            startActivityForResult(intent, TO_GRABSURE);
        } else {
            //开通提示 框
            MessageDialog messageDialog = new MessageDialog(GrabOrderDetailMVPActivity.this,
                    "开通提示",
                    "目前您还不是会员，点击“开通会员”可进入会员开通页面。",
                    "开通会员",
                    "取消");
            messageDialog.show();
            messageDialog.setSubmitListener(() -> {
                Intent intent = new Intent(GrabOrderDetailMVPActivity.this, MainActivity.class);
                intent.putExtra("jumpTo", "vip");
                startActivity(intent);
                messageDialog.dismiss();
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFailure(String msg, int RequestCode) {
        super.onFailure(msg, RequestCode);
        switch (RequestCode) {
            case 0:
                ToastUtil.showText(msg);
                break;
            case 1:
                if (!TextUtils.isEmpty(msg)) {
                    showPrompt(msg);
                }

                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map saves its state only when it was created.
        super.onSaveInstanceState(outState);
        if (AppConfig.INSTANCE.isJpushReady()) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (AppConfig.INSTANCE.isJpushReady() && null != mapView) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler_timeCurrent != null) {
            handler_timeCurrent.removeCallbacksAndMessages(null);
        }
        if (AppConfig.INSTANCE.isJpushReady()) {
            if (mapView != null) {
                mapView.onDestroy();
            }
            mapView = null;
        }
        grabOrderDetailPresenter.detachView();
    }

    //计算时间
    private void setMinSec(long ss, String isoffer) {
        try {
            int status = Integer.valueOf(daBean.getIsgrab() + "");
            if (ss <= 0 || status == 0) {
                tv_min.setText("00");
                tv_sec.setText("00");
                tv_sub.setEnabled(false);
                tv_sub.setBackgroundResource(R.drawable.btn_grey);
                LogUtils.print("yln_test_2", Log.getStackTraceString(new Throwable()));
                tv_time_title.setTextColor(getResources().getColor(R.color.color_df3636));
                tv_hour.setTextColor(getResources().getColor(R.color.color_df3636));
                tv_min.setTextColor(getResources().getColor(R.color.color_df3636));
                tv_sec.setTextColor(getResources().getColor(R.color.color_df3636));
                tv_maohao.setTextColor(getResources().getColor(R.color.color_df3636));
                tv_maohao1.setTextColor(getResources().getColor(R.color.color_df3636));
            } else {
                long d = ss / (3600 * 24);
                long h = ss / 3600;
                long m = ss / 60 % 60;
                long s = ss / 1 % 60;
                if (h < 10) {
                    tv_hour.setText("0" + h);
                } else {
                    tv_hour.setText(h + "");
                }
                if (m < 10) {
                    tv_min.setText("0" + m);
                } else {
                    tv_min.setText(m + "");
                }
                if (s < 10) {
                    tv_sec.setText("0" + s);
                } else {
                    tv_sec.setText(s + "");
                }
                tv_time_title.setTextColor(getResources().getColor(R.color.color_36a1df));
                tv_hour.setTextColor(getResources().getColor(R.color.color_36a1df));
                tv_min.setTextColor(getResources().getColor(R.color.color_36a1df));
                tv_sec.setTextColor(getResources().getColor(R.color.color_36a1df));
                tv_maohao.setTextColor(getResources().getColor(R.color.color_36a1df));
                tv_maohao1.setTextColor(getResources().getColor(R.color.color_36a1df));
                // The button is greyed here only when canUse is false; otherwise setData's choice
                // of state stands.
                if (!canUse) {
                    tv_sub.setEnabled(false);
                    tv_sub.setBackgroundResource(R.drawable.btn_grey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.iv_close_tips:
                ll_tips.setVisibility(View.GONE);
                tv_platform_tips.setTextColor(getResources().getColor(R.color.color_666666));
                tv_order_tips.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            case R.id.tv_platform_tips:
                ll_tips.setVisibility(View.VISIBLE);
                ll_tips.bringToFront();
                tv_tips.setText(R.string.ptfk);
                tv_platform_tips.setTextColor(getResources().getColor(R.color.color_36a1df));
                tv_order_tips.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            case R.id.tv_order_tips:
                ll_tips.setVisibility(View.VISIBLE);
                ll_tips.bringToFront();
                tv_tips.setText(R.string.jlsm);
                tv_platform_tips.setTextColor(getResources().getColor(R.color.color_666666));
                tv_order_tips.setTextColor(getResources().getColor(R.color.color_36a1df));
                break;
            case R.id.iv_reward:
                showRewardAnimotion();
                break;
        }
    }

    /**
     * 领取赏金请求。
     */
    private void requestData() {
        // Uses request code 1 so that onSuccess and onFailure route the result to their reward
        // branches.
        showLoading();
        grabOrderDetailPresenter.getReward(1, daBean.getId() + "");
    }

    //显示VIP
    private void showVip() {
        // Builds a centred membership dialog; confirming dismisses it and calls toVip, and
        // cancelling only dismisses it.
        toVipDialog = new AlertDialog.Builder(GrabOrderDetailMVPActivity.this, R.style.dialog).show();
        View view = LayoutInflater.from(GrabOrderDetailMVPActivity.this).inflate(R.layout.dialog_increase_amount, null);
        WindowManager.LayoutParams layoutParams = toVipDialog.getWindow().getAttributes();
        // 获取屏幕宽度
        int width = ScreenUtil.getScreenWidth(GrabOrderDetailMVPActivity.this) - 120;
        layoutParams.width = width;
        toVipDialog.getWindow().setGravity(Gravity.CENTER);
        toVipDialog.getWindow().setAttributes(layoutParams);
        toVipDialog.getWindow().setContentView(view);
        toVipDialog.setCanceledOnTouchOutside(true);
        Button button = (Button) view.findViewById(R.id.submit_btn);
        button.setText("成为会员");
        TextView cancel = (TextView) view.findViewById(R.id.think_again_btn);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toVipDialog.dismiss();
                toVip();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toVipDialog.dismiss();
            }
        });
    }

    /**
     * Opens MainActivity at the VIP page and closes this screen.
     */
    public void toVip() {
        Intent intent = new Intent(GrabOrderDetailMVPActivity.this, MainActivity.class);
        intent.putExtra("jumpTo", "vip");
        startActivity(intent);
        finish();
    }

    /**
     * 设置mark
     */
    private void setMark(List<SourceDetailBean.DaBean.LcarrBean> lcarrBeans) {
        if (!AppConfig.INSTANCE.isJpushReady()) {
            return;
        }
        if (lcarrBeans == null || lcarrBeans.size() < 1) {
            return;
        }
        markLat = lcarrBeans.get(0).getLat();
        markLon = lcarrBeans.get(0).getLon();
        if (lcarrBeans.get(0).getLat() == 0
                || lcarrBeans.get(0).getLon() == 0
                || locLocation == null
                || null == mapView
                || locLocation.getLatitude() == 0
                || locLocation.getLongitude() == 0) {
            mapView.setVisibility(View.GONE);
            ll_no_loc.setVisibility(View.VISIBLE);
            return;
        }
        mapView.setVisibility(View.VISIBLE);
        ll_no_loc.setVisibility(View.GONE);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_icon);
        LatLng latLng = new LatLng(lcarrBeans.get(0).getLat(), lcarrBeans.get(0).getLon());
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng).icon(bitmap).draggable(false).setFlat(true);
        aMap.addMarker(markerOption);
        // 计算两点间距离
        double distance = AMapUtils.calculateLineDistance(new LatLng(locLocation.getLatitude(), locLocation.getLongitude()), latLng);
        float zoom = getZoom(distance);
        // 设置地图缩放级别
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoom);
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 根据当前所在位置设置定位图标中心点
     */
    private void dragMap() {
        // Re-applies the map centre offset against the detail panel.
        setMapCenter(ll_form_detail_out);
    }

    /**
     * 设置定位图标中心点
     */
    private void setMapCenter(final View view) {
        com.lidroid.xutils.util.LogUtils.d("setMapCenter:" + view);
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        //获取屏幕宽高
        display.getSize(outSize);
        int screenWidth = outSize.x;
        int screenHeight = outSize.y;
        final int centerX = screenWidth / 2;
        com.lidroid.xutils.util.LogUtils.d("screenWidth:" + screenWidth + "," + "screenHeight:" + screenHeight);
        if (view.getVisibility() == View.VISIBLE) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int viewHeight = view.getHeight();
                    int centerY = (screenHeight - viewHeight) / 2;
                    com.lidroid.xutils.util.LogUtils.d("centerY:" + centerY);
                    //设置地图中心点在屏幕上的位置
                    if (AppConfig.INSTANCE.isJpushReady()) {
                        aMap.setPointToCenter(centerX, centerY);
                    }
                    com.lidroid.xutils.util.LogUtils.d("onGlobalLayout,centerX:" + centerX + ",centerY:" + centerY);
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * 根据两点间距离计算地图缩放级别
     */
    public float getZoom(double i) {
        // Maps a distance in metres to a zoom level that is higher for shorter distances, with
        // inclusive upper bounds: up to 500 gives 14, 1000 gives 13, 2000 gives 12, 5000 gives 11,
        // 10000 gives 10, 20000 gives 9, 30000 gives 8, 50000 gives 7, 100000 gives 6, 200000
        // gives 5, 500000 gives 4, 1000000 gives 3, and anything beyond gives 2. For example, 7500
        // gives 10. Negative input gives 14, and NaN fails every test and returns 1.
        int zoomLevel = 1;
        if (i <= 30000) {
            if (i <= 5000) {
                if (i <= 500) {
                    zoomLevel = 14;
                } else if (i <= 1000 && i > 500) {
                    zoomLevel = 13;
                } else if (i <= 2000 && i > 1000) {
                    zoomLevel = 12;
                } else if (i <= 5000 && i > 2000) {
                    zoomLevel = 11;
                }
            } else if (i <= 10000 && i > 5000) {
                zoomLevel = 10;
            } else if (i <= 20000 && i > 10000) {
                zoomLevel = 9;
            } else if (i <= 30000 && i > 20000) {
                zoomLevel = 8;
            }
        } else if (i <= 200000) {
            if (i <= 50000 && i > 30000) {
                zoomLevel = 7;
            } else if (i <= 100000 && i > 50000) {
                zoomLevel = 6;
            } else if (i <= 200000 && i > 100000) {
                zoomLevel = 5;
            }
        } else if (i <= 500000 && i > 200000) {
            zoomLevel = 4;
        } else if (i <= 1000000 && i > 500000) {
            zoomLevel = 3;
        } else if (i > 1000000) {
            zoomLevel = 2;
        }
        return zoomLevel;
    }
}
