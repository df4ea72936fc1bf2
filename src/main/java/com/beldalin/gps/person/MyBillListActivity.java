/*
 * Shows the signed-in user's waybills as a paged list with totals for count, finished count and
 * earnings. On creation the last successful first-page response is replayed from preferences
 * through readCache, and then lv_bill.startRefresh() is called. The list's listener, this
 * activity, handles refresh in onRefresh, which resets mPageIndex to 1 and calls getBillData; a
 * success there replaces mData and rewrites the cache. Scrolling to the bottom lets
 * onScrollStateChanged add the footer, advance mPageIndex and call getMoreBillData, which appends
 * to mData and rolls mPageIndex back when the page does not load. An "ORDER_REFRESH" broadcast
 * starts the refresh again while the activity exists.
 */
package com.beldalin.gps.person;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.MyBillsBean;
import com.beldalin.gps.bean.MyBillsBean.MyBillBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.CommonAdapter;
import com.beldalin.gps.util.JsonParser2;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.ViewHolder;
import com.beldalin.gps.util.WebLauncher;
import com.beldalin.gps.view.XListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 我得运单列表
 *
 */
public class MyBillListActivity extends AppCompatActivity implements View.OnClickListener, XListView.XListViewListener {

    /**
     * Intent extras read in initData; when EXTRA_KEY_FILTER is true, the EXTRA_KEY_TEAMID value is
     * sent as "vtId" and the team history URL is used instead of the personal one.
     */
    public static final String EXTRA_KEY_FILTER = "filterByTeam";
    public static final String EXTRA_KEY_TEAMID = "teamId";
    // tittle
    private TextView tv_tag;
    /**
     * Back area; onClick finishes the activity when it is tapped.
     */
    private LinearLayout relative_back;

    private TextView tv_bill_num;
    private TextView tv_bill_money;

    /**
     * Pull-to-refresh list whose refresh and scroll callbacks come back to this activity.
     */
    private XListView lv_bill;

    /**
     * Context held for the adapter, preferences, toasts, session dialogs and WebLauncher.
     */
    private Activity mActivity;

    // 分页
    private int mPageIndex;
    /**
     * mPageIndex is the last page requested and mPageCount the total pages ("tPg") from the latest
     * first-page response or the cache. Example: with tPg=3, a refresh sets mPageIndex to 1, two
     * bottom scrolls load pages 2 and 3, and after that no more loads start.
     */
    private int mPageCount;

    private MyAdapter mAdapter;
    /**
     * The same list instance is handed to MyAdapter, so clear/addAll followed by notify or
     * setAdapter is what changes the rows; readCache and refresh replace its contents, and
     * load-more appends to it.
     */
    private List<MyBillBean> mData;
    /**
     * Holds only first-page data (cache or refresh); load-more parses into a local bean so these
     * totals stay untouched.
     */
    private MyBillsBean myBillsBean;
    private boolean filterByTeam = false;
    private String teamId;

    // 底部可翻页的view
    private View footView;
    /**
     * True while the footer is attached. It also marks a load-more in flight: onScrollStateChanged
     * starts a page only when it is false, and every outcome of getMoreBillData calls removeFoot.
     */
    private boolean hasFoot;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = LayoutInflater.from(this).inflate(R.layout.activity_my_bill_list, null);
        setContentView(mView);
        StatusBarUtil.instance.setTranslucentStatus(MyBillListActivity.this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(),true);
        // 添加到栈内
        AppManager.getInstance().addActivity(this);
        // Set before initData, which passes it to the adapter.
        mActivity = this;

