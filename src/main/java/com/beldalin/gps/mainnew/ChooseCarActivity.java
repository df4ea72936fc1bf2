/*
 * Shows a paged list of vehicles fetched from the server and lets the user pick one, add or edit a
 * vehicle, call a driver, or flip a vehicle's app status. Every list request goes through
 * loadCars. onCreate calls it with mode 0. Pull-to-refresh, the search button and a successful add
 * or edit screen call it with mode 1. The list's load-more callback calls it with mode 2. Each
 * response is parsed into CarBean objects held in carList, which the inner CarListAdapter reads
 * directly, so an existing adapter only needs notifying. A row's switch goes through
 * changeVehicleStatus, which on success reloads from page one. Outside "myinfo" mode, tapping a
 * row returns the chosen CarBean to the caller and finishes.
 */
package com.beldalin.gps.mainnew;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.CarBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.view.XListView;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements XListView's listener so the list's refresh and load-more gestures reach onRefresh and
 * onLoadMore.
 */
public class ChooseCarActivity extends AppCompatActivity implements XListView.XListViewListener {

    @BindView(R.id.lay_back)
    LinearLayout lay_back;
    @BindView(R.id.lay_refresh)
    LinearLayout lay_refresh;
    @BindView(R.id.car_listview)
    XListView car_listview;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_operate_2)
    TextView tv_operate;
    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * Backing data for CarListAdapter, which keeps this same list object, so clearing or appending
     * here changes what the adapter shows once it is notified or replaced.
     */
    private ArrayList<CarBean> carList = new ArrayList<>();
    private String waybillNo;
    private int position;
    /**
     * Tracks whether footerView is attached, so addFooter and removeFooter each act only on a real
     * change of state.
     */
    private Boolean footerShown = false;
    private View footerView;
    private Activity activity;
    private CarListAdapter adapter;
    /**
     * Record count the server reports for the whole query; compared with the adapter's row count
     * to decide whether more pages remain.
     */
    private int totalCount;
    /**
     * Last page loaded with data. It advances only when a mode 2 response carries rows, so a
     * failed or empty next-page request is retried with the same page number.
     */
    private int pageNo = 1;
    /**
     * Rows requested per page, sent as pageSize.
     */
    private int pageSize = 20;
    private EditText searchEdit;
    private UserSharedPreferences userPrefs;
    private UserSharedPreferences phonePrefs;
    private Unbinder unbinder;
    /**
     * Caller-supplied mode. "myinfo" titles the screen as the user's own vehicles, sends tp 0 and
     * turns off returning a selection on row tap.
     */
    private String from = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate; the guard covers an unbinder that was never
        // assigned.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.car_select, null);
        setContentView(view);

        StatusBarUtil.instance.setTranslucentStatus(ChooseCarActivity.this,
                findViewById(R.id.ly_tittle), true,
                getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        unbinder = ButterKnife.bind(this);
        activity = this;
        AppManager.getInstance().addActivity(this);
        initViews();
        // Must follow initViews, because loadCars reads searchEdit, phonePrefs and from, which
        // initViews sets.
        loadCars(0);
    }

    private void initViews() {
        // Taken from the launching intent; position defaults to 0 when absent.
        waybillNo = getIntent().getStringExtra("waybillno");
        position = getIntent().getIntExtra("position", 0);
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }

        if ("myinfo".equals(from)) {
            tv_tag.setText("我的车辆");
        } else {
            tv_tag.setText("选择车辆");
        }

        userPrefs = new UserSharedPreferences(this);
        // Preferences keyed by the logged-in phone number; the token sent with every request comes
        // from its logon bean.
        phonePrefs = new UserSharedPreferences(this, userPrefs.getPhoneNum());
        footerView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
        //显示添加按钮
        tv_operate.setVisibility(View.VISIBLE);
        tv_operate.setText("添加");
        tv_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewAddCarActivity.class);
                // Request code 3 is shared with each row's edit button; onActivityResult refreshes
                // the list for it.
                startActivityForResult(intent, 3);
            }
        });
        tv_operate.setVisibility(View.VISIBLE);

        searchEdit = (EditText) findViewById(R.id.search_car);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search reloads from page one, filtering by the current text of searchEdit.
                loadCars(1);
            }
        });

        // 设置拉动监听,设置分页
        if (car_listview != null) {
            car_listview.setXListViewListener(this);
        }

        footerView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
    }

    // mode: 0 = first load, 1 = refresh/search, 2 = load next page
    public void loadCars(final int mode) {
        // Mode 0 is a first load, mode 1 a refresh or search, and mode 2 the next page.
        try {
            // Modes 0 and 1 always ask for page 1. Mode 2 asks for the page after pageNo but
            // leaves pageNo unchanged until the response arrives; with pageNo 2, a mode 2 call
            // sends pageIndex 3.
            int nextPageNo = 1;
            if (mode == 2) {
                nextPageNo = pageNo + 1;
            }
            AjaxParams params = new AjaxParams();
            // The search text goes out as driverInfo even on the first load, when the field is
            // normally empty.
            params.put("driverInfo", searchEdit.getText().toString());
            params.put("tk", phonePrefs.getLogonBean().getToken());
            params.put("vc", String.valueOf(AppUtils.getVersionCode()));
            params.put("pageIndex", nextPageNo + "");
            params.put("pageSize", pageSize + "");
            // tp tells the server which list to return: 0 for the "myinfo" view, 1 for selection.
            if ("myinfo".equals(from)) {
                params.put("tp", "0");
            } else {
                params.put("tp", "1");
            }
            params.put("pkname", "com.beldalin.gps");

            Log.d("查询车辆-->>", "----" + mode);
            LogUtils.print("查询车辆-->>", params.toString());
            // Only a first load shows the lay_refresh indicator; the response and failure handlers
            // hide it again.
            if (mode == 0 && lay_refresh != null) {
                lay_refresh.setVisibility(View.VISIBLE);
            }
            FinalHttp http = new FinalHttp();
            http.post(ApiUrls.getMyVehicleListUrl, params, new AjaxCallBack() {
                @Override
                public void onSuccess(Object t) {
                    handleResponse((String) t);
                }

                public void handleResponse(String result) {
                    Log.i("查询车辆返回-->>", "" + result);
                    // stopRefresh and removeFooter run before any parsing, so the loading state
                    // always ends; the footer is added back below only when more records remain.
                    if (car_listview != null) {
                        car_listview.stopRefresh();
                    }
                    if (mode == 0 && lay_refresh != null) {
                        lay_refresh.setVisibility(View.GONE);
                    }
                    removeFooter();
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // Success is signalled by field s equal to "1"; any other response empties
                        // the list through showNoData.
                        if (jsonObj.has("s") && "1".equals(jsonObj.getString("s"))) {
                            totalCount = jsonObj.getInt("recordCount");
                            JSONArray dataArray = jsonObj.getJSONArray("appDrverAndVehicleModelList");
                            // Rows are used only when both the reported total and the returned
                            // array are non-empty.
                            if (totalCount != 0 && dataArray != null && dataArray.length() != 0) {
                                // A first load or refresh replaces the rows and resets pageNo to
                                // 1; a next-page response appends and records the page as loaded.
                                if (mode == 1 || mode == 0) {
                                    carList.clear();
                                    pageNo = 1;
                                } else {
                                    pageNo++;
                                }
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject temp = dataArray.getJSONObject(i);
                                    CarBean carBean = new CarBean();
                                    carBean.setSN(temp.getString("SN"));
                                    carBean.setDriverId(temp.getString("DriverId"));
                                    carBean.setDriverName(temp.getString("DriverName"));
                                    carBean.setPhone1(temp.getString("Phone1"));
                                    carBean.setVehicleId(temp.getString("VehicleId"));
                                    carBean.setVehicleNo(temp.getString("VehicleNo"));
                                    carBean.setVehicleLength(temp.getString("VehicleLength"));
                                    carBean.setVehicleTypeHdc(temp.getString("VehicleTypeHdc"));
                                    carBean.setDriverAuditStatus(temp.getString("DriverAuditStatus"));
                                    carBean.setAddress(temp.getString("Address"));
                                    carBean.setVehicleLoad(temp.getString("VehicleLoad"));
                                    carBean.setVehicleSquare(temp.getString("VehicleSquare"));
                                    carBean.setVehicleAppStatus(temp.getString("VehicleAppStatus"));
                                    // Normalizes app status to two values: "99" stays, and
                                    // anything else becomes "3", which the adapter draws as the
                                    // off switch.
                                    if (!carBean.getVehicleAppStatus().equals("99")) {
                                        carBean.setVehicleAppStatus("3");
                                    }
                                    carList.add(carBean);
                                }
                                // A first load always builds a new adapter, which also replaces
                                // any NoDataAdapter set by showNoData.
                                if (mode == 0) {
                                    adapter = new CarListAdapter(activity, carList, (vehicleId, appStatus) -> changeVehicleStatus(vehicleId, appStatus));

                                    if (car_listview != null) {
                                        car_listview.setAdapter(adapter);
                                    }
                                } else if (mode == 1 || mode == 2) {
                                    //刷新或加载
                                    if (carList.size() == 1) {
                                        // With exactly one row a fresh adapter is set on the list
                                        // view. Larger lists notify the existing adapter, which
                                        // already reads carList, and build one only when
                                        // showNoData has cleared it.
                                        adapter = new CarListAdapter(activity, carList, (vehicleId, appStatus) -> changeVehicleStatus(vehicleId, appStatus));

                                        if (car_listview != null) {
                                            car_listview.setAdapter(adapter);
                                        }
                                    } else {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        } else {

                                            adapter = new CarListAdapter(activity, carList, (vehicleId, appStatus) -> changeVehicleStatus(vehicleId, appStatus));

                                            if (car_listview != null) {
                                                car_listview.setAdapter(adapter);
                                            }
                                        }
                                    }
                                }
                                // Example with totalCount 45 and pageSize 20: the first load gives
                                // 20 rows and adds the footer, page 2 gives 40 and keeps it, and
                                // page 3 gives 45, which equals the total, so the footer goes and
                                // the all-loaded toast shows.
                                int curCount = adapter.getCount();
                                if (curCount == totalCount) {
                                    removeFooter();
                                    ToastUtil.showTextWithDuration("数据全部加载完成", 1);
                                } else if (curCount < totalCount) {
                                    addFooter();
                                }
                            } else {
                                // An empty next page keeps the rows already shown; an empty first
                                // load or refresh switches to the placeholder.
                                if (mode != 2) {
                                    showNoData();
                                }
                                Toast.makeText(activity, "无数据!", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            removeFooter();
                            showNoData();
                        }
                    } catch (JSONException e) {
                        // A malformed reply or a missing key, such as recordCount or any CarBean
                        // field, ends here with only a toast.
                        e.printStackTrace();
                        Toast.makeText(activity, "json错误", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(final Throwable t, final String strMsg) {
                    // A network failure hides the indicator in every mode and leaves the current
                    // rows and footer as they are.
                    if (lay_refresh != null) {
                        lay_refresh.setVisibility(View.GONE);
                    }
                    if (car_listview != null) {
                        car_listview.stopRefresh();
                    }
                    Toast.makeText(activity, "网络异常,请检查网络连接或稍后再试", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            // Errors raised while building or sending the request are only logged, and no callback
            // runs for them.
            e.printStackTrace();
        }
        if (car_listview != null) {
            // Set again on every loadCars call; each call replaces the previous listener.
            car_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                    LogUtils.print("呀呀呀呀呀--->", "" + position);
                    // The list position is one ahead of the carList index, hence position - 1. In
                    // "myinfo" mode taps do nothing.
                    if (!"myinfo".equals(from) && carList != null && carList.size() > 0 && position <= carList.size()) {
                        CarBean car = carList.get(position - 1);
                        Intent intent = new Intent();
                        intent.putExtra("carbean", car);
                        // The chosen CarBean returns to the caller under the "carbean" extra with
                        // RESULT_OK.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Asks the server to flip a vehicle's app status: "99" is sent as "3", and any other value as
     * "99". When s is 1 it reloads with mode 0, which rebuilds the adapter so the switch images
     * match. Otherwise it shows the server's message m, or a generic failure text when m is empty.
     */
    private void changeVehicleStatus(String vehicleId, String appStatus) {
        Map<String, Object> param = new HashMap<>();
        param.put("m", AppUtils.deviceId);
        param.put("vc", String.valueOf(AppUtils.getVersionCode()));
        param.put("tk", phonePrefs.getLogonBean().getToken());
        param.put("pkname", "com.beldalin.gps");
        param.put("vehicleId", vehicleId);
        param.put("appStatus", "99".equals(appStatus) ? "3" : "99");
        ApiClient.post(ApiUrls.updateVehicleExtAppStatusUrl, param, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onResponse(String result) {
                handleResponse(result);
            }

            @Override
            public void onError(Request request, Exception e) {
                // Shows the exception's message, or the generic failure text when there is none.
                ToastUtil.showText(StringUtil.isNullOrEmpty(e.getMessage()) ? "操作失败" : e.getMessage());
            }

            public void handleResponse(String result) {
                try {
                    com.alibaba.fastjson.JSONObject jsonResult = JSON.parseObject(result);
                    if (jsonResult.getIntValue("s") == 1) {
                        loadCars(0);
                    } else {
                        ToastUtil.showText(StringUtil.isNullOrEmpty(jsonResult.getString("m")) ? "操作失败" : jsonResult.getString("m"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showText("操作失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from request 3, the add or edit screen, triggers a refresh; other results
        // are ignored.
        switch (resultCode) {
            case RESULT_OK:
                if (3 == requestCode) {
                    loadCars(1);
                }
                ;
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadCars(1);
    }

    @Override
    public void onLoadMore() {
        // Asks for another page only while an adapter exists and holds fewer rows than totalCount.
        // After showNoData the adapter is null, so load-more does nothing until a refresh
        // succeeds.
        if (adapter != null) {
            if (adapter.getCount() < totalCount) {
                loadCars(2);
            }
        }
    }

    /**
     * This swaps the list view's adapter, clears the adapter field and clears carList.
     */
    public void showNoData() {
        // Clearing carList and the adapter field makes the next successful response build a fresh
        // CarListAdapter, rather than notify one that is no longer on the list view.
        carList.clear();
        adapter = null;
        List<String> list = new ArrayList<>();
        list.add("暂无数据！");
        NoDataAdapter noDataAdapter = new NoDataAdapter(activity, list);
        if (car_listview != null) {
            car_listview.setAdapter(noDataAdapter);
        }
    }

    public void addFooter() {
        if (!footerShown) {
            if (car_listview != null) {
                car_listview.addFooterView(footerView);
            }
            footerShown = true;
        }
    }

    public void removeFooter() {
        if (footerShown) {
            if (car_listview != null) {
                car_listview.removeFooterView(footerView);
            }
            footerShown = false;
        }
    }

    /**
     * Draws each CarBean row and forwards switch taps to its CarActionListener. It reads the list
     * it was given, which is carList, directly.
     */
    class CarListAdapter extends BaseAdapter {
        private Activity activity;
        private List<CarBean> list;
        private CarActionListener listener;

        public CarListAdapter(Activity activity, List<CarBean> list, CarActionListener listener) {
            super();

            this.activity = activity;
            this.list = list;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int paramInt) {
            return list.get(paramInt);
        }

        @Override
        public long getItemId(int paramInt) {
            // Row ids are simply the positions.
            return paramInt;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only new rows inflate the layout and look up their child views; recycled rows reuse
            // the ViewHolder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = activity.getLayoutInflater().inflate(
                        R.layout.car_select_item, null);
                holder.regName = ((TextView) convertView
                        .findViewById(R.id.tv_regname));
                holder.carType = ((TextView) convertView
                        .findViewById(R.id.tv_cartype));
                holder.carLength = ((TextView) convertView
                        .findViewById(R.id.tv_carlength));
                holder.driverStatus = ((TextView) convertView
                        .findViewById(R.id.tv_driverstatus));
                holder.driverName = ((TextView) convertView
                        .findViewById(R.id.tv_drivername));
                holder.driverPhone = ((TextView) convertView
                        .findViewById(R.id.tv_driver_phone));
                holder.address = ((TextView) convertView
                        .findViewById(R.id.tv_address));
                holder.disableLayout = ((LinearLayout) convertView
                        .findViewById(R.id.ll_car_disable));
                holder.manageSwitch = ((ImageView) convertView
                        .findViewById(R.id.iv_manager_car));
                holder.editButton = ((TextView) convertView
                        .findViewById(R.id.tv_edit));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CarBean bean = list.get(position);
            holder.regName.setText(bean.getVehicleNo());
            // Plate and type are hidden for empty text or the literal string "null", which
            // org.json's getString returns for a JSON null.
            holder.regName.setVisibility(
                    TextUtils.isEmpty(bean.getVehicleNo()) || bean.getVehicleNo().equals("null") ? View.GONE : View.VISIBLE);
            holder.carType.setText(bean.getVehicleTypeHdc());
            String type = bean.getVehicleTypeHdc();
            holder.carType.setVisibility(
                    TextUtils.isEmpty(type) || type.equals("null") ? View.GONE : View.VISIBLE);
            holder.carLength.setText(bean.getVehicleLength() + "米");
            String carLen = bean.getVehicleLength();
            // Length uses INVISIBLE, keeping its space in the row, when it is empty or "0".
            holder.carLength.setVisibility(
                    TextUtils.isEmpty(carLen)
                            || carLen.equals("0")
                            ? View.INVISIBLE : View.VISIBLE);
            String driverAuditStatus = bean.getDriverAuditStatus();
            holder.driverStatus.setVisibility(View.VISIBLE);
            // Audit status 0, 1 and 2 show the in-review, verified and failed labels; 3 hides the
            // label.
            switch (driverAuditStatus) {
                case "0":
                    holder.driverStatus.setText("审核中");
                    break;
                case "1":
                    holder.driverStatus.setText("已认证");
                    break;
                case "2":
                    holder.driverStatus.setText("认证失败");
                    break;
                case "3":
                    holder.driverStatus.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            holder.driverName.setText(bean.getDriverName());
            holder.driverPhone.setText(bean.getPhone1());
            holder.address.setText(bean.getAddress());

            // The switch row appears only for a vehicle id above zero and a non-negative app
            // status, and both must parse as integers. Each branch sets a visibility, because
            // recycled rows keep their old state.
            if (!StringUtil.isNullOrEmpty(bean.getVehicleId()) && Integer.parseInt(bean.getVehicleId()) > 0) {
                holder.disableLayout.setVisibility(View.VISIBLE);
                if (!StringUtil.isNullOrEmpty(bean.getVehicleAppStatus()) && Integer.parseInt(bean.getVehicleAppStatus()) >= 0) {
                    if ("99".equals(bean.getVehicleAppStatus())) {
                        // The tag records which toggle image is showing.
                        holder.manageSwitch.setTag(R.mipmap.toggle_on);
                        holder.manageSwitch.setImageResource(R.mipmap.toggle_on);
                    } else {
                        holder.manageSwitch.setTag(R.mipmap.toggle_off);
                        holder.manageSwitch.setImageResource(R.mipmap.toggle_off);
                    }
                } else {
                    holder.disableLayout.setVisibility(View.GONE);
                }
            } else {
                holder.disableLayout.setVisibility(View.GONE);
            }
            // Passes the status this row was drawn with; changeVehicleStatus sends the opposite
            // value.
            holder.manageSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(bean.getVehicleId(), bean.getVehicleAppStatus());
                }
            });
            holder.driverPhone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A confirmation dialog comes first; the call starts only from its submit
                    // button.
                    String phonenum_ = getString(R.string.tel_) + bean.getPhone1();

                    final HdcDialog dialog = new HdcDialog(
                            ChooseCarActivity.this,
                            "拨打电话", phonenum_, "拨打", "取消");
                    dialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {

                        @Override
                        public void onSubmitClick() {

                            dialog.dismissDialog();

                            AppUtils.submitAndNotify("", "", ChooseCarActivity.this, "", "", null);
                            //直接拨打电话

                            Intent intent = new Intent();
                            // ACTION_CALL places the call directly without the dialer, and needs
                            // the CALL_PHONE permission; without it the dialer opens.
                            intent.setAction(EasyPermissions.hasPermissions(ChooseCarActivity.this, Manifest.permission.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + bean.getPhone1()));
                            startActivity(intent);

                        }
                    });
                    dialog.setCancelListener(new HdcDialog.OnCancelClickListener() {

                        @Override
                        public void onCancleClick() {
                            dialog.dismissDialog();
                        }
                    });

                    dialog.setCancelable(false);
                    dialog.showDialog();
                    dialog.showPhoneView();

                }
            });
            // Edit opens the add screen with the row's driver and vehicle ids under request code
            // 3, so a successful save refreshes the list the same way an add does.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, NewAddCarActivity.class);
                    intent.putExtra("driverId", bean.getDriverId());
                    intent.putExtra("vehicleId", bean.getVehicleId());
                    startActivityForResult(intent, 3);
                }
            });
            return convertView;
        }

        /**
         * Caches one row's child views so recycled rows skip repeated findViewById calls.
         */
        class ViewHolder {
            TextView regName;
            TextView carType;
            TextView carLength;
            TextView driverStatus;
            TextView driverName;
            TextView driverPhone;
            TextView address;
            TextView editButton;
            LinearLayout disableLayout;
            ImageView manageSwitch;
        }
    }

    /**
     * Callback from a row's switch to the activity; loadCars passes changeVehicleStatus as the
     * implementation.
     */
    interface CarActionListener {
        void onClick(String vehicleId, String appStatus);
    }

    @OnClick(R.id.lay_back)
    public void onClick() {
        onBackPressed();
    }

}
