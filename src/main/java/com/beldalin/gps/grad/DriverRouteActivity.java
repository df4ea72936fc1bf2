/*
 * Shows and edits a driver's regular routes: a fixed first route in the main layout, plus extra
 * rows inflated into lay_routes, each row a from-city and to-city pair. On create it posts a query
 * and fills the fixed route from the first returned entry, then adds one inflated row for each
 * further entry. Tapping a city opens ProvinceSelectActivity for a result. onActivityResult writes
 * the chosen city into the matching TextView and, once both cities of a route are set, posts an
 * add-or-modify request. Deletes go through a confirmation dialog and a delete request. A route's
 * server id lives in the tag of its hide_route TextView, city ids live in the tags of the city
 * TextViews, and after each saved change getRouteCount recounts complete routes into the
 * application and posts an EventBus event.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.AlertDialogBuilder;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机常跑线路
 */
public class DriverRouteActivity extends FinalActivity {

    @ViewInject(click = "onFinish", id = R.id.btn_comfirm)
    Button btn_comfirm;

    @ViewInject(click = "toAddRoute", id = R.id.btn_route)
    LinearLayout btn_route;

    @ViewInject(click = "toStartCity", id = R.id.tv_fromCity)
    TextView tv_fromCity;

    @ViewInject(click = "toEndCity", id = R.id.tv_toCity)
    TextView tv_toCity;

    /**
     * Delete control of the fixed route; it stays INVISIBLE until the fixed route has been loaded
     * from or saved to the server.
     */
    @ViewInject(click = "toDeleteCity", id = R.id.delete_route)
    LinearLayout delete_route;

    @ViewInject(id = R.id.tv_route)
    TextView tv_route;

    /**
     * Its tag holds the fixed route's server lId: null before any load or save, "" after a delete,
     * and the id string otherwise.
     */
    @ViewInject(id = R.id.hide_route)
    TextView hide_route;

    @ViewInject(id = R.id.tv_hintroute)
    TextView tv_hint;

    @ViewInject(id = R.id.scroll_driver)
    ScrollView scroll_driver;

    @ViewInject(id = R.id.lay_routes)
    LinearLayout lay_routes;

    @ViewInject(id = R.id.lay_top)
    LinearLayout lay_top;

    /**
     * Hidden and shown together with btn_route whenever the row cap is reached or left.
     */
    @ViewInject(id = R.id.lay_bot)
    View lay_bot;
    private Activity context;

    private Dialog dialog;

    private UserSharedPreferences uspf;

    private UserSharedPreferences uspf_telphone;

    private AlertDialogBuilder builder;

    /**
     * Incremented once per inflated row and never decremented, so indices are not reused after a
     * delete; each row's index is its view tag, its city-picker request code and part of its city
     * keys.
     */
    private int routeIndex = 0;

    /**
     * Request code of the row whose city was tapped last; -1 until a row city is tapped, so no
     * result matches it before then.
     */
    private int selCityId = -1;

    /**
     * Key of the last tapped row city, built as that TextView's id followed by the row index;
     * onActivityResult compares it to decide which of the row's two fields gets the picked city.
     */
    private String currentTv = "";

    /**
     * Request codes for the fixed route's two cities, kept apart from the small row indices used
     * as request codes for inflated rows.
     */
    private final int REQCODE_START = 9999;

    private final int REQCODE_END = 9998;

    /**
     * One FinalHttp instance shared by the query, delete and add-or-modify requests.
     */
    private FinalHttp fh = new FinalHttp();

    // 查询常跑线路
    private String QueryRoute = UrlBean.getUrlPrex() + "/QueryDriverRoute";

    // 删除常跑线路
    private String DeleteRoute = UrlBean.getUrlPrex() + "/DeleteDriverRoute";

