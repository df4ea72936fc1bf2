/*
 * Plans a driving route on an AMap map and then shows oil stations near it. The intent extra
 * "from" picks one of two modes. In the default mode the user types a start and an end address,
 * input tips fill a list, picking a tip sets startLatlng or endLatlng, and the confirm button
 * calculates the route. In "oil_station_navi" mode the first location fix becomes the start and
 * the intent lat/lon the end, and the route is calculated at once. On success the first returned
 * route is drawn; in the default mode the presenter is also asked for stations, which are drawn as
 * tappable points that set naviLatlng for the navigation page. isGoNavi links leaving for that
 * page with the redraw in onResume on return.
 */
package com.beldalin.gps.mvp.myoil.routeplan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldalin.gps.R;
import com.beldalin.gps.adapter.RoutePlanPoiSearchAdaper;
import com.beldalin.gps.bean.RoutePlanOilStationBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.KeyboardUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.view.BasePoiOverlay;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives route results as a navigation listener, the navigation page's start and exit through
 * INaviInfoCallback, and address suggestions through the input tips listener. Most of the listener
 * methods are empty.
 */
public class RoutePlanActivity extends BaseActivity implements AMapNaviListener,INaviInfoCallback,Inputtips.InputtipsListener {

    @BindView(R.id.btn_comfirm)
    Button                   btn_comfirm;

    @BindView(R.id.et_start_address)
    EditText                 et_start_address;

    @BindView(R.id.et_end_address)
    TextView                 et_end_address;

    @BindView(R.id.ll_poi_rec)
    LinearLayout             ll_poi_rec;

    @BindView(R.id.rv_address)
    RecyclerView             rv_address;

    private RoutePlanPoiSearchAdaper routePlanPoiSearchAdaper;

    /**
     * Current suggestions shown in rv_address, in adapter order, so onAddressItemClick can index
     * them by adapter position. Each onGetInputtips replaces the list. It is cleared when a field
     * loses focus or a tip is picked, and stays null until the first result.
     */
    private List<Tip> tips;

    /**
     * Coordinates of the first successful location fix. Both stay 0 until then, which the
     * my-location button treats as "no fix yet".
     */
    private double           theLat, theLon;

    /**
     * One-element lists reused for every calculateDriveRoute call. They are cleared and refilled
     * right before each call.
     */
    private List<NaviLatLng> startList = new ArrayList<>();
    private List<NaviLatLng> endList   = new ArrayList<>();
    private MapView          mAMapNaviView;
    private AMapNavi         mAMapNavi;
    /**
     * Route overlays keyed by the route id from onCalculateRouteSuccess. The map is cleared at the
     * start of each success callback.
     */
    private SparseArray<RouteOverLay> routeOverlays = new SparseArray<RouteOverLay>();
    private boolean calculateSuccess=false;
    /**
     * Route ids from a success callback that arrived while isGoNavi was true. onResume redraws
     * routes[0] with path after the navigation page closes.
     */
    private int [] routes;

    @BindView(R.id.lay_back)
    LinearLayout             lay_back;

    @BindView(R.id.tv_tag)
    TextView                 tv_tag;

    @BindView(R.id.ll_my_location)
    LinearLayout ll_my_location;

    @BindView(R.id.ll_edit_address)
    LinearLayout ll_edit_address;

    @BindView(R.id.tv_address)
    TextView                              tv_address;

    private RoutePlanOilStationBean       routePlanOilStationBean;

    @BindView(R.id.ll_map)
    LinearLayout                          ll_map;

    /**
     * Entry mode. It defaults to route_plan and is replaced when the intent carries the extra.
     * Behaviour changes only for the value oil_station_navi.
     */
    private String                        from            = "route_plan";

    /**
     * lat and lon arrive as strings and are parsed only in oil_station_navi mode. The other three
     * strings only fill the station panel. appKey is used only when signing the station request.
     */
    private String                        lat, lon, stationName, distance,address,appKey;

    @BindView(R.id.tv_oil_station_name)
    TextView                              tv_oil_station_name;

