/*
 * Shows the user's coupons of one kind, gift coupons (type 3) or vouchers (type 4 by default), in
 * a pull-to-refresh XListView; for vouchers it can hand the chosen one back to the calling screen.
 * initData reads the intent extras and calls loadData(0), while onRefresh and onLoadMore call
 * loadData with mode 1 or 2. loadData posts the page request, and its callback parses the JSON,
 * fills the shared dataList, rebuilds or refreshes CheckDjqAdapter, and adds or removes the
 * load-more footer by comparing the item count with totalCount. showEmptyView swaps in a one-row
 * placeholder adapter and nulls adapter, so the next successful load builds a fresh one.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.CheckDjqBeanNew;
import com.beldalin.gps.view.XListView;
import com.beldalin.gps.person.wallet.ApplyGiftActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCheckDaijinquanActivity extends AppCompatActivity implements XListView.XListViewListener {
    /**
     * Null until the first non-empty page arrives, and set back to null by showEmptyView;
     * onLoadMore and the refresh and load-more branch of the callback depend on that.
     */
    private CheckDjqAdapter adapter;
    private Context context;
    private final String logTag = "NewCheckDaijinquanActivity";
    /**
     * Page currently requested: set to startPage on first load or refresh, advanced on load-more,
     * and stepped back if that request fails.
     */
    private int pageNo;
    /**
     * Total item count reported by the server in the last response; it is static, so its value is
     * shared by every instance of this screen and outlives it.
     */
    private static int totalCount;
    @BindView(R.id.new_checkdjq_list)
    XListView new_checkdjq_list;
    @BindView(R.id.lay_back)
    LinearLayout lay_back;

    @BindView(R.id.tv_tag)
    TextView tv_tag;
    /**
     * Amount of the voucher the caller has already chosen; it is replaced by the picked voucher's
     * face value before being returned.
     */
    private String money = "0";
    /**
     * Coupon kind sent as "tp" and used to pick the title and row layout: 3 shows gift coupons,
     * and any other value is rendered as a voucher.
     */
    private int type = 4;
    /**
     * Tracks whether footerView is attached, so addFooterView and removeFooterView never attach or
     * detach it twice.
     */
    private Boolean footerShown = false;
    private View footerView;
    private Unbinder unbinder;
    private int startPage = 1;
    private int pageSize = 20;
    /**
     * Backing list handed to CheckDjqAdapter by reference, so clearing or appending here changes
     * what the adapter shows once notifyDataSetChanged runs.
     */
    private List<CheckDjqBeanNew> dataList = new ArrayList<>();
    @BindView(R.id.lay_refresh)
    LinearLayout lay_refresh;
    /**
     * Caller tag: "newmywallet" changes the status filter to "-1" and makes voucher rows do
     * nothing when tapped.
     */
    private String from = "";
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings; afterwards the bound view fields are null, which
        // the network callbacks check before touching the list.
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_checkdjq, null));
        StatusBarUtil.instance.setTranslucentStatus(this,findViewById(R.id.ly_tittle),true,getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(),true);
        unbinder= ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        context = this;
        initData();
    }

    private void initData() {
        // Every extra is optional; a missing one keeps the field default of "0", 4 or "".
        if (getIntent() != null) {
            if(getIntent().hasExtra("money")) {
                money = getIntent().getStringExtra("money");//当前用户已选择了代金券
            }
            if(getIntent().hasExtra("type")) {
                type = getIntent().getIntExtra("type", 4);
            }
            if(getIntent().hasExtra("from")) {
                from = getIntent().getStringExtra("from");
            }
        }
        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //下拉和加载更多
        new_checkdjq_list.setXListViewListener(this);
        // Inflated once and reused; it is only attached while more pages remain.
        footerView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);

        //进入页面自动刷新
        if(3==type){
            tv_tag.setText("礼品券");
        }else if(4 == type){
            tv_tag.setText("代金券");
        }
        // Mode 0 shows the lay_refresh loading view until the first response or failure hides it.
        loadData(0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports cancellation with an empty intent so the caller knows no voucher was picked.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * mode: 0 首次加载，1 下拉刷新，2 加载更多
     */
    private void loadData(final int mode) {
        // Example with pageSize 20: the first load requests pg=1, and each load-more asks for 2, 3
        // and so on; a refresh resets to 1 instead of continuing.
        if (mode == 2) {
            pageNo++;
        } else {
            pageNo = startPage;
        }
        try {
            // Status filter: "0" limits the list to unused coupons, and callers tagged
            // "newmywallet" send "-1" instead.
            String status = "0";//表示未使用
            if("newmywallet".equals(from)){
                status="-1";
            }
            AjaxParams params = RequestParamsFactory.getFinalHttpParams();
            params.put("ps", pageSize+"");//每页数量
            params.put("pg", pageNo+"");//页码
            params.put("tp",  type+"");//券类型 3：礼品券 4：代金券
            params.put("sta", status+"");//是否使用


            String url = ApiUrls.getRedpacketGoodsListByPageUrl;
            if(mode == 0){
                lay_refresh.setVisibility(View.VISIBLE);
            }
            FinalHttp fh = new FinalHttp();
            fh.post(url, params, new AjaxCallBack() {
                @Override
                public void onSuccess(Object t) {
                    parseResponse((String) t);
                }

                public void parseResponse(String data) {
                    // The activity may already be destroyed and unbound when the response arrives;
                    // in that case the list field is null and the response is dropped.
                    if(new_checkdjq_list == null){
                        return;
                    }
                    new_checkdjq_list.stopRefresh();
                    if(mode == 0){
                        lay_refresh.setVisibility(View.GONE);
                    }
                    LogUtils.print("data:", data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        boolean s = jsonObject.has("s");
                        // Only a response whose "s" field is the string "1" and that carries a
                        // "da" object is processed; anything else is ignored without a message.
                        if (s && "1".equals(jsonObject.getString("s"))) {
                            boolean da = jsonObject.has("da");
                            if (da) {
                                JSONObject rspData = jsonObject.getJSONObject("da");
                                if (rspData.has("tct")) {
                                    totalCount = rspData.getInt("tct");
                                } else {
                                    totalCount = 0;
                                }
                                JSONArray gdarr = null;
                                // An absent or empty-string "gdarr" leaves gdarr null, which the
                                // check below also treats as no data.
                                if(rspData.has("gdarr") && !"".equals(rspData.getString("gdarr"))){
                                    gdarr = rspData.getJSONArray("gdarr");
                                }else{
                                    // On load-more the existing rows stay visible; only first load
                                    // and refresh replace the list with the empty placeholder.
                                    if (mode != 2) {
                                        showEmptyView();
                                    }
                                    Toast.makeText(context, "无数据!", Toast.LENGTH_LONG).show();
                                }
                                if (totalCount == 0 ||gdarr == null||gdarr.length()==0) {
                                    if (mode != 2) {
                                        showEmptyView();
                                    }
                                    Toast.makeText(context, "无数据!", Toast.LENGTH_LONG).show();
                                } else {
                                    // First load and refresh start from an empty list so a
                                    // reloaded page does not duplicate rows; load-more appends
                                    // after what is already there.
                                    if (mode == 0 || mode == 1) {
                                        dataList.clear();
                                    }
                                    for (int i = 0; i < gdarr.length(); i++) {
                                        JSONObject tempObj = gdarr.getJSONObject(i);
                                        CheckDjqBeanNew order = new CheckDjqBeanNew();
                                        // Each field is copied only when present, so an absent key
                                        // leaves the bean's default in place.
                                        if(tempObj.has("gid")) {
                                            order.setGid(tempObj.getString("gid"));
                                        }
                                        if(tempObj.has("tpnm")){
                                            order.setTpnm(tempObj.getString("tpnm"));
                                        }
                                        if(tempObj.has("pic")) {
                                            order.setPic(tempObj.getString("pic"));
                                        }
                                        if(tempObj.has("rmk")) {
                                            order.setRmk(tempObj.getString("rmk"));
                                        }
                                        if(tempObj.has("tmstr")) {
                                            order.setTmstr(tempObj.getString("tmstr"));
                                        }
                                        if(tempObj.has("sta")) {
                                            order.setSta(tempObj.getString("sta"));
                                        }
                                        dataList.add(order);
                                    }

                                    // A null adapter after showEmptyView forces a new adapter even
                                    // for refresh or load-more, because the list is still showing
                                    // the placeholder adapter.
                                    if (mode == 0 || adapter == null) {
                                        adapter = new CheckDjqAdapter(NewCheckDaijinquanActivity.this, dataList);
                                        new_checkdjq_list.setAdapter(adapter);
                                    } else if (mode == 2 || mode == 1) {
                                        adapter.notifyDataSetChanged();
                                    }

                                    // Example with totalCount 45: after pages 1 and 2 the adapter
                                    // holds 40, which is less than 45, so the footer stays. Page 3
                                    // brings the count to 45, equal to the total, so the footer is
                                    // removed and the completion toast is shown. A count above
                                    // totalCount leaves the footer as it is.
                                    int itemCount = adapter.getCount();
                                    if (itemCount == totalCount) {
                                        removeFooterView();
                                        ToastUtil.showTextWithDuration("数据全部加载完成", Toast.LENGTH_LONG);
                                    } else if (itemCount < totalCount) {
                                        addFooterView();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed response on load-more rewinds pageNo, so the next attempt
                        // asks for the same page again.
                        if (mode == 2) {
                            pageNo--;
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    // Same rewind as the parse-error path, so a failed load-more is retried with
                    // the same page number.
                    if (mode == 2) {
                        pageNo--;
                    }
                    if (new_checkdjq_list != null) {
                        new_checkdjq_list.stopRefresh();
                        if (mode == 0) {
                            lay_refresh.setVisibility(View.GONE);
                        }
                    }
                    Toast.makeText(NewCheckDaijinquanActivity.this, getResources().getString(R.string.network_anomalies), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        // Requests another page only while fewer items are shown than the server's total; with no
        // adapter (nothing loaded, or the empty placeholder showing), reaching the end does
        // nothing.
        if(adapter != null && adapter.getCount() < totalCount){
            loadData(2);
        }
    }

    public void showEmptyView() {
        // This local list shadows the dataList field; the coupon list itself is left untouched.
        List<String> dataList = new ArrayList<String>();
        dataList.add("暂无数据！");
        NoDataAdapter noDataAdapter = new NoDataAdapter(this, dataList);
        new_checkdjq_list.setAdapter(noDataAdapter);
        // Dropping the adapter makes the next successful response build and attach a new
        // CheckDjqAdapter instead of notifying a detached one.
        adapter = null;
    }

    public void addFooterView() {
        if (!footerShown) {
            new_checkdjq_list.addFooterView(footerView);
            footerShown = true;
        }
    }

    public void removeFooterView() {
        if (footerShown) {
            new_checkdjq_list.removeFooterView(footerView);
            footerShown = false;
        }
    }

    /**
     * Row adapter over the activity's dataList; it reads the activity's type, from, money and
     * context fields, so it works only as an inner class of this screen.
     */
    class CheckDjqAdapter extends BaseAdapter {

        private Activity activity;
        private List<CheckDjqBeanNew> items;//构造函数所传入的List

        public CheckDjqAdapter(Activity activity, List<CheckDjqBeanNew> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, since items carry no numeric id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CheckDjqBeanNew item = items.get(position);
            ViewHolder holder = null;
            // Rows are recycled: a new view is inflated and its children are cached in a
            // ViewHolder only when convertView is null; otherwise the cached holder is reused.
            if (convertView == null) {
                //加载listitem布局
                convertView = activity.getLayoutInflater().inflate(R.layout.activity_checkdjq_listitem, null);
                holder = new ViewHolder();
                holder.lipinContent = (LinearLayout) convertView.findViewById(R.id.lay_lipin_content);
                holder.lipinLeft = (ImageView)convertView.findViewById(R.id.lay_linpin_left);
                holder.lipinCenter = (LinearLayout)convertView.findViewById(R.id.lay_lipin_center);
                holder.lipinName = (TextView) convertView.findViewById(R.id.tv_lipin_name);
                holder.lipinTime = (TextView) convertView.findViewById(R.id.tv_lipin_time);
                holder.lipinRight = (ImageView) convertView.findViewById(R.id.lay_lipin_right);

                holder.djqContent = (LinearLayout) convertView.findViewById(R.id.lay_djq_content);
                holder.djqLeft = (LinearLayout)convertView.findViewById(R.id.lay_djq_left);
                holder.djqMoney = (TextView)convertView.findViewById(R.id.tv_djq_money);
                holder.djqCenter = (LinearLayout)convertView.findViewById(R.id.lay_djq_center);
                holder.djqStr = (TextView) convertView.findViewById(R.id.tv_djq_str);
                holder.djqTime = (TextView) convertView.findViewById(R.id.tv_djq_time);
                holder.djqRight = (ImageView) convertView.findViewById(R.id.lay_djq_right);
                //储存ViewHolder对象
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The gid string must parse as an int; it is captured for the click handlers below.
            final int gid = Integer.parseInt(item.getGid());//券ID
            final String sta = item.getSta();//状态（1：已使用 0：未使用）
            // Each row layout holds both a gift-coupon part and a voucher part; one is shown and
            // the other hidden according to type.
            if(type == 3) {//礼品券
                holder.lipinContent.setVisibility(View.VISIBLE);
                holder.djqContent.setVisibility(View.GONE);
                holder.lipinName.setText(item.getTpnm());//礼品券图样名称
                holder.lipinTime.setText(item.getRmk());//券使用说明
                // Clears any listener left over from a recycled row, so used or other-status
                // coupons do not stay clickable.
                holder.lipinContent.setOnClickListener(null);
                // Status "0" gets the active artwork and opens ApplyGiftActivity with the coupon
                // id. Status "1" keeps the left and center art but changes the right piece. Any
                // other value uses the greyed "_un" set and stays unclickable.
                if("0".equals(sta)){//未使用
                    holder.lipinLeft.setBackgroundResource(R.mipmap.img_lipinquan_left);
                    holder.lipinCenter.setBackgroundResource(R.mipmap.img_lipinquan_center);
                    holder.lipinRight.setBackgroundResource(R.mipmap.img_lipinquan_right);
                    holder.lipinContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApplyGiftActivity.start(context, gid + "");
                        }
                    });
                } else if("1".equals(sta)){//已使用
                    holder.lipinLeft.setBackgroundResource(R.mipmap.img_lipinquan_left);
                    holder.lipinCenter.setBackgroundResource(R.mipmap.img_lipinquan_center);
                    holder.lipinRight.setBackgroundResource(R.mipmap.img_lipinquan_right_2);
                } else{//其他状态
                    holder.lipinLeft.setBackgroundResource(R.mipmap.img_lipinquan_left_un);
                    holder.lipinCenter.setBackgroundResource(R.mipmap.img_lipinquan_center_un);
                    holder.lipinRight.setBackgroundResource(R.mipmap.img_lipinquan_right_un);
                }
            } else {//代金券
                holder.lipinContent.setVisibility(View.GONE);
                holder.djqContent.setVisibility(View.VISIBLE);
                holder.djqMoney.setText(item.getPic());//券面额
                holder.djqStr.setText(item.getTpnm());//券标题
                holder.djqTime.setText(item.getTmstr());//券使用日期
                // Same listener reset as the gift branch, for recycled voucher rows.
                holder.djqContent.setOnClickListener(null);
                if("0".equals(sta)){//未使用
                    holder.djqLeft.setBackgroundResource(R.mipmap.img_daijinquan_left);
                    holder.djqCenter.setBackgroundResource(R.mipmap.img_lipinquan_center);
                    holder.djqRight.setBackgroundResource(R.mipmap.img_daijinquan_right);
                    holder.djqContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When opened from "newmywallet", the tap does nothing. Otherwise the
                            // voucher's pic value and its gid are returned as "money" and "djqid"
                            // with RESULT_OK, and the screen closes.
                            if(!"newmywallet".equals(from)){
                                money = item.getPic();
                                Intent intent = new Intent();
                                intent.putExtra("money", money);
                                intent.putExtra("djqid", gid);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
                } else if("1".equals(sta)){//已使用
                    holder.djqLeft.setBackgroundResource(R.mipmap.img_daijinquan_left);
                    holder.djqCenter.setBackgroundResource(R.mipmap.img_lipinquan_center);
                    holder.djqRight.setBackgroundResource(R.mipmap.img_daijinquan_right2);
                }else{//其他状态
                    holder.djqLeft.setBackgroundResource(R.mipmap.img_daijinquan_left_un);
                    holder.djqCenter.setBackgroundResource(R.mipmap.img_lipinquan_center_un);
                    holder.djqRight.setBackgroundResource(R.mipmap.img_lipinquan_right_un);
                }
            }
            return convertView;
        }

        /**
         * Caches the child views of one row so getView avoids repeated findViewById calls on
         * recycled rows.
         */
        class ViewHolder {
            LinearLayout lipinContent;
            ImageView lipinLeft;
            LinearLayout lipinCenter;
            TextView lipinName;//券标题
            TextView lipinTime;//券描述
            ImageView lipinRight;

            LinearLayout djqContent;
            LinearLayout djqLeft;
            TextView djqMoney;//券面额
            LinearLayout djqCenter;
            TextView djqStr;//券标题
            TextView djqTime;//使用日期
            ImageView djqRight;
        }
    }
}