    // 添加和修改相关路线
    private String AddRoute = UrlBean.getUrlPrex() + "/ModifyDriverRoute";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The injected fields, including tv_hint, are only usable after setContentView, so the
        // hint and title bar are set up after it.
        super.onCreate(savedInstanceState);
        MobclickAgent.updateOnlineConfig(this);
        // Registers this screen with AppManager; onDestroy pops it again.
        AppManager.getScreenManager().pushActivity(this);
        setContentView(R.layout.hdc_driverroute);
        context = this;
        String str = getResources().getString(R.string.str_routehit);
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // 设置部分文字的颜色
        ForegroundColorSpan greySpan = new ForegroundColorSpan(
                Color.parseColor("#faa80b"));
        // Colors the single character at index 6 (start 6 inclusive, end 7 exclusive) of
        // str_routehit; if that string were shorter than 7 characters, setSpan would throw.
        style.setSpan(greySpan, 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_hint.setText(style);

        Topbuilder topB = new Topbuilder(this,
                getResources().getString(R.string.str_myroute));
        View topV = topB.getTopBuilder();
        lay_top.addView(topV, topB.getTilebarParam());
        init();
    }

    private void init() {
        // uspf_telphone is a second UserSharedPreferences built with the phone number read from
        // uspf; the route names and the LogonBean are read and written through it.
        uspf = new UserSharedPreferences(context);
        uspf_telphone = new UserSharedPreferences(context,
                uspf.getPhoneNum());
        // The fixed route's delete control stays hidden until the query fills the fixed route.
        delete_route.setVisibility(View.INVISIBLE);
        tv_route.setText("线路1");
        hide_route.setText("线路1");
        // The query is asynchronous, so the lines after it run before its response arrives.
        QueryRoute();
        btn_comfirm.setText("提交");

        // Submit is enabled only after a city pick completes a route.
        btn_comfirm.setEnabled(false);
    }

    /**
     * Bound to btn_comfirm; it only closes the screen, because each completed city pick is already
     * sent to the server by AddRoute.
     */
    public void onFinish(View v) {
        finish();
    }

    public void toStartCity(View v) {
        toStartActivity(REQCODE_START);
    }

    public void toEndCity(View v) {
        toStartActivity(REQCODE_END);
    }