    @BindView(R.id.tv_distance)
    TextView                              tv_distance;

    @BindView(R.id.tv_address_1)
    TextView                              tv_address_1;

    private ArrayList<MultiPointItem>     pointItems;

    private AMap                          mAmap;

    private List<PoiItem>                   poiItems;

    private PoiItem                         poiItem;

    private ViewPoiOverlay                poiOverlay;

    private Marker                        marker;

    /**
     * Path of the first successful calculation. It is assigned only while null, so later
     * calculations do not replace it, and onResume redraws with it.
     */
    private AMapNaviPath path ;
    /**
     * startLatlng and endLatlng are the route ends. naviLatlng is the target handed to the
     * navigation page: it is set to the end point, then replaced by any station the user taps.
     */
    private NaviLatLng startLatlng,endLatlng,naviLatlng;
    private RoutePlanPresenter routePlanPresenter;
    @BindView(R.id.rl_oil_choose_station_desc)
    RelativeLayout      rl_oil_choose_station_desc;
    @BindView(R.id.ll_disc_4)
    LinearLayout        ll_disc_4;
    @BindView(R.id.ll_go_navi)
    LinearLayout        ll_go_navi;
    @BindView(R.id.tv_navi_tip)
    TextView            tv_navi_tip;

    /**
     * 0 while the start field has focus, 1 while the end field has focus, -1 otherwise. It decides
     * which field a tapped suggestion fills.
     */
    private int inputType=-1;
    /**
     * One-shot flag, set just before a picked tip is written into a field. The text change that
     * setText causes then skips a new search.
     */
    private boolean itemClick=false;

    /**
     * Set when the user leaves for navigation or navigation starts, and consumed by onResume.
     * While it is set, success callbacks store route ids and skip the station request.
     */
    private boolean isGoNavi=false;

    private BDLocByOneService2 location;