        // 初始化UI
        initView();
        // Must follow initView, because it attaches the adapter to lv_bill and readCache writes
        // into the header text views.
        initData();
        //动态添加广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.beldalin.gps.ORDER_REFRESH");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any "com.beldalin.gps.ORDER_REFRESH" broadcast reloads page 1, the same as pulling
                // down.
                lv_bill.startRefresh();
            }
        };
        // Paired with unregisterReceiver in onDestroy, so each instance registers exactly once.
        this.registerReceiver(receiver, intentFilter);
    }

    //数据统计
    @Override
    protected void onResume() {
        super.onResume();
        // Same page name that onPause ends and that initView passes to lv_bill.setPageName.
        MobclickAgent.onPageStart("MyBillActivity");
        MobclickAgent.onResume(this);
    }

    //数据统计
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyBillActivity");
        MobclickAgent.onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Removes this instance from the AppManager stack it joined in onCreate.
        AppManager.getInstance().finishActivity(MyBillListActivity.this);
        unregisterReceiver(receiver);
    }

    private void initView() {
        // tittle里面的组件
        relative_back = (LinearLayout) findViewById(R.id.lay_back);

        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_bill_num = (TextView) findViewById(R.id.tv_bill_num);
        tv_bill_money = (TextView) findViewById(R.id.tv_bill_money);

        // listView
        lv_bill = (XListView) findViewById(R.id.lv_bill);

        // 设置 绘制好的底部view
        footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);

        // 给组件添加点击监听
        relative_back.setOnClickListener(this);

        tv_tag.setText("我的运单");

        lv_bill.setPageName("MyBillActivity");
        // This activity receives the list's onRefresh, onXlistScroll and onScrollStateChanged
        // calls.
        lv_bill.setXListViewListener(this);
    }

    private void initData() {
        // Filtering defaults to false; teamId is read only when filtering and otherwise stays
        // null.
        filterByTeam = getIntent().getBooleanExtra(EXTRA_KEY_FILTER, false);
        if(filterByTeam){
            teamId = getIntent().getStringExtra(EXTRA_KEY_TEAMID);
        }
        mData = new ArrayList<MyBillsBean.MyBillBean>();
        mAdapter = new MyAdapter(mActivity, mData, R.layout.my_bill_item);
        lv_bill.setAdapter(mAdapter);

        // 读取缓存的数据
        readCache();
        // 开始获取新数据
        lv_bill.startRefresh();
    }

    // 读取缓存的数据
    private void readCache() {

        try {
            // Key "myBillList" is written only by getBillData, with the raw response and only when
            // the status is 1, so this replays the newest successful first page.
            String mBillJson = PrefUtils.getString(mActivity, "myBillList");
            if (!StringUtil.isNullOrEmpty(mBillJson)) {
                // Any parse failure or null bean is swallowed by the empty catch, leaving the list
                // empty until the network refresh answers.
                myBillsBean = JsonParser2.parseJsonWithGson(mBillJson, MyBillsBean.class);

                // 更新分页信息
                mPageCount = myBillsBean.gettPg();
                // Example: tCt=12 and fCt=10 give "共12笔，完成10笔".
                tv_bill_num.setText("共" + myBillsBean.gettCt() + "笔" + "，" + "完成" + myBillsBean.getfCt () +
                        "笔") ;
                tv_bill_money.setText("赚了" + myBillsBean.getIcm() + "元");
                // 直接更新上次缓存的运单
                List<MyBillBean> daBeans = myBillsBean.getDaBeans();
                mData.clear();
                // If the cached bean has no bill list, addAll throws and the catch keeps the old
                // rows, while the totals above are already shown.
                mData.addAll(daBeans);
                mAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
        }
    }

    // 访问接口 - 获取历史运单：实现数据显示
    private void getBillData() {

        // Offline: posts the "NET_STATE_CHANGED" event, shows a toast and stops the refresh header
        // before any request is made.
        if (!NetworkUtils.isNetworkAvailable()) {
            // 抛出网络设置消息
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            lv_bill.stopRefresh();
            return;
        }

        FinalHttp fh = new FinalHttp();

        // 公共访问参数
        AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
        // First-page request: "pg" is fixed to 1 and "sz" is 20, the same page size
        // getMoreBillData uses, so page numbers line up.
        ajaxParams.put("tp", "0");
        ajaxParams.put("pg", "1"); // pg	页码
        ajaxParams.put("sz", String.valueOf(20)); // sz	每页数量

        // The team id is sent only in team mode, matching the URL chosen in the post call.
        if(filterByTeam){
            ajaxParams.put("vtId", teamId);
        }

        // 访问接口 - 获取历史运单
        fh.post(filterByTeam? ApiUrls.getOrderHisByTeamUrl : ApiUrls.getHistoryOrderUrl, ajaxParams, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {

                int state = -1;

                try {
                    // 解析返回的数据
                    myBillsBean = JsonParser2.parseJsonWithGson(t, MyBillsBean.class);
                    // Status 1 means data, 0 means an optional message to toast, 2 means a session
                    // problem shown with the auth data; other values change nothing.
                    state = myBillsBean.getS();

                    if (state == 1) {
                        // The raw string is cached before display so readCache can replay exactly
                        // this response next time.
                        PrefUtils.putString(mActivity, "myBillList", t);
                        // 分页
                        mPageCount = myBillsBean.gettPg();
                        tv_bill_num.setText("共" + myBillsBean.gettCt() + "笔" + "，" + "完成" + myBillsBean.getfCt() +
                                "笔");
                        tv_bill_money.setText("赚了" + myBillsBean.getIcm() + "元");

                        List<MyBillBean> daBeans = myBillsBean.getDaBeans();

                        // An empty page replaces the adapter with a NoDataAdapter placeholder;
                        // mData is not cleared here, but mAdapter is no longer shown.
                        if (daBeans == null || daBeans.size() == 0) {
                            // 根据xlistview设置空数据提示
                            lv_bill.setAdapter(new NoDataAdapter(mActivity, "暂无运单", R.mipmap.no_my_bill, null));
                        } else {
                            mData.clear();
                            mData.addAll(daBeans);
                            // setAdapter rather than notify, so mAdapter comes back if the
                            // placeholder was showing.
                            lv_bill.setAdapter(mAdapter);

                        }
                    } else if (myBillsBean.getS() == 0) {

                        if (!TextUtils.isEmpty(myBillsBean.getM())) {
                            ToastUtil.showText(myBillsBean.getM());
                        }
                    } else if (2 == myBillsBean.getS()) {
                        SessionDialogManager.getInstance().showAccountDialog(mActivity,myBillsBean.getAuth());
                    }

                } catch (Exception e) {
                    // Parse failures and null fields land here with a data-error toast.
                    ToastUtil.showResId(R.string.data_error);
                } finally {
                    // Runs on every success outcome so the refresh header always closes.
                    lv_bill.stopRefresh();
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                ToastUtil.showResId(R.string.server_error);
                // Transport failure closes the header too; the old rows and cache stay as they
                // were.
                lv_bill.stopRefresh();
            }
        });
    }

    // 访问接口 - 获取历史运单：实现数据显示
    private void getMoreBillData(final int pageIndex) {

        if (!NetworkUtils.isNetworkAvailable()) {
            // 抛出网络设置消息
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            removeFoot();
            // Undoes the increment made in onScrollStateChanged, so the next bottom scroll asks
            // for this same page again; removeFoot clears hasFoot to allow that retry.
            mPageIndex = pageIndex - 1;
            return;
        }

        FinalHttp fh = new FinalHttp();

        // 公共访问参数
        AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
        ajaxParams.put("tp", "0");
        // Requests the page number already advanced by onScrollStateChanged.
        ajaxParams.put("pg", String.valueOf(pageIndex)); // pg	页码
        ajaxParams.put("sz", String.valueOf(20)); // sz	每页数量

        if(filterByTeam){
            ajaxParams.put("vtId", teamId);
        }

        // 访问接口 - 获取历史运单
        fh.post(filterByTeam? ApiUrls.getOrderHisByTeamUrl : ApiUrls.getHistoryOrderUrl, ajaxParams, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {

                int state = -1;
                // Becomes true only after the page is appended; the finally block uses it to
                // decide on rollback.
                boolean loaded = false;

                try {
                    // 解析返回的数据
                    MyBillsBean bean = JsonParser2.parseJsonWithGson(t, MyBillsBean.class);
                    state = bean.getS();
                    if (1 == state) {
                        List<MyBillBean> daBeans = bean.getDaBeans();
                        // Appends only; mPageCount and the totals come from the first page alone.
                        mData.addAll(daBeans);
                        mAdapter.notifyDataSetChanged();
                        loaded = true;
                    } else
                    if (bean.getS() == 0) {

                        if (!TextUtils.isEmpty(bean.getM())) {
                            ToastUtil.showText(bean.getM());
                        }
                    } else if (2 == bean.getS()) {
                        SessionDialogManager.getInstance().showAccountDialog(mActivity,bean.getAuth());
                    }

                } catch (Exception e) {
                    ToastUtil.showResId(R.string.data_error);
                } finally {
                    // Example: mPageIndex went from 2 to 3 for this call; a status 0 reply leaves
                    // loaded false, so it returns to 2 and the footer is removed.
                    removeFoot();
                    if (!loaded) {
                        mPageIndex = pageIndex - 1;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                ToastUtil.showResId(R.string.server_error);
                removeFoot();
                // Same rollback as the offline case, so a later scroll retries the page.
                mPageIndex = pageIndex - 1;
            }
        });
    }


    /**
     * 底部listView添加底部的view
     */
    public void addFoot() {
        // Guard keeps the footer from being added twice.
        if (!hasFoot) {
            lv_bill.addFooterView(footView);
            hasFoot = true;
        }
    }

    /**
     * 移除底部view
     */
    public void removeFoot() {
        // Removing only when attached makes repeated calls from the callbacks harmless.
        if (hasFoot) {
            lv_bill.removeFooterView(footView);
            hasFoot = false;
        }
    }

    /**
     * Binds each MyBillBean to a my_bill_item row through CommonAdapter.convert, which receives a
     * ViewHolder for the row.
     */
    private class MyAdapter extends CommonAdapter<MyBillBean> {

        public MyAdapter(Context context, List<MyBillBean> mData, int itemLayoutResId) {
            super(context, mData, itemLayoutResId);
        }

        @Override
        public void convert(ViewHolder viewHolder, final MyBillBean bean) {

            // 终止时间提示头
            TextView tv_end_time_hint = (TextView) viewHolder.findView(R.id.tv_end_time_hint);
            // Rows are recycled and their hint text changes with the status. The layout's original
            // hint is stored in the tag once and restored on every bind, so statuses 9, 20 and the
            // default show that text rather than a previous row's.
            if (tv_end_time_hint.getTag() == null) {
                tv_end_time_hint.setTag(tv_end_time_hint.getText());
            }
            tv_end_time_hint.setText((CharSequence) tv_end_time_hint.getTag());
            // "sta" must be numeric; a non-numeric value makes parseInt throw while the row is
            // bound.
            int sta = Integer.parseInt(bean.getSta());
            ImageView imgStatus = (ImageView) viewHolder.findView(R.id.img_status);//运单 图标状态
            // 3, 7 and 21 are shown as complete; 4, 5 and 6 as aborted; 9 and 20 get their own
            // icon with the layout's default hint text. Any other value shows the in-progress icon.
            switch (sta) {
                case 3://已送达
                    imgStatus.setImageResource(R.mipmap.complete_bill);
                    imgStatus.setVisibility(View.VISIBLE);
                    tv_end_time_hint.setText("完成时间");
                    break;
                case 4:
                case 5:
                case 6://已中止
                    imgStatus.setImageResource(R.mipmap.return_bill);
                    imgStatus.setVisibility(View.VISIBLE);
                    tv_end_time_hint.setText("中止时间");
                    break;
                case 7://已送达
                    imgStatus.setImageResource(R.mipmap.complete_bill);
                    imgStatus.setVisibility(View.VISIBLE);
                    tv_end_time_hint.setText("完成时间");
                    break;
                case 9://待回单
                    imgStatus.setImageResource(R.mipmap.daihuidan_bill);
                    imgStatus.setVisibility(View.VISIBLE);
                    break;
                case 20://待接单
                    imgStatus.setImageResource(R.mipmap.daijiekuan_bill);
                    imgStatus.setVisibility(View.VISIBLE);
                    break;
                case 21://运输完成
                    imgStatus.setImageResource(R.mipmap.complete_bill);
                    imgStatus.setVisibility(View.VISIBLE);
                    tv_end_time_hint.setText("完成时间");
                    break;
                default:
                    imgStatus.setImageResource(R.mipmap.proceeding_bill);
                    imgStatus.setVisibility(View.VISIBLE);
                    break;
            }

            // 出发地
            TextView tv_from = (TextView) viewHolder.findView(R.id.tv_from);
            // Origin and destination are trimmed, so a null fC or tC throws here.
            tv_from.setText(bean.getfC().trim());

            // 目的地
            TextView tv_to = (TextView) viewHolder.findView(R.id.tv_to);
            tv_to.setText(bean.gettC().trim());

            // 金额
            TextView tv_price = (TextView) viewHolder.findView(R.id.tv_price);
            tv_price.setText(bean.getPrcv4());

            // 开始时间
            TextView tv_start_time = (TextView) viewHolder.findView(R.id.tv_start_time);

            // 终止时间
            TextView tv_end_time = (TextView) viewHolder.findView(R.id.tv_end_time);
            final LinearLayout LinearLayout_end_time = (LinearLayout) viewHolder.findView(R.id.linear_end_time);

            tv_start_time.setText(bean.getsTm());
            String tmEnd = bean.geteTm();
            // The end-time row is hidden when eTm is null or empty and shown with its value
            // otherwise.
            if(!StringUtil.isNullOrEmpty(tmEnd)){
                LinearLayout_end_time.setVisibility(View.VISIBLE);
                tv_end_time.setText(bean.geteTm());
            }else{
                LinearLayout_end_time.setVisibility(View.GONE);
            }

            View rootView = viewHolder.getRootView();
            // A new listener is set on every bind, so a recycled row opens the order it currently
            // shows.
            rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the order's page by its oId through WebLauncher.
                    WebLauncher.launch(mActivity, bean.getoId());
                }
            });
        }

    }

    // 刷新
    @Override
    public void onRefresh() {
        // 更新分页信息
        mPageIndex = 1;
        // 访问接口，获取运单数据
        getBillData();
    }

    /**
     * Nothing is done here; paging runs in onScrollStateChanged.
     */
    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
                              int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(int scrollState) {

        // 当屏幕停止滚动时
        boolean scrollEnd = false;
        // The bottom is reached only when scrolling has stopped and the last visible position is
        // the list's final position.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lv_bill.getLastVisiblePosition() == lv_bill.getCount() - 1) {
            scrollEnd = true;
        } else {
            scrollEnd = false;
        }

        // 判断滚动到底部
        if (scrollEnd && null != mAdapter) {
            if (!hasFoot) {

                // Requests stop once mPageIndex reaches mPageCount. With the cached or default
                // count of 0, nothing loads until a first page arrives.
                if (mPageIndex < mPageCount) {
                    addFoot();
                    // 加载下一页
                    ++mPageIndex;// 自增
                    // The index is increased before the request; getMoreBillData lowers it again
                    // if the page fails.
                    getMoreBillData(mPageIndex);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.lay_back:
                finish();
                break;
        }
    }
}