    /**
     * Acts only when the fixed route has a tag; after this confirmation, DeleteRoute with type 0
     * shows its own dialog before sending the request.
     */
    public void toDeleteCity(View v) {
        if (hide_route.getTag() != null) {
            builder = new AlertDialogBuilder(DriverRouteActivity.this, "删除线路",
                    "确定删除此常跑线路？");
            builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {
                @Override
                public void onSubmitClick() {
                    builder.hidden();
                    DeleteRoute(0, null, (String) hide_route.getTag());
                }
            });
            builder.show();
        }
    }

    /**
     * Relabels the visible tv_route of every row as 线路 followed by position + 2, because the fixed
     * route is 线路1; for example, after the middle of three rows is removed, the rest read 线路2 and
     * 线路3. Call it after every add or remove.
     */
    private void loadRoutag() {
        for (int i = 0; i < lay_routes.getChildCount(); i++) {
            View view = lay_routes.getChildAt(i);
            TextView route = (TextView) view.findViewById(R.id.tv_route);
            route.setText("线路" + (i + 2));
        }
    }

    /**
     * Adds one empty row: inflates hdc_route, wires its delete and city controls to this row's
     * index, tags the row, then relabels. v is disabled during this so the same click cannot run
     * twice at once.
     */
    public void toAddRoute(View v) {
        v.setEnabled(false);
        final View view = context.getLayoutInflater().inflate(
                R.layout.hdc_route, null);
        final TextView hide_route = (TextView) view.findViewById(R.id.hide_route);
        final TextView fromCity = (TextView) view.findViewById(R.id.tv_fromCity);
        final TextView toCity = (TextView) view.findViewById(R.id.tv_toCity);
        LinearLayout delete = (LinearLayout) view
                .findViewById(R.id.delete_route);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with both cities filled is deleted on the server through its lId tag when
                // that tag is set. A row without that tag or missing a city was never saved, so it
                // is dropped locally.
                if (!StringUtils.isNull(fromCity.getText().toString()) && !StringUtils.isNull(toCity.getText().toString())
                        && hide_route.getTag() != null) {
                    DeleteRoute(1, view, (String) hide_route.getTag());
                } else {
                    lay_routes.removeView(view);
                    btn_route.setVisibility(View.VISIBLE);
                    lay_bot.setVisibility(View.VISIBLE);
                    loadRoutag();
                }
            }
        });

        // The key joins the view id and the row index. Every row is inflated from hdc_route and
        // shares the same view ids, so only the index tells rows apart; for example, the from-city
        // of row 3 gets its id followed by "3".
        fromCity.setOnClickListener(new SelCityListner(routeIndex, fromCity.getId()
                + "" + routeIndex));
        toCity.setOnClickListener(new SelCityListner(routeIndex, toCity.getId()
                + "" + routeIndex));
        // hide_route's text uses the raw index; the label the user sees comes from tv_route
        // through loadRoutag.
        hide_route.setText("线路" + routeIndex);
        lay_routes.addView(view);
        // The tag must be the index as a string, because onActivityResult finds the row by
        // comparing String.valueOf(selCityId) with this tag.
        view.setTag(routeIndex + "");
        routeIndex++;
        loadRoutag();
        // At four rows the add control and lay_bot are hidden. The scroll is posted to a Handler
        // so it runs after the new row has been laid out; otherwise fullScroll would use the old
        // content height.
        if (lay_routes.getChildCount() == 4) {
            btn_route.setVisibility(View.GONE);
            lay_bot.setVisibility(View.GONE);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scroll_driver.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } else {
            btn_route.setVisibility(View.VISIBLE);
            lay_bot.setVisibility(View.VISIBLE);
        }
        v.setEnabled(true);
    }

    /**
     * Loads the saved routes. A response with "s" equal to "1" is a success, "2" opens
     * InvaliDailog, and any other value shows the "m" message. A missing key makes getString throw
     * a JSONException, which is printed, and the finally block still closes the loading dialog.
     */
    private void QueryRoute() {
        // 初始化正在加载动画
        dialog = DialogUtil.createLoadingDialog(context, getResources().getString(R.string.str_loading),
                true);
        dialog.show();

        AjaxParams params = initParams();
        fh.post(QueryRoute, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject obj = new JSONObject(t);
                    if ("1".equals(obj.getString("s"))) {
                        // When StringUtils.isNull judges "da" non-empty, the existing rows are
                        // cleared and rebuilt from the array; otherwise the stored LogonBean is
                        // marked as having no line.
                        if (!StringUtils.isNull(obj.getString("da"))) {
                            lay_routes.removeAllViews();
                            JSONArray arr = obj.getJSONArray("da");
                            ((PubParamsApplication) getApplication())
                                    .setRouteCount(arr.length());
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject jsonObj = arr.getJSONObject(i);
                                String fromId = HdcUtil.getJsonVal(jsonObj, "fCid");
                                String fromName = HdcUtil.getJsonVal(jsonObj, "fCty");
                                String endId = HdcUtil.getJsonVal(jsonObj, "tCid");
                                String endName = HdcUtil.getJsonVal(jsonObj, "tCty");
                                String lId = HdcUtil.getJsonVal(jsonObj, "lId");
                                // Entry 0 fills the fixed route: its lId goes into hide_route's
                                // tag and its city ids into the city tags, and its names are saved
                                // through uspf_telphone.
                                if (i == 0) {
                                    hide_route.setText("线路" + (i + 1));
                                    hide_route.setTag(lId);
                                    delete_route.setVisibility(View.VISIBLE);
                                    tv_fromCity.setText(fromName);
                                    tv_fromCity.setTag(fromId);
                                    tv_toCity.setText(endName);
                                    tv_toCity.setTag(endId);
                                    uspf_telphone.setsRoute(fromName);
                                    uspf_telphone.seteRoute(endName);
                                } else {
                                    // Each further entry builds a row the same way as toAddRoute,
                                    // but with the server values and lId already filled in.
                                    final View view = context.getLayoutInflater().inflate(
                                            R.layout.hdc_route, null);
                                    final TextView route = (TextView) view.findViewById(R.id.hide_route);
                                    final TextView fromCity = (TextView) view.findViewById(R.id.tv_fromCity);
                                    final TextView toCity = (TextView) view.findViewById(R.id.tv_toCity);
                                    LinearLayout delete = (LinearLayout) view
                                            .findViewById(R.id.delete_route);
                                    delete.setVisibility(View.VISIBLE);
                                    delete.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A row with both cities filled is deleted on the
                                            // server only when it carries an lId tag; a row
                                            // missing a city is dropped locally and the add
                                            // control is shown again.
                                            if (!StringUtils.isNull(fromCity.getText()
                                                    .toString())
                                                    && !StringUtils.isNull(toCity
                                                    .getText().toString())) {
                                                if (route.getTag() != null) {
                                                    DeleteRoute(1, view,
                                                            (String) route.getTag());
                                                }
                                            } else {
                                                lay_routes.removeView(view);
                                                btn_route.setVisibility(View.VISIBLE);
                                                lay_bot.setVisibility(View.VISIBLE);
                                                loadRoutag();
                                            }
                                        }
                                    });

                                    fromCity.setOnClickListener(new SelCityListner(
                                            routeIndex, fromCity.getId() + ""
                                            + routeIndex));
                                    toCity.setOnClickListener(new SelCityListner(
                                            routeIndex, toCity.getId() + ""
                                            + routeIndex));
                                    route.setText("线路" + routeIndex);
                                    // The row's lId tag lets a later city pick send a modify
                                    // rather than an add, and lets the delete control send this
                                    // id.
                                    route.setTag(lId);

                                    fromCity.setText(fromName);
                                    fromCity.setTag(fromId);
                                    toCity.setText(endName);
                                    toCity.setTag(endId);
                                    lay_routes.addView(view);
                                    view.setTag(routeIndex + "");
                                    routeIndex++;
                                }
                            }
                            // Relabels the rebuilt rows and applies the four-row cap the same way
                            // as toAddRoute.
                            loadRoutag();
                            if (lay_routes.getChildCount() == 4) {
                                btn_route.setVisibility(View.GONE);
                                lay_bot.setVisibility(View.GONE);
                            } else {
                                btn_route.setVisibility(View.VISIBLE);
                                lay_bot.setVisibility(View.VISIBLE);
                            }
                        } else {
                            LogonBean bean = uspf_telphone.getLogonBean();
                            bean.setHasLine(false);
                            uspf_telphone.setLogonBean(bean);
                        }
                    } else if ("2".equals(obj.getString("s"))) {
                        InvaliDailog.show(context);
                    } else {
                        ToastUtils.show(context, obj.getString("m"));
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
                ToastUtils.show(context, R.string.server_error);
            }
        });
    }

    // 删除常跑线路,type 为0清除第一条常跑线路，type=1 删除其他条数线路
    private void DeleteRoute(final int type, final View inView, final String lId) {
        builder = new AlertDialogBuilder(DriverRouteActivity.this, "删除线路",
                "确定删除此常跑线路");
        builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                builder.hidden();
                dialog = DialogUtil.createLoadingDialog(
                        context, "删除中", true);
                dialog.show();

                AjaxParams params = initParams();
                params.put("lId", lId);
                fh.post(DeleteRoute, params, new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            JSONObject obj = new JSONObject(t);
                            if ("1".equals(obj.getString("s"))) {
                                if (type == 0) {
                                    delete_route.setVisibility(View.INVISIBLE);
                                    tv_fromCity.setText("");
                                    tv_toCity.setText("");
                                    tv_fromCity.setTag(null);
                                    tv_toCity.setTag(null);
                                    // The tag is set to "" rather than null; AddRoute treats ""
                                    // like null, so the next completed pick on the fixed route is
                                    // sent as a new route with lId "0".
                                    hide_route.setTag("");
                                } else {
                                    lay_routes.removeView(inView);
                                    loadRoutag();
                                }
                                // Any count below four brings back the add control, because the
                                // delete freed a slot.
                                if (lay_routes.getChildCount() < 4) {
                                    btn_route.setVisibility(View.VISIBLE);
                                    lay_bot.setVisibility(View.VISIBLE);
                                }

                                // Submit is disabled only when no rows remain and both fixed-route
                                // cities are empty.
                                if (lay_routes.getChildCount() == 0 && "".equals(tv_fromCity.getText().toString()) &&
                                        "".equals(tv_toCity.getText().toString())) {
                                    btn_comfirm.setEnabled(false);
                                }

                                LogonBean bean = uspf_telphone.getLogonBean();
                                // hasLine follows the "al" flag in the response; optInt returns 0
                                // when "al" is absent, which gives false.
                                bean.setHasLine(obj.optInt("al", 0) == 1 ? true : false);
                                uspf_telphone.setLogonBean(bean);
                                ToastUtils.show(context, obj.getString("m"));
                                // Recounts the remaining complete routes, then posts GRAD_REFRESH
                                // on the default EventBus.
                                getRouteCount();
                                EventBus.getDefault().post("com.beldalin.gps.GRAD_REFRESH");
                            } else if ("2".equals(obj.getString("s"))) {
                                InvaliDailog.show(context);
                            } else {
                                ToastUtils.show(context, obj.getString("m"));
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
                        ToastUtils.show(context, R.string.server_error);
                    }
                });
            }
        });
        builder.show();
    }

    /**
     * Sends fCid and tCid for one route. The route counts as existing when hide_route's tag is
     * neither null nor "", and then lId is sent to modify it; otherwise "0" is sent to add it.
     * Both callers pass that same tag as lId.
     */
    private void AddRoute(final String fName, String fId, final String tName,
                          String tId, final TextView hide_route, final LinearLayout dellay, String lId) {

        AjaxParams params = initParams();
        params.put("fCid", fId);
        params.put("tCid", tId);
        // 修改线路
        if (hide_route.getTag() != null
                && !"".equals((String) hide_route.getTag())) {
            dialog = DialogUtil.createLoadingDialog(
                    context, "正在修改，请稍候", true);
            params.put("lId", lId);
        } else {
            // 添加线路
            dialog = DialogUtil.createLoadingDialog(
                    context, "正在添加，请稍候", true);
            params.put("lId", "0");
        }
        dialog.show();

        fh.post(AddRoute, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject obj = new JSONObject(t);
                    if ("1".equals(obj.getString("s"))) {
                        // The row's delete control is shown after a successful save.
                        if (dellay != null) {
                            dellay.setVisibility(View.VISIBLE);
                        }
                        // Storing the returned lId makes the next change to this route a modify.
                        // For example, a fixed route first saved with a null tag sends "0", gets
                        // an id back, and the next pick sends that id.
                        hide_route.setTag(obj.getString("lId"));
                        LogonBean bean = uspf_telphone.getLogonBean();
                        bean.setHasLine(true);
                        uspf_telphone.setLogonBean(bean);
                        getRouteCount();
                        // After a save, the stored LogonBean is marked as having a line, the
                        // routes are recounted, and a gradReceived broadcast intent is sent.
                        sendBroadcast(new Intent("com.beldalin.gps.gradReceived"));
                    } else {
                        // Any "s" other than "1" shows the server's "m" message.
                        ToastUtils.show(context, obj.getString("m"));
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
                ToastUtils.show(context, R.string.server_error);
            }
        });
    }

    /**
     * Builds a new base parameter set from ReqParams for each request; the callers add their own
     * keys to it.
     */
    private AjaxParams initParams() {
        return ReqParams.getParams(this);
    }

    /**
     * Records the row's key and index in the shared fields, then opens the picker with the index
     * as request code. Only the last tapped row city is remembered when the result comes back.
     */
    class SelCityListner implements OnClickListener {
        private int reqCode;
        private String tvStr;

        public SelCityListner(int reqCode, String tvStr) {
            this.reqCode = reqCode;
            this.tvStr = tvStr;
        }

        @Override
        public void onClick(View arg0) {
            currentTv = tvStr;
            selCityId = reqCode;
            toStartActivity(reqCode);
        }
    }

    /**
     * Opens ProvinceSelectActivity for a result, with this class's name in the retClass extra and
     * reqCode identifying which city asked.
     */
    private void toStartActivity(int reqCode) {
        Intent toRoute = new Intent();
        toRoute.setClass(context,
                ProvinceSelectActivity.class);
        toRoute.putExtra("retClass", "com.beldalin.gps.grad.DriverRouteActivity");
        startActivityForResult(toRoute, reqCode);
    }

    /**
     * Handles a picked city in two passes: first the fixed route's request codes, then the
     * inflated row whose index equals selCityId. A null data intent is ignored entirely.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String cityId = data.getStringExtra("cityId");
            String cityName = data.getStringExtra("cityName");
            // 判断从哪个控件点进去，并返回相应数据
            if ((resultCode == RESULT_OK)
                    && (requestCode == REQCODE_START || requestCode == REQCODE_END)) {
                switch (requestCode) {
                    case REQCODE_END:
                        if (resultCode == RESULT_OK) {
                            tv_toCity.setTag(cityId);
                            tv_toCity.setText(cityName);
                        }
                        break;
                    case REQCODE_START:
                        if (resultCode == RESULT_OK) {
                            tv_fromCity.setTag(cityId);
                            tv_fromCity.setText(cityName);
                        }
                        break;
                    default:
                        break;
                }

                // The fixed route is saved only once both city tags hold ids, so picking just one
                // city sends nothing.
                if (tv_fromCity.getTag() != null
                        && tv_toCity.getTag() != null) {
                    String fromId = (String) tv_fromCity.getTag();
                    String endId = (String) tv_toCity.getTag();
                    String fromName = tv_fromCity.getText().toString();
                    String endName = tv_toCity.getText().toString();
                    if (!StringUtils.isNull(fromId) && !StringUtils.isNull(fromId)) {
                        // Enables submit, saves the route names, and saves the fixed route with
                        // its current tag as lId.
                        btn_comfirm.setEnabled(true);
                        uspf_telphone.setsRoute(fromName);
                        uspf_telphone.seteRoute(endName);
                        AddRoute(fromName, fromId, endName, endId, hide_route,
                                delete_route, (String) hide_route.getTag());
                    }
                }
            }

            // For example, tapping the to-city of the row tagged "2" sets selCityId to 2 and
            // currentTv to that view's id plus "2". A result with request code 2 then matches only
            // that row and only its to-city field.
            if ((resultCode == RESULT_OK) && requestCode == selCityId) {
                for (int i = 0; i < lay_routes.getChildCount(); i++) {
                    View view = lay_routes.getChildAt(i);
                    if (view.getTag() != null) {
                        if (String.valueOf(selCityId).equals((String) view.getTag())) {
                            TextView route = (TextView) view.findViewById(R.id.hide_route);
                            TextView tvf = (TextView) view
                                    .findViewById(R.id.tv_fromCity);
                            TextView tvt = (TextView) view
                                    .findViewById(R.id.tv_toCity);
                            LinearLayout laydel = (LinearLayout) view
                                    .findViewById(R.id.delete_route);
                            if (currentTv.equals(tvf.getId() + "" + view.getTag())) {
                                tvf.setText(cityName);
                                tvf.setTag(cityId);
                            }
                            if (currentTv.equals(tvt.getId() + "" + view.getTag())) {
                                tvt.setText(cityName);
                                tvt.setTag(cityId);
                            }
                            // Once both names in the row are filled, the row is sent through
                            // AddRoute with its own lId tag, and the return stops the scan,
                            // because at most one row has this tag.
                            if (!StringUtils.isNull(tvf.getText().toString()) &&
                                    !StringUtils.isNull(tvt.getText().toString())) {
                                btn_comfirm.setEnabled(true);
                                String fromId = (String) tvf.getTag();
                                String fromName = tvf.getText().toString();
                                String endId = (String) tvt.getTag();
                                String endName = tvt.getText().toString();
                                AddRoute(fromName, fromId, endName, endId, route,
                                        laydel, (String) route.getTag());
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置常跑线路的数量
     */
    private void getRouteCount() {
        // Counts the fixed route as 1 when both its city texts are non-empty, then adds one for
        // each row with both texts filled. For example, a full fixed route, one full row and one
        // half-filled row give 2; the result is stored in the application and ROUTE_CHANGE is
        // posted.
        int rNum = ("".equals(tv_fromCity.getText().toString())
                || "".equals(tv_toCity.getText().toString())) ? 0 : 1;
        for (int i = 0; i < lay_routes.getChildCount(); i++) {
            View view = lay_routes.getChildAt(i);
            TextView tvf = (TextView) view.findViewById(R.id.tv_fromCity);
            TextView tvt = (TextView) view.findViewById(R.id.tv_toCity);
            if (!"".equals(tvf.getText().toString()) &&
                    !"".equals(tvt.getText().toString())) {
                rNum++;
            }
        }
        ((PubParamsApplication) getApplication()).setRouteCount(rNum);
        // 发送常跑线路数量变化事件
        EventBus.getDefault().post("com.beldalin.gps.ROUTE_CHANGE");
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent page tracking is ended here and started in onResume, both under the same
        // page name.
        MobclickAgent.onPageEnd("DriverRouteActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DriverRouteActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from AppManager, which onCreate pushed it onto.
        AppManager.getScreenManager().popActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key finishes the activity, and the event is still passed on to super.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