    @Override
    public int getContentViewId() {
        return R.layout.activity_route_plan;
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        // The MapView gets onCreate with the saved state before getMap is used. The other
        // lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mAMapNaviView= (MapView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAmap  = mAMapNaviView.getMap();

        // The privacy flags are set before the navigation instance is obtained. getInstance can
        // throw AMapException, which is only printed here.
        try {
            ServiceSettings.updatePrivacyShow(this, true, true);
            ServiceSettings.updatePrivacyAgree(this, true);
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        } catch (AMapException e) {
            e.printStackTrace();
        }

        // Registers this activity for route calculation callbacks. onDestroy unregisters it before
        // destroying the instance.
        mAMapNavi.addAMapNaviListener(this);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_address.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setListeners() {
        // Every click goes through onClick, which switches on the view id.
        btn_comfirm.setOnClickListener(view->onClick(view));
        lay_back.setOnClickListener(view->onClick(view));
        ll_my_location.setOnClickListener(view->onClick(view));
        ll_go_navi.setOnClickListener(view->onClick(view));
        et_start_address.addTextChangedListener(textWatcher);
        et_end_address.addTextChangedListener(textWatcher1);
        // Focus decides where a picked tip goes. On blur the suggestions and adapter are emptied
        // and the keyboard hidden, but only once a search has produced a tips list.
        et_start_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputType=hasFocus?0:-1;
                if (!hasFocus&&tips!=null){
                    tips.clear();
                    routePlanPoiSearchAdaper.setNewData(null);
                    KeyboardUtil.hideKeyboard(RoutePlanActivity.this,et_start_address);
                }

            }
        });

        et_end_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputType=hasFocus?1:-1;
                if (!hasFocus &&tips!=null){
                    tips.clear();
                    routePlanPoiSearchAdaper.setNewData(null);
                    KeyboardUtil.hideKeyboard(RoutePlanActivity.this,et_end_address);
                }
            }
        });
    }

    /**
     * Dispatches the four clickable views: confirm plans a route, back closes the screen,
     * my-location fills the start, and go-navi opens the navigation page.
     */
    private void onClick(View view){
        switch (view.getId()) {
        case R.id.btn_comfirm:
            startRoutePlan();
            break;
        case R.id.lay_back:
            finish();
            break;
        case R.id.ll_my_location:
            // Uses the last location fix, which is stored in theLat/theLon by the listener in
            // initData. Without a successful fix there is no start to use.
            if (theLat == 0 && theLon == 0) {
                showToast("无法识别起点，请重新输入");
                break;
            }
            et_start_address.setText("我的位置");
            startLatlng=new NaviLatLng(theLat,theLon);
            break;
        case R.id.ll_go_navi:
            // Set before the target check, so the redraw in onResume applies when this screen
            // comes back from the page.
            isGoNavi=true;
            Log.d("yln","onClick  --> "+isGoNavi);
            // A zero latitude or longitude counts as no target. The page is given null for the
            // start and waypoints, a driving type, the NAVI page type, and only a target Poi with
            // empty name and id.
            if (naviLatlng!=null&&naviLatlng.getLatitude()!=0&&naviLatlng.getLongitude()!=0){
                AmapNaviParams amapNaviParams=new AmapNaviParams(null,null,new Poi("",new LatLng(naviLatlng.getLatitude(),naviLatlng.getLongitude()),""),AmapNaviType.DRIVER, AmapPageType.NAVI);
                try {
                    // Passing this as the callback routes onStartNavi and onExitPage back to this
                    // activity.
                    AmapNaviPage.getInstance().showRouteActivity(RoutePlanActivity.this, amapNaviParams, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                showToast("路线规划异常，请重新规划");
            }
            break;
        }
    }


    /**
     * Checks the start before the end, text first and then coordinates. Text alone is not enough:
     * coordinates come only from a picked tip, the my-location button or the location fix. The
     * route is calculated asynchronously and arrives in onCalculateRouteSuccess; addStartMarker
     * can dereference startLatlng because the checks above passed.
     */
    private void startRoutePlan() {
        if (TextUtils.isEmpty(et_start_address.getText())) {
            showToast("请输入起点");
            return;
        }
        if (startLatlng == null) {
            showToast("无法识别起点，请重新输入");
            return;

        }
        if (TextUtils.isEmpty(et_end_address.getText())) {
            showToast("请输入终点");
            return;
        }
        if (endLatlng == null) {
            showToast("无法识别终点，请重新输入");
            return;
        }

        startList.clear();
        startList.add(startLatlng);
        endList.clear();
        endList.add(endLatlng);
        mAMapNavi.calculateDriveRoute(startList, endList, null, 10);
        // The fields are locked and the edit panel swapped for the map while the route is shown.
        et_start_address.setEnabled(false);
        et_end_address.setEnabled(false);
        ll_map.setVisibility(View.VISIBLE);
        ll_edit_address.setVisibility(View.GONE);
        addStartMarker();
    }

    @Override
    protected void getData() {

    }

    /**
     * Reads the intent extras, wires the suggestion adapter, lays out the screen for the chosen
     * mode, then starts location. The listener turns the first good fix into the start point.
     */
    @Override
    public void initData() {
        tv_tag.setText(getResources().getString(R.string.route_plan));
        if (getIntent()!=null){
            lat = getIntent().getStringExtra("lat");
            lon = getIntent().getStringExtra("lon");
            stationName = getIntent().getStringExtra("stationName");
            distance = getIntent().getStringExtra("distance");
            address = getIntent().getStringExtra("address");
            if (getIntent().hasExtra("from")) {
                from = getIntent().getStringExtra("from");
            }
            if (getIntent().hasExtra("appKey")) {
                appKey = getIntent().getStringExtra("appKey");
            }
        }

        routePlanPoiSearchAdaper=new RoutePlanPoiSearchAdaper(R.layout.route_address_list_item_layout,null);
        rv_address.setAdapter(routePlanPoiSearchAdaper);
        routePlanPoiSearchAdaper.setOnItemClickListener((adapter, view, position) -> onAddressItemClick(adapter,view,position));
        // Station mode hides address editing and suggestions and fills the station panel straight
        // from the extras.
        if (from.equals("oil_station_navi")) {
            ll_map.setVisibility(View.VISIBLE);
            ll_edit_address.setVisibility(View.GONE);
            ll_poi_rec.setVisibility(View.GONE);
            tv_tag.setText(getResources().getString(R.string.oil_location));
            tv_oil_station_name.setText(stationName);
            tv_distance.setText(distance);
            tv_address_1.setText(address);
        }else{
            ll_poi_rec.setVisibility(View.VISIBLE);
            ll_map.setVisibility(View.GONE);
            ll_edit_address.setVisibility(View.VISIBLE);
            et_start_address.setEnabled(true);
            et_end_address.setEnabled(true);
        }
        location = new BDLocByOneService2(
                this.getApplicationContext());
        location.startLocation();

        location.setListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Location stops on the first successful fix, so this callback handles a single
                // fix per screen.
                if (amapLocation == null || amapLocation.getErrorCode() != 0) {
                    return;
                }
                location.stopLocation();
                theLat = amapLocation.getLatitude();
                theLon = amapLocation.getLongitude();

                tv_address.setText(amapLocation.getAddress());

                // Station mode needs the lat and lon extras to hold decimal numbers, since
                // Double.valueOf parses them here. The station itself becomes both the route end
                // and the navigation target.
                if (from.equals("oil_station_navi")) {
                    startLatlng=new NaviLatLng(theLat,theLon);
                    endLatlng=new NaviLatLng(Double.valueOf(lat),Double.valueOf(lon));
                    naviLatlng=endLatlng;
                    startList.clear();
                    startList.add(startLatlng);
                    endList.clear();
                    endList.add(endLatlng);

                    mAMapNavi.calculateDriveRoute(startList, endList, null, 10);
                    addStartMarker();
                } else{
                    // In the default mode the fix only prefills the start. The label written here
                    // is the same text that poiSearch ignores, so no suggestion search starts.
                    et_start_address.setText("我的位置");
                    startLatlng=new NaviLatLng(theLat,theLon);
                }

            }
        });
    }


    /**
     * Needs startLatlng to be set, and every caller sets it first. Markers build up on the map
     * until mAmap.clear in onResume removes them.
     */
    private void addStartMarker(){
        MarkerOptions markerOptions=new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_start)).position(new LatLng(startLatlng.getLatitude(), startLatlng.getLongitude()));

        mAmap.addMarker(markerOptions);
    }

    /**
     * The tip is read before clearFocus, because the blur listener clears tips. itemClick is set
     * before setText so the watcher's search is skipped. Field text has the form
     * name(districtaddress): name "A", district "B" and address "C" give "A(BC)". Picking an end
     * also makes it the navigation target.
     */
    private void onAddressItemClick(BaseQuickAdapter adapter, View view, int position) {
        Tip aMapTip=tips.get(position);
        switch (inputType){
            case 0:
                et_start_address.clearFocus();
                itemClick=true;
                et_start_address.setText(aMapTip.getName()+"("+aMapTip.getDistrict()+aMapTip.getAddress()+")");
                startLatlng=new NaviLatLng(aMapTip.getPoint().getLatitude(),aMapTip.getPoint().getLongitude());
                break;
            case 1:
                et_end_address.clearFocus();
                itemClick=true;
                et_end_address.setText(aMapTip.getName()+"("+aMapTip.getDistrict()+aMapTip.getAddress()+")");
                endLatlng=new NaviLatLng(aMapTip.getPoint().getLatitude(),aMapTip.getPoint().getLongitude());
                naviLatlng=endLatlng;
                break;

        }

        // Also empties the list when inputType was -1, so neither field was filled.
        if (tips!=null){
            tips.clear();
        }
        routePlanPoiSearchAdaper.setNewData(null);
    }

    /**
     * Both watchers search on every change, including changes made by setText. That is why
     * poiSearch checks itemClick.
     */
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            poiSearch(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher textWatcher1=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            poiSearch(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Runs on every text change. A pending itemClick is consumed once with no search. Empty text
     * clears the suggestions, and the my-location label is skipped. Otherwise an asynchronous tips
     * request starts with an empty city and city limit on, and its result lands in onGetInputtips.
     */
    private void poiSearch(String key) {
        if (itemClick){
            itemClick=false;
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (tips!=null){
                tips.clear();
            }

            routePlanPoiSearchAdaper.setNewData(null);
            return;
        }
        if (key.equals("我的位置")){
            return;
        }
        InputtipsQuery inputquery = new InputtipsQuery(key, "");

        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);

        inputTips.setInputtipsListener(this);

        inputTips.requestInputtipsAsyn();
    }


    @Override
    public void onGetInputtips(List<Tip> tips, int i) {
        if (tips == null) {
            return;
        }
        this.tips=tips;
        // Walks backwards so that remove(j) does not shift entries not yet visited. An entry is
        // dropped only when its poi id is empty and its point is null at the same time.
        for (int j = tips.size() - 1; j >= 0; j--) {
            if (TextUtils.isEmpty(this.tips.get(j).getPoiID())
                    && this.tips.get(j).getPoint() == null) {
                this.tips.remove(j);
            }
        }

        // The adapter gets the filtered list, so adapter positions match tips indices in
        // onAddressItemClick.
        routePlanPoiSearchAdaper.setNewData(this.tips);

    }

    /**
     * Also called directly from onExitPage. After the first call has consumed isGoNavi, the
     * lifecycle onResume only forwards to the MapView. On return from navigation the whole map is
     * cleared, removing markers, route and station points, and then the stored route and the
     * stations are redrawn.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("yln","onResume  -->  "+isGoNavi);
        if (isGoNavi){
            mAmap.clear();
        }
        mAMapNaviView.onResume();
        if (isGoNavi){
            isGoNavi=false;
            if (routes!=null && routes.length>0&&path!=null) {
                drawRoutes(routes[0],path);
                drawOilStationMarkers();
            }else {
                showToast("暂无路线可规划，请重新选择终点");
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAMapNaviView.onSaveInstanceState(outState);
    }

    /**
     * Releases the map view, stops and destroys location, unregisters and destroys navigation, and
     * detaches the presenter created in initPresenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        if (location != null) {
            location.stopLocation();
            location.destroy();
        }
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNavi.destroy();
        routePlanPresenter.detachView();
    }


    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {

    }


    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult arg0) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult arg0) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onExitPage(int i) {
        onResume();
    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void onStartNavi(int i) {
        isGoNavi=true;
    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }


    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    /**
     * getNaviPaths maps route id to path. ints[0] is the id drawn, and its path is also the one
     * kept in path the first time. Stations are requested only in the default mode and outside
     * navigation; station mode already has its target.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        if (routeOverlays != null) {
            routeOverlays.clear();
        }

        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();
        if (isGoNavi){
            routes=ints;
        }

        if (paths.size() <= 0) {
            ToastUtil.showText("无规划路径，请重试");
        } else {
            if (path==null){
                path=paths.get(ints[0]);
            }

            if (paths.get(ints[0])!=null){
                drawRoutes(ints[0],paths.get(ints[0]));

                if (!isGoNavi&&!from.equals("oil_station_navi")){
                    getOilStationRecently(paths.get(ints[0]));
                }
            }
        }
    }

    /**
     * Sends the route's center point, start and end to the presenter as decimal strings; for
     * example, 30.5 becomes "30.5". If the path has no center, the center pair is sent as empty
     * strings. The timestamp has the form yyyyMMddHHmmss, and appKey appears at both ends of the
     * signed string. Request code 0 matches the branch in onSuccess.
     */
    private void getOilStationRecently(AMapNaviPath path) {
        NaviLatLng naviLatLng=path.getCenterForPath();
        String token=(String) Hawk.get("token_key");

        String version = String.valueOf(AppUtils.getVersionCode());
        String today = DateFormats.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss");
        // request signature over app key, token, version and timestamp
        String md5key = Md5Utils.md5(appKey+token+version+today+appKey);

        if (naviLatLng==null){
            routePlanPresenter.initParams(today, md5key, startLatlng.getLatitude()+"",startLatlng.getLongitude()+"","","",endLatlng.getLatitude()+"",endLatlng.getLongitude()+"");
        }else {
            routePlanPresenter.initParams(today, md5key, startLatlng.getLatitude()+"",startLatlng.getLongitude()+"",naviLatLng.getLatitude()+"",naviLatLng.getLongitude()+"",endLatlng.getLatitude()+"",endLatlng.getLongitude()+"");
        }
        routePlanPresenter.getData(0);
    }

    /**
     * Resets the tilt to flat, draws the path without traffic colouring, fits the camera to it,
     * and records the overlay under its route id.
     */
    private void drawRoutes(int id,AMapNaviPath path) {
        calculateSuccess = true;
        mAmap.moveCamera(CameraUpdateFactory.changeTilt(0));
        RouteOverLay routeOverLay = new RouteOverLay(mAmap, path, this);
        routeOverLay.setTrafficLine(false);
        routeOverLay.addToMap();
        routeOverLay.zoomToSpan();
        routeOverlays.put(id, routeOverLay);
    }


    @Override
    protected void initPresenter() {
        // The presenter gets this activity as its view. Its results come back through onSuccess,
        // onFailure and onOutTime.
        routePlanPresenter=new RoutePlanPresenter();
        routePlanPresenter.attachView(this);
    }

    @Override
    public void onSuccess(Object data, int requestCode) {
        // Request code 0 is the station request. The station details and go button stay hidden,
        // with the tip shown instead, until onClickPoint reverses this.
        if (requestCode == 0) {
            tv_oil_station_name.setVisibility(View.GONE);
            ll_disc_4.setVisibility(View.GONE);
            ll_go_navi.setVisibility(View.GONE);
            tv_navi_tip.setVisibility(View.VISIBLE);

            routePlanOilStationBean = (RoutePlanOilStationBean) data;
            // getDa() is checked for null here. drawOilStationMarkers guards it separately.
            if (routePlanOilStationBean.getDa() != null
                    && routePlanOilStationBean.getDa().size() > 0) {
                drawOilStationMarkers();
            } else {
                showToast("该范围内没有加油站");
            }
        }
    }

    /**
     * Builds two parallel lists from the station data: tappable points whose snippet is the
     * station index as a string, and PoiItems titled with the price for the labelled overlay. Each
     * call adds another point overlay and replaces the map's click listener. With no bean or data,
     * as on an early onResume redraw, both lists stay empty.
     */
    private void drawOilStationMarkers() {
        MultiPointOverlayOptions multiPointOverlayOptions = new MultiPointOverlayOptions();
        multiPointOverlayOptions.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.oil_no_choose));
        multiPointOverlayOptions.anchor(0.5f, 0.5f);
        final MultiPointOverlay multiPointOverlay = mAmap
                .addMultiPointOverlay(multiPointOverlayOptions);
        pointItems = new ArrayList<MultiPointItem>();
        poiItems = new ArrayList<PoiItem>();

        List<RoutePlanOilStationBean.DaBean> tempList = new ArrayList<>();
        if (routePlanOilStationBean != null
                && routePlanOilStationBean.getDa() != null) {
            tempList = routePlanOilStationBean.getDa();
        }

        for (int i = 0; i < tempList.size(); i++) {
            RoutePlanOilStationBean.DaBean item = tempList.get(i);
            poiItem = new PoiItem("",
                    new LatLonPoint(Double.valueOf(item
                            .getLat()), Double
                            .valueOf(item.getLng())), item.getPrice(),
                    "");

            final MultiPointItem pointItem = new MultiPointItem(
                    new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item
                            .getLng())));
            // The snippet carries the index so the click handler can find the station. The third
            // station gets "2", which Integer.valueOf turns back into 2.
            pointItem.setTitle("￥ " + item.getPrice());
            pointItem.setSnippet("" + i);
            pointItems.add(pointItem);
            poiItems.add(poiItem);
            poiItem = null;
        }

        multiPointOverlay.setItems(pointItems);

        final List<RoutePlanOilStationBean.DaBean> points = tempList;
        AMap.OnMultiPointClickListener listener = new AMap.OnMultiPointClickListener() {
            @Override
            public boolean onPointClick(MultiPointItem pointItem) {
                // The address is shown only when it is non-empty and not the literal text "null";
                // otherwise the field is blanked.
                tv_oil_station_name.setText(points.get(Integer.valueOf(pointItem.getSnippet())).getStname());

                tv_distance.setText(points.get(Integer.valueOf(pointItem.getSnippet())).getDistance() + "");
                tv_address_1.setText(!TextUtils.isEmpty(points.get(Integer.valueOf(pointItem.getSnippet())).getAddress())
                        && !points.get(Integer.valueOf(pointItem.getSnippet())).getAddress().equals("null") ?
                        points.get(Integer.valueOf(pointItem.getSnippet())).getAddress() + ""
                        : "");
                onClickPoint(pointItem);
                return false;
            }
        };
        mAmap.setOnMultiPointClickListener(listener);

        // Labels come from ViewPoiOverlay, drawn with the same coordinates as the tappable points.
        poiOverlay = new ViewPoiOverlay(mAmap, poiItems);
        poiOverlay.removeFromMap();
        poiOverlay.addToMap();
    }

    /**
     * Only one selection marker exists at a time: the previous one is removed first. The marker is
     * a view with the selected icon and a red price title, with its info window off. The panel
     * then shows the station details and the go button, and the navigation target moves to this
     * station.
     */
    private void onClickPoint(MultiPointItem pointItem) {
        if (marker != null) {
            marker.remove();
        }
        View view = LayoutInflater.from(this).inflate(
                R.layout.map_poi_item_tv_layout, null);
        ((ImageView) view.findViewById(R.id.iv_oil_image))
                .setImageResource(R.mipmap.oil_choose);
        ((ImageView) view.findViewById(R.id.iv_oil_image))
                .setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_item)).setText(pointItem
                .getTitle());
        ((TextView) view.findViewById(R.id.tv_item)).setTextColor(getResources().getColor(R.color.red));
        MarkerOptions markerOptions2 = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(view))
                .title(pointItem.getTitle()).anchor(0.3f, 0.5f)
                .position(pointItem.getLatLng());
        marker = mAmap.addMarker(markerOptions2);
        marker.setInfoWindowEnable(false);

        tv_oil_station_name.setVisibility(View.VISIBLE);
        ll_disc_4.setVisibility(View.VISIBLE);
        ll_go_navi.setVisibility(View.VISIBLE);
        tv_navi_tip.setVisibility(View.GONE);

        naviLatlng=new NaviLatLng(pointItem.getLatLng().latitude,pointItem.getLatLng().longitude);
    }



    /**
     * Draws each PoiItem as the shared label layout with a yen sign before getTitle(i).
     * drawOilStationMarkers gives every PoiItem the station price as its title.
     */
    public class ViewPoiOverlay extends BasePoiOverlay {

        public ViewPoiOverlay(AMap amap, List<PoiItem> list) {
            super(amap, list);
        }

        @Override
        protected BitmapDescriptor getBitmapDescriptor(int i) {
            View view = View.inflate(RoutePlanActivity.this,
                    R.layout.map_poi_item_tv_layout, null);
            TextView bMapTextView = (TextView) view.findViewById(R.id.tv_item);

            bMapTextView.setText("￥ " + getTitle(i));

            return BitmapDescriptorFactory.fromView(view);
        }

    }

    /**
     * Hides the loading indicator once the base class has handled the failure.
     */
    @Override
    public void onFailure(String msg, int requestCode) {
        super.onFailure(msg, requestCode);
        hideLoading();
    }

    /**
     * When the base class reports a session timeout, shows the account dialog.
     */
    @Override
    public void onOutTime(int code, String message) {
        super.onOutTime(code, message);
        SessionDialogManager.getInstance().showAccountDialog(this, "");
    }



    @Override
    public void hideCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    /**
     * None of the three custom navigation views is supplied; each method returns null.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }
}
