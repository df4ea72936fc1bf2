/*
 * Shows one theme as a header (banner, description, participant count, title) above a paged list
 * of driver posts that can be liked, replied to, shared and opened. ThemeAdapter draws rows from
 * dataList, the same list parseThemeList fills; onRefresh loads page 1 through refreshList and
 * handleListResponse, which clear and refill it, and onScrollStateChanged appends pages of 20
 * while fewer rows than the server total are held. Likes, replies and the detail-screen broadcast
 * edit row maps in that list in place, then notify the adapter. totalCount and the share URL and
 * title come from page-1 responses and are read when rows are bound.
 */
package com.beldalin.gps.drivercommunity.active;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.animation.ViewFadeAnimator;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.ActiveBean;
import com.beldalin.gps.bean.ActiveShareBean;
import com.beldalin.gps.bean.ReplyBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.dialog.AccountPromptHelper;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.dictionaries.BrandLogos;
import com.beldalin.gps.drivercommunity.DynamicDescActivity;
import com.beldalin.gps.drivercommunity.ImageGridAdapter;
import com.beldalin.gps.drivercommunity.PublishDynamicActivity;
import com.beldalin.gps.drivercommunity.ReplyPoster;
import com.beldalin.gps.jpush.ReceiverDelegate;
import com.beldalin.gps.person.GradeActivity;
import com.beldalin.gps.rank.GradeRouter;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.GzipUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.view.CircleImageView;
import com.beldalin.gps.view.EmoticonParser;
import com.beldalin.gps.view.EmoticonView;
import com.beldalin.gps.view.MyGridView;
import com.beldalin.gps.view.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements XListViewListener so the list view can call back into onRefresh, onXlistScroll and
 * onScrollStateChanged. The activity owns all state for the header, the post rows and the reply
 * dialog, and the inner ThemeAdapter reads that state directly.
 */
public class DynamicActiveActivity extends AppCompatActivity implements XListView.XListViewListener {
    private final int maxRemarkLength = 140;
    @BindView(R.id.lay_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_tag)
    TextView tv_title;

    @BindView(R.id.btn_comfirm)
    Button btn_comfirm;
    private FrameLayout themeFrame;


    @BindView(R.id.listview)
    XListView listview;

    private ImageView themeImage;
    private TextView themeText, countText;
    /**
     * Read from the "mid" intent extra, with -1 when the extra is missing. It is sent as "mid" in
     * the detail and list requests, passed on as "mId" to the publish screen, included in the
     * count broadcast, and used to pick a share template.
     */
    private int themeId;
    private Activity activity;
    private ReceiverDelegate detailReceiver;
    /**
     * Set from "tCt" in each successful page-1 response. It is shown as the participant count. It
     * also gates paging: another page is requested only while the adapter holds fewer rows than
     * this number.
     */
    private int totalCount;
    /**
     * Records whether footerView is attached, so addFooter and removeFooter can be called
     * repeatedly without adding or removing twice. onScrollStateChanged treats an attached footer
     * as a page request still in progress and starts no second one.
     */
    private Boolean isFooterShown = false;
    private View footerView;
    private ThemeAdapter adapter;
    /**
     * Both start empty and are filled from the "share" object of a page-1 response. Rows bound
     * before that see an empty action URL, so their share bean falls back to the fixed web page
     * address set in getView.
     */
    private String shareActionUrl = "", shareTitle = "";
    private Dialog replyDialog;
    private ImageView emoticonToggle;
    private EmoticonView emoticonView;
    private EditText replyEdit;
    private Button replyButton;
    /**
     * Set to true just before the code edits the reply text itself, either by inserting an
     * emoticon or by swapping typed text for an image span. The TextWatcher then skips that one
     * change and clears the flag, so it does not try to convert its own edit again.
     */
    private boolean skipTextChange;
    private InputMethodManager inputMethodManager;
    /**
     * driverPrefs is opened with the phone number stored in userPrefs. It supplies the logon bean
     * (driver id, token, name, registered name) and the location bean that the requests and
     * replies read.
     */
    private UserSharedPreferences userPrefs, driverPrefs;
    private Dialog sendingDialog;
    /**
     * The only row store. The same list object is handed to ThemeAdapter, so rows that
     * parseThemeList appends, or edits made after a like or a reply, appear once
     * notifyDataSetChanged runs. A page-1 load clears it; later pages append to it.
     */
    private List<Map<String, String>> dataList = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_dynamicactive, null);
        setContentView(mRootView);
        StatusBarUtil.instance.setTranslucentStatus(DynamicActiveActivity.this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        // Binding has to come after setContentView so the @BindView fields and the @OnClick method
        // resolve against the inflated layout. The returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // Registers this screen with the app-wide activity stack; onDestroy makes the matching
        // finishActivity call.
        AppManager.getInstance().addActivity(this);

        activity = this;
        btn_comfirm.setText("我要发布");
        View view = getLayoutInflater().inflate(R.layout.dynamic_active_header, null);
        themeFrame = (FrameLayout) view.findViewById(R.id.frame_theme);
        // The banner takes the full screen width and a quarter of the screen height. For example,
        // a 1080×1920 screen gives a 1080×480 frame.
        themeFrame.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getScreenWidth(activity), AppUtils.getScreenHeight(activity) / 4));
        themeImage = (ImageView) view.findViewById(R.id.img_theme);
        countText = (TextView) view.findViewById(R.id.tv_count);
        themeText = (TextView) view.findViewById(R.id.tv_theme);
        // The header is added before initData sets the adapter, and it is not selectable (false),
        // so tapping it does nothing. It counts in listview.getCount(), which the end-of-list
        // check in onScrollStateChanged relies on.
        listview.addHeaderView(view, null, false);
        // A single loading dialog is created here and reused for every reply; sendReply shows it
        // and the reply callbacks dismiss it.
        sendingDialog = DialogUtil.createLoadingDialog(activity, "发送中", true);

        ll_back.setOnClickListener(v -> {
            finish();
        });

        // Runs after the header views are looked up, because the theme detail response writes into
        // themeImage, themeText and countText.
        initData();
    }

    /**
     * Order matters here. themeId and driverPrefs must be set before refresh and loadThemeDetail,
     * because buildListParams and the detail request read them. The adapter is attached before the
     * first load so parseThemeList has something to notify.
     */
    private void initData() {
        themeId = getIntent().getIntExtra("mid", -1);
        userPrefs = new UserSharedPreferences(activity);
        driverPrefs = new UserSharedPreferences(activity, userPrefs.getPhoneNum());
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Inflated once. addFooter and removeFooter attach and detach this same instance as the
        // "loading more" row.
        footerView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
        listview.setXListViewListener(this);
        adapter = new ThemeAdapter(activity, dataList);
        listview.setAdapter(adapter);
        listview.setPageTag("DynamicActiveActivity");
        listview.refresh();
        loadThemeDetail();
        // The receiver registered here stays active until onDestroy unregisters it.
        registerDetailReceiver();
    }

    /**
     * Loads the header. It posts the theme id, reads the envelope's "da" value as a JSON string
     * and parses it again into an ActiveBean. The banner is loaded only when bpic1 is non-empty,
     * and the count text only when cnt is non-empty. Any parse error leaves the header unchanged.
     * handleListResponse also writes countText, so whichever response arrives last sets the count.
     */
    private void loadThemeDetail() {
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("mid", themeId + "");
        FinalHttp fh = new FinalHttp();
        fh.post(ApiUrls.themeDetialUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object s) {
                handleResponse((String) s);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                ToastUtil.showResId(R.string.server_error);
            }

            public void handleResponse(String t) {
                super.onSuccess(t);
                try {
                    ActiveBean bean = JSON.parseObject(JSON.parseObject(t).getString("da"), ActiveBean.class);
                    if (!StringUtil.isNullOrEmpty(bean.getBpic1())) {
                        // A new BitmapUtils is built for each response, with memory and disk
                        // caching turned on and the same default image used while loading and on
                        // failure.
                        BitmapUtils bUtil = new BitmapUtils(activity);
                        bUtil.configMemoryCacheEnabled(true).configDiskCacheEnabled(true);
                        bUtil.configDefaultLoadFailedImage(R.mipmap.sijibang_default).configDefaultLoadingImage(R.mipmap.sijibang_default);
                        bUtil.display(themeImage, bean.getBpic1());
                    }
                    themeText.setText(bean.getRk());
                    if (!StringUtil.isNullOrEmpty(bean.getCnt())) {
                        countText.setText(bean.getCnt() + "人参与");
                    }
                    tv_title.setText(bean.getTl());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 注册广播接收器
     */
    private void registerDetailReceiver() {
        // Listens for one action that carries updated counts and replies for a single post. The
        // callback passes the intent extras to updateFromDetail, which patches the matching row in
        // place.
        detailReceiver = new ReceiverDelegate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beldalin.gps.DYNAMIC_DETAIL_REP");
        detailReceiver.setReceiveCallback(new ReceiverDelegate.ReceiveCallback() {
            @Override
            public void onReceiver(Context context, Intent intent) {
                if ("com.beldalin.gps.DYNAMIC_DETAIL_REP".equals(intent.getAction())) {
                    Bundle extras = intent.getExtras();
                    updateFromDetail(extras);
                }
            }
        });
        // Registered on the activity context and unregistered in onDestroy; without the unregister
        // the receiver would outlive the activity.
        registerReceiver(detailReceiver, filter);
    }

    /**
     * 更新评论
     */
    private void updateFromDetail(Bundle extras) {
        if (extras != null) {
            String tId = extras.getString("tId");
            String repDesc = extras.getString("repDesc");
            String isp = extras.getString("isp");
            String repCount = extras.getString("repCount");
            // The like count arrives under the key "prisCount", unlike the "priseCount" key used
            // inside the row maps.
            String priseCount = extras.getString("prisCount");
            String readCount = extras.getString("readCount");

            for (Map<String, String> dynamicBean : adapter.getData()) {
                if (dynamicBean.get("tId").equals(tId)) {
                    if (!"-1".equals(repCount) && !"-1".equals(priseCount)) {
                        dynamicBean.put("replyCount", repCount);
                        dynamicBean.put("priseCount", priseCount);
                    }
                    if (!"".equals(repDesc)) {
                        dynamicBean.put("rep", repDesc);
                    }

                    if (!StringUtil.isNullOrEmpty(isp)) {
                        dynamicBean.put("isp", isp);
                    }

                    if (!"-1".equals(readCount)) {
                        dynamicBean.put("readCount", readCount);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Builds the paging request. Page size "sz" is fixed at 20, which must match the divisor in
     * onScrollStateChanged. For example, page 3 sends pg=3, sz=20, mid=themeId, tp=0, prv=0 and
     * the current driver id.
     */
    private AjaxParams buildListParams(int page) {
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("pg", String.valueOf(page));
        params.put("sz", String.valueOf(20));
        params.put("mid", String.valueOf(themeId));
        params.put("tp", String.valueOf(0));
        params.put("prv", "0");
        params.put("drId", driverPrefs.getLogonBean().getDriverID());
        return params;
    }

    /**
     * Swaps the list's adapter for a one-line NoDataAdapter. ThemeAdapter stays in the adapter
     * field and is attached again only on a later successful page-1 load with data.
     */
    private void showEmptyPrompt() {
        List<String> promptItems = new ArrayList<String>();
        promptItems.add("参与司机邦，看看卡友的生活，分享自己货运生活，还有意想不到的好礼哦。");
        if (listview != null) {
            listview.setAdapter(new NoDataAdapter(this, promptItems));
        }
    }

    /**
     * Handles a page-1 response by its "s" status. "1": read the total and the share settings,
     * gzip-uncompress "da" and rebuild the rows. "0": show the empty prompt. "2": show the account
     * dialog with "auth". Any other status: toast "m". The finally block stops the list's loading
     * indicator on every path, including a parse exception.
     */
    private void handleListResponse(String result) {
        System.out.println("dynamicactive数据-->" + result);

        try {
            JSONObject jsonObjectAll = JSON.parseObject(result);
            if (jsonObjectAll.containsKey("s") && "1".equals(jsonObjectAll.getString("s"))) {
                totalCount = jsonObjectAll.getIntValue("tCt");
                String data = jsonObjectAll.getString("da");
                // The row array arrives gzip-compressed inside the "da" string and has to be
                // uncompressed before parseThemeList can read it as JSON.
                data = GzipUtil.uncompress(data);
                LogUtils.log(activity, "主题活动：" + data);
                JSONObject jobNews = jsonObjectAll.getJSONObject("share");
                shareActionUrl = jobNews.getString("ActionUrl");
                shareTitle = jobNews.getString("Title");

                // Every successful page-1 load broadcasts the total and this theme id under
                // "com.beldalin.gps.ACTIVE_THEME_COUNT", the name the theme list also sends.
                Intent intentCount = new Intent("com.beldalin.gps.ACTIVE_THEME_COUNT");
                intentCount.putExtra("count", totalCount);
                intentCount.putExtra("id", themeId);
                sendBroadcast(intentCount);

                // Overwrites whatever count loadThemeDetail set with the server total of this list
                // response.
                countText.setText(totalCount + "人参与");
                // Rows are rebuilt only when the total is non-zero and the uncompressed data is
                // non-empty. For example, tCt 0 shows the empty prompt even if "da" holds rows.
                // The list is cleared before parsing so a refresh replaces the rows instead of
                // adding to them.
                if (totalCount != 0 && !StringUtil.isNullOrEmpty(data)) {
                    dataList.clear();

                    parseThemeList(data);
                    if (listview != null) {
                        // Sets ThemeAdapter again because an earlier empty prompt or failure
                        // screen may have replaced it on the list view.
                        listview.setAdapter(adapter);
                    }
                } else {
                    showEmptyPrompt();
                    removeFooter();
                }
            } else if ("0".equals(jsonObjectAll.getString("s"))) {
                showEmptyPrompt();
                removeFooter();
            } else if ("2".equals(jsonObjectAll.getString("s"))) {
                SessionDialogManager.getInstance().showAccountDialog(activity, jsonObjectAll.getString("auth"));
            } else {
                removeFooter();
                ToastUtil.showText(jsonObjectAll.getString("m"));
            }
        } catch (Exception e) {
            removeFooter();
        } finally {
            if (listview != null) {
                listview.stopLoading();
            }
        }
    }

    /**
     * Appends one map per array element, parsed with org.json, and returns the shared dataList.
     * Server keys are renamed to the local keys the adapter, broadcasts and updateFromDetail use:
     * for example "dpic" becomes "headUrl", "ztcnt" becomes "readCount", "isl" becomes "isShow"
     * and "pCt" becomes "priseCount". Renaming a key means changing every reader. An exception
     * partway through keeps the rows already added.
     */
    public List<Map<String, String>> parseThemeList(String themeListJson) {
        try {
            JSONArray activityJsonArray = new JSONArray(themeListJson);
            for (int i = 0; i < activityJsonArray.length(); i++) {
                Map<String, String> map = new HashMap<>();
                org.json.JSONObject jsonObj = activityJsonArray.getJSONObject(i);
                map.put("headUrl", AppUtils.getJsonString(jsonObj, "dpic"));
                map.put("isVip", AppUtils.getJsonString(jsonObj, "isVip"));
                map.put("auds", AppUtils.getJsonString(jsonObj, "auds"));
                map.put("vbid", AppUtils.getJsonString(jsonObj, "vbid"));
                map.put("isfr", AppUtils.getJsonString(jsonObj, "isfr"));
                map.put("tId", AppUtils.getJsonString(jsonObj, "tId"));
                map.put("stp", AppUtils.getJsonString(jsonObj, "stp"));
                map.put("type", AppUtils.getJsonString(jsonObj, "tp"));
                map.put("title", AppUtils.getJsonString(jsonObj, "tit"));
                map.put("readCount", AppUtils.getJsonString(jsonObj, "ztcnt"));
                map.put("audsView", AppUtils.getJsonString(jsonObj, "audsView"));
                map.put("isShow", AppUtils.getJsonString(jsonObj, "isl"));
                map.put("isp", AppUtils.getJsonString(jsonObj, "isp"));
                map.put("istop", AppUtils.getJsonString(jsonObj, "istop"));
                map.put("isess", AppUtils.getJsonString(jsonObj, "isess"));
                map.put("isprz", AppUtils.getJsonString(jsonObj, "isprz"));
                map.put("hasPic", AppUtils.getJsonString(jsonObj, "hPic"));

                map.put("thumbUrl", AppUtils.getJsonString(jsonObj, "url"));
                map.put("bigUrl", AppUtils.getJsonString(jsonObj, "urls"));

                map.put("driverID", AppUtils.getJsonString(jsonObj, "drId"));
                map.put("driverName", AppUtils.getJsonString(jsonObj, "drNm"));
                map.put("regName", AppUtils.getJsonString(jsonObj, "regN"));
                map.put("location", AppUtils.getJsonString(jsonObj, "loc"));
                // The remark is trimmed, so a remark made only of whitespace becomes empty and
                // getView hides the remark view.
                map.put("remark", AppUtils.getJsonString(jsonObj, "rk").trim());

                map.put("pubTime", AppUtils.getJsonString(jsonObj, "tmnew"));
                map.put("priseCount", AppUtils.getJsonString(jsonObj, "pCt"));
                map.put("replyCount", AppUtils.getJsonString(jsonObj, "rpCt"));
                map.put("rep", AppUtils.getJsonString(jsonObj, "rep"));
                map.put("grdid", AppUtils.getJsonString(jsonObj, "grdid"));
                dataList.add(map);


                // After each append, once two or more rows exist, row 0 is marked "isTop" and the
                // "isLast" mark moves to the newest row: any earlier "1" becomes "0". For example,
                // after three rows, row 0 has isTop 1, row 1 has isLast 0 and row 2 has isLast 1.
                // A single row gets neither flag.
                if (dataList.size() > 1) {
                    dataList.get(0).put("isTop", "1");
                    for (Map<String, String> dynamicMap : dataList) {
                        if (dynamicMap.containsKey("isLast") && "1".equals(dynamicMap.get("isLast"))) {
                            dynamicMap.put("isLast", "0");
                        }
                    }
                    dataList.get(dataList.size() - 1).put("isLast", "1");
                }
                // Called inside the loop, so the adapter is notified once per parsed row.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Always requests page 1, and the success path goes through handleListResponse. On failure it
     * stops loading and drops the footer. Rows already shown stay. Only when the adapter holds
     * nothing does it show an error screen, whose retry button calls listview.refresh().
     */
    private void refreshList() {
        FinalHttp fh = new FinalHttp();
        fh.post(ApiUrls.queryActityDynamicListUrl,
                buildListParams(1), new AjaxCallBack() {
                    @Override
                    public void onSuccess(Object s) {
                        handleResponse((String) s);
                    }

                    public void handleResponse(String t) {
                        super.onSuccess(t);
                        handleListResponse(t);
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        if (listview != null) {
                            listview.stopLoading();
                        }
                        removeFooter();
                        if ((adapter == null || adapter.getData().isEmpty()) && listview != null) {
                            listview.setAdapter(new NoDataAdapter(DynamicActiveActivity.this,
                                    R.string.server_error, R.mipmap.loading_failed, new NoDataAdapter.OnRefreshListener() {
                                @Override
                                public void onClickRefresh() {
                                    listview.refresh();
                                }
                            }));
                        }
                    }
                });
    }

    /**
     * XListView's pull-to-refresh callback. Each call fetches page 1 again, which clears and
     * refills dataList on success.
     */
    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onXlistScroll(int firstVisibaleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Sets the flag even when listview is null, so the footer still counts as shown and no page
     * request starts until removeFooter clears it.
     */
    public void addFooter() {
        if (!isFooterShown) {
            if (listview != null) {
                listview.addFooterView(footerView);
            }
            isFooterShown = true;
        }
    }

    /**
     * Safe to call repeatedly: the flag makes every call after the first a no-op, which the paging
     * code relies on because it calls this on several paths.
     */
    public void removeFooter() {
        if (isFooterShown) {
            if (listview != null) {
                listview.removeFooterView(footerView);
            }
            isFooterShown = false;
        }
    }

    /**
     * Loads the next page when scrolling stops with the last item visible. getCount includes the
     * header and any footer. It requires no footer attached, meaning no request is in flight, and
     * fewer loaded rows than totalCount. The footer is attached before posting, which blocks
     * duplicate requests until a response path removes it.
     */
    @Override
    public void onScrollStateChanged(int scrollState) {
        if (listview == null) {
            return;
        }
        Boolean isEnd = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && (listview.getLastVisiblePosition() == listview.getCount() - 1);
        if (!isFooterShown && isEnd) {
            if (adapter != null && adapter.getCount() < totalCount) {
                addFooter();
                try {
                    /* 计算加载第几页数据 */
                    int pageIndex = Integer.valueOf((adapter.getCount() / 20) + 1);

                    FinalHttp fh = new FinalHttp();
                    fh.post(ApiUrls.queryActityDynamicListUrl,
                            buildListParams(pageIndex), new AjaxCallBack() {
                                @Override
                                public void onSuccess(Object s) {
                                    handleResponse((String) s);
                                }

                                public void handleResponse(String t) {
                                    try {
                                        JSONObject jsonObjectAll = JSON.parseObject(t);
                                        // Status "1" with non-empty data appends the rows. When
                                        // the row count then equals totalCount exactly, a "all
                                        // loaded" toast is shown. For example, a total of 45 is
                                        // reached after pages of 20, 20 and 5.
                                        if ("1".equals(jsonObjectAll
                                                .getString("s"))) {
                                            String data = jsonObjectAll.getString("da");
                                            data = GzipUtil.uncompress(data);
                                            if (!StringUtil.isNullOrEmpty(data)) {
                                                parseThemeList(data);
                                                if (adapter.getCount() == totalCount)
                                                    DynamicActiveActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            removeFooter();
                                                            ToastUtil.showText("数据全部加载完成");
                                                        }
                                                    });
                                            } else {
                                                DynamicActiveActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        removeFooter();
                                                    }
                                                });
                                            }
                                        }
                                        else if ("2".equals(jsonObjectAll
                                                .getString("s"))) {
                                            DynamicActiveActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    removeFooter();
                                                    // jsonObjectAll is effectively final here, so the
                                                    // Runnable can capture it and read "auth" when it
                                                    // runs.
                                                    SessionDialogManager.getInstance().showAccountDialog(activity, jsonObjectAll.getString("auth"));
                                                }
                                            });
                                        }
                                        else {
                                            DynamicActiveActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    removeFooter();
                                                    ToastUtil.showText(jsonObjectAll.getString("m"));
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Removes the footer on every response path, including a
                                        // parse exception. That clears isFooterShown so the next
                                        // idle scroll to the end can request another page.
                                        DynamicActiveActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                removeFooter();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t, String strMsg) {
                                    // Footer removal and the toast are posted to the UI thread, as
                                    // in the success paths.
                                    DynamicActiveActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            removeFooter();
                                            ToastUtil.showResId(R.string.server_error);
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes the activity on back and still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and initData acquired: the broadcast receiver, the ButterKnife
        // bindings and the entry in the activity stack.
        super.onDestroy();

        unregisterReceiver(detailReceiver);
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().finishActivity(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("DynamicActiveActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("DynamicActiveActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 点赞
     *
     * @param themeId
     */
    private void priseTheme(String themeId, View v) {
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("tId", themeId);
        params.put("drId", driverPrefs.getLogonBean().getDriverID());
        params.put("tp", "1");

        v.setEnabled(false);

        FinalHttp fh = new FinalHttp();
        fh.post(ApiUrls.operationRelatedUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object s) {
                handleResponse((String) s);
            }

            public void handleResponse(String t) {
                super.onSuccess(t);
                if (activity == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = JSON.parseObject(t);
                    if ("1".equals(jsonObject.getString("s"))) {
                        // On success the server's "da" replaces the row's like count, overwriting
                        // the local +1 from onHidden, and sets isp to "1". The new values are
                        // broadcast under ACTION_THEME_PRISE. The view stays disabled because
                        // getView disables the like area for rows with isp "1".
                        if (jsonObject.containsKey("da")) {
                            Map<String, String> activityMap;
                            for (Iterator<Map<String, String>> iterActivity = adapter.getData().iterator(); iterActivity
                                    .hasNext(); ) {
                                activityMap = iterActivity.next();
                                if (activityMap.containsKey("tId")
                                        && themeId.equals(activityMap
                                        .get("tId"))) {
                                    activityMap.put("priseCount", String
                                            .valueOf(jsonObject
                                                    .getIntValue("da")));
                                    activityMap.put("isp", "1");

                                    Intent intent = new Intent(
                                            "com.beldalin.gps.ACTION_THEME_PRISE");
                                    intent.putExtra("tId",
                                            activityMap.get("tId"));
                                    intent.putExtra("priseCount",
                                            activityMap.get("priseCount"));
                                    intent.putExtra("isp",
                                            activityMap.get("isp"));
                                    sendBroadcast(intent);

                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        // Read whether or not "da" was present. When the response has a "d"
                        // object, its experience and upgrade fields go to GradeRouter.route;
                        // without one, no grade handling happens.
                        JSONObject dObj = jsonObject.getJSONObject("d");
                        if (dObj != null) {
                            String rexp = dObj.getString("expce");
                            String isUpGra = dObj.getString("isupgrad");
                            String gradId = dObj.getString("gradid");
                            String upMsg = dObj.getString("upmsg");

                            GradeRouter.route(activity, rexp, isUpGra, gradId,
                                    upMsg);
                        }
                    } else if ("2".equals(jsonObject.getString("s"))) {
                        v.setEnabled(true);
                        undoPrise(themeId);
                        SessionDialogManager.getInstance().showAccountDialog(activity, jsonObject.getString("auth"));
                    } else {
                        v.setEnabled(true);
                        undoPrise(themeId);
                        ToastUtil.showText(jsonObject.getString("m"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                v.setEnabled(true);
                if (activity != null) {
                    undoPrise(themeId);
                    ToastUtil.showResId(R.string.server_error);
                }
            }
        });
    }

    /**
     * Takes back the +1 that onHidden made, once the like is refused or fails.
     */
    private void undoPrise(String themeId) {
        for (Map<String, String> row : adapter.getData()) {
            if (themeId.equals(row.get("tId")) && !StringUtil.isNullOrEmpty(row.get("priseCount"))) {
                // Reverts only the first matching row. For example, "13" goes back to "12" and isp
                // to "0". A count that is not numeric makes Integer.valueOf throw.
                row.put("priseCount", String.valueOf(Integer.valueOf(row.get("priseCount")) - 1));
                row.put("isp", "0");
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 回复弹框
     *
     * @param bean
     */
    private void showReplyDialog(ReplyBean bean) {
        final ReplyBean replyTarget = bean;
        if ("XXXXXXXXXXXXXXXX".equals(driverPrefs.getLogonBean().getToken())) {
            AccountPromptHelper.getInstance().showLoginPrompt(activity, 1);
        } else {

            View view = getLayoutInflater().inflate(R.layout.driver_reply, null);
            replyDialog = new Dialog(this, R.style.repDialog);
            replyDialog.setCanceledOnTouchOutside(true);
            replyDialog.setCancelable(true);
            replyDialog.setContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            replyDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emoticonToggle = (ImageView) view.findViewById(R.id.img_show_keyboard);
            emoticonView = (EmoticonView) view.findViewById(R.id.ev_keyboard);
            replyEdit = (EditText) view.findViewById(R.id.et_reply);
            replyButton = (Button) view.findViewById(R.id.btn_reply);
            // Tapping the area outside the input hides the keyboard and closes the dialog.
            view.findViewById(R.id.view_reply).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    inputMethodManager.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
                    replyDialog.dismiss();
                }
            });
            // Switches between the emoticon panel and the soft keyboard. Opening the panel hides
            // the keyboard and shows the keyboard icon; closing it shows the emoticon icon and
            // toggles the keyboard back.
            emoticonToggle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (emoticonView.getVisibility() == View.GONE) {
                        try {
                            inputMethodManager.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        emoticonToggle.setImageResource(R.mipmap.keyboard);
                        emoticonView.setVisibility(View.VISIBLE);
                    } else {
                        emoticonView.setVisibility(View.GONE);
                        emoticonToggle.setImageResource(R.mipmap.emoticon_enter);
                        try {
                            inputMethodManager.toggleSoftInput(0,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Inserts the emoticon's text form at the cursor, or appends it at the end, wrapped in
            // a 50×50 px ImageSpan from the "emoji_"+code mipmap. It then places the cursor after
            // it: for example, a cursor at 4 and a 4-character emoticon text gives 8. If no such
            // resource exists, getDrawable throws, the catch absorbs it, and nothing is inserted.
            emoticonView.setOnEmoticonTapListener(new EmoticonView.EmoticonTapListener() {

                @Override
                public void onEmoticonTap(String code) {
                    try {
                        // Set before the edit so the TextWatcher skips the change this insertion
                        // causes.
                        skipTextChange = true;

                        Editable editable = replyEdit.getText();
                        int end = replyEdit.getSelectionEnd();
                        String emoticon = EmoticonParser.getInstance(activity).toEmoticonText(code);

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(emoticon);
                        int resId = activity.getResources().getIdentifier("emoji_" + code, "mipmap", activity.getPackageName());
                        Drawable drawable = activity.getResources().getDrawable(resId);
                        drawable.setBounds(0, 0, 50, 50);
                        spannableStringBuilder.setSpan(new ImageSpan(drawable), 0, emoticon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (end < replyEdit.length()) {
                            editable.insert(end, spannableStringBuilder);
                        } else {
                            editable.append(spannableStringBuilder);
                        }

                        replyEdit.setSelection(end + emoticon.length());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onDelete() {
                    // Sends a key-down and key-up DEL pair so the EditText deletes just as it
                    // would for a backspace key.
                    replyEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    replyEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }
            });

            // Resets the panel and icon on every dismissal, so a reopened dialog starts in
            // keyboard mode.
            replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    emoticonView.setVisibility(View.GONE);
                    emoticonToggle.setImageResource(R.mipmap.emoticon_enter);
                }
            });

            // Turns typed or pasted emoticon text into an image span. It takes the inserted range
            // start..start+count. Flagged changes and empty insertions such as deletions only
            // clear the flag. Otherwise it keeps the part of toCodeText's result between the first
            // ']' and the last '[' as the emoticon code. Text stays plain when that code has no
            // mipmap or the substring throws.
            replyEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int end = start + count;
                    try {
                        String code = s.subSequence(start, end).toString();
                        // 表情插入引起的变化不再处理
                        if (skipTextChange || TextUtils.isEmpty(code)) {
                            skipTextChange = false;
                            return;
                        }

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(code);
                        String codeText = EmoticonParser.getInstance(activity).toCodeText(code);
                        codeText = codeText.substring(codeText.indexOf("]") + 1, codeText.lastIndexOf("["));
                        int resId = activity.getResources().getIdentifier("emoji_" + codeText, "mipmap", activity.getPackageName());
                        if (resId != 0) {
                            Drawable drawable = activity.getResources().getDrawable(resId);
                            drawable.setBounds(0, 0, 50, 50);
                            spannableStringBuilder.setSpan(new ImageSpan(drawable), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Replacing the range fires this watcher again, so the flag is raised
                            // first to skip that nested call.
                            skipTextChange = true;
                            Editable editable = replyEdit.getText();
                            editable.replace(start, end, spannableStringBuilder);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Enables the send button only when the trimmed text is non-empty, so a reply
                    // of spaces alone cannot be sent.
                    if ("".equals(replyEdit.getText().toString().trim())) {
                        replyButton.setEnabled(false);
                    } else {
                        replyButton.setEnabled(true);
                    }
                }
            });

            replyEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    emoticonView.setVisibility(View.GONE);
                    emoticonToggle.setImageResource(R.mipmap.emoticon_enter);
                    try {
                        inputMethodManager.showSoftInput(replyEdit, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            replyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // replyTarget is the bean captured when this dialog was built, so the reply
                    // goes to the target chosen at open time.
                    sendReply(replyTarget, replyEdit.getText().toString().trim());
                }
            });
            if (bean != null) {
                // Returns before showing anything when the target belongs to the logged-in driver.
                // The dialog built above is then discarded unseen.
                if(AppUtils.isCurrentDriver(activity,bean.getRepId()))
                    return;
                replyEdit.setHint("回复" + bean.getRepHitPerson());
                replyDialog.show();
                replyEdit.requestFocus();
                // Posting the keyboard toggle lets it run after show() has attached the dialog
                // window, so the input can receive focus.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        inputMethodManager.toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        replyEdit.requestFocus();
                    }
                });

            }
        }
    }

    /**
     * Closes the dialog and keyboard, shows the sending dialog, and submits only when bean is
     * non-null, after filling in the driver's stored longitude, latitude, address and the remark
     * text. Both callbacks dismiss the sending dialog. A success callback always clears the input
     * and resets the hint before reading the status.
     */
    public void sendReply(ReplyBean bean, String remark) {
        replyDialog.dismiss();
        inputMethodManager.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
        sendingDialog.show();
        ReplyPoster poster = new ReplyPoster(activity);
        poster.setCallback(new ReplyPoster.SuccessCallback() {

            @Override
            public void onReply(String res) {
                DialogUtil.dismissDialog(sendingDialog);
                replyEdit.setText("");
                replyEdit.setHint("点击回复...");
                try {
                    JSONObject jsonObject = JSON.parseObject(res);
                    if ("1".equals(jsonObject.getString("s"))) {
                        // A non-empty "rep" updates the first row with this tId: the reply count
                        // comes from "rpc", and "rep" is gzip-uncompressed into the JSON array
                        // that getView parses. The same values are broadcast under
                        // ACTION_THEME_REPLY.
                        if (!StringUtil.isNullOrEmpty(jsonObject
                                .getString("rep"))) {
                            for (Iterator<Map<String, String>> iter = adapter
                                    .getData().iterator(); iter.hasNext(); ) {
                                Map<String, String> map = iter.next();
                                if (map.get("tId").equals(bean.gettId())) {
                                    map.put("replyCount",
                                            jsonObject.getString("rpc"));
                                    map.put("rep", GzipUtil
                                            .uncompress(jsonObject
                                                    .getString("rep")));

                                    Intent intent = new Intent(
                                            "com.beldalin.gps.ACTION_THEME_REPLY");
                                    intent.putExtra("tId",
                                            bean.gettId());
                                    intent.putExtra("replyCount",
                                            map.get("replyCount"));
                                    intent.putExtra("rep",
                                            map.get("rep"));
                                    sendBroadcast(intent);

                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    } else if ("2".equals(jsonObject.getString("s"))) {
                        SessionDialogManager.getInstance().showAccountDialog(activity, jsonObject.getString("auth"));
                    } else {
                        ToastUtil.showText(jsonObject.getString("m"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        poster.setFailListener(new ReplyPoster.FailListener() {
            @Override
            public void onFailed() {
                DialogUtil.dismissDialog(sendingDialog);
                ToastUtil.showResId(R.string.server_error);
            }
        });
        if (bean != null) {
            bean.setFlon(driverPrefs.getLocBean().getLon());
            bean.setFlat(driverPrefs.getLocBean().getLat());
            bean.setLoc(driverPrefs.getLocBean().getAdress());
            bean.setRk(remark);
            poster.submitReply(bean, 2);
        }
    }

    /**
     * 发布动态
     */
    private void openPublish() {
        AppUtils.disableClickTemporarily(btn_comfirm);
        Intent intent = new Intent();
        intent.putExtra("mId", themeId);
        intent.putExtra("title", tv_title.getText().toString());
        intent.putExtra("retClass", this.getClass());
        intent.setClass(activity, PublishDynamicActivity.class);
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful publish broadcasts DRIVER_HELP_REFRESH and reloads page 1 so the new post
        // appears.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                activity.sendBroadcast(new Intent(
                        "com.beldalin.gps.DRIVER_HELP_REFRESH"));
                if (listview != null) {
                    listview.refresh();
                }
            }
        }
        // Results for these request codes go to Tencent.handleResultData with ShareHelper.tencentListener.
        if (requestCode == 10104 || requestCode == 10103) {
            Tencent.handleResultData(data, ShareHelper.tencentListener);
        }
    }

    /**
     * Inner, non-static adapter. It reads the activity's driverPrefs, shareActionUrl, shareTitle,
     * themeId and activity fields, and calls priseTheme and showReplyDialog. Its items reference
     * is the same list as dataList.
     */
    class ThemeAdapter extends BaseAdapter {
        private Activity ownerActivity;
        private List<Map<String, String>> items;
        private BitmapUtils bitmapUtils;
        private FinalBitmap finalBitmap;

        public ThemeAdapter(Activity ownerActivity, List<Map<String, String>> items) {
            super();
            this.ownerActivity = ownerActivity;
            this.items = items;

            bitmapUtils = new BitmapUtils(ownerActivity);
            bitmapUtils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.default_head);
            finalBitmap = FinalBitmap.create(ownerActivity);
            finalBitmap.configLoadfailImage(R.mipmap.sijibang_list_default);
            finalBitmap.configLoadingImage(R.mipmap.sijibang_list_default);
        }

        /**
         * Returns the live list, not a copy. Callers edit row maps in it directly and then notify.
         */
        public List<Map<String, String>> getData() {
            return items;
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
            // Uses the position as the id, so ids change whenever rows are cleared or inserted.
            return position;
        }

        /**
         * Binds one post row using a ViewHolder stored in the view's tag. Rows are recycled, so
         * each branch below sets both the shown and the hidden state of every view it touches. A
         * skipped else would leave a badge, colour or reply from a previous row on screen.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ThemeViewHolder holder;
            if (convertView == null) {
                holder = new ThemeViewHolder();
                convertView = ownerActivity.getLayoutInflater().inflate(
                        R.layout.helpdynamicitem, null);

                holder.headImage = (CircleImageView) convertView
                        .findViewById(R.id.img_head);
                holder.authStateImage = (ImageView) convertView
                        .findViewById(R.id.img_auth_state);
                holder.carBrandImage = (ImageView) convertView
                        .findViewById(R.id.img_car_brand);
                holder.gradeImage = (ImageView) convertView.findViewById(R.id.img_grade);
                holder.vipImage = (ImageView) convertView.findViewById(R.id.img_isvip);
                holder.acquaintanceText = (TextView) convertView.findViewById(R.id.tv_shuren);
                holder.topText = (TextView) convertView.findViewById(R.id.tv_zhiding);
                holder.essenceText = (TextView) convertView.findViewById(R.id.tv_jinghua);
                holder.rewardText = (TextView) convertView.findViewById(R.id.tv_jiangli);
                holder.driverNameText = (TextView) convertView
                        .findViewById(R.id.tv_drivername);
                holder.regNameText = (TextView) convertView.findViewById(R.id.tv_regname);
                holder.readCountText = (TextView) convertView.findViewById(R.id.tv_count);
                holder.locationIcon = (ImageView) convertView.findViewById(R.id.img_loc);
                holder.replyLine = convertView.findViewById(R.id.view_relply_line);
                holder.locationText = (TextView) convertView
                        .findViewById(R.id.tv_locationdes);
                holder.remarkText = (TextView) convertView.findViewById(R.id.tv_remark);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);

                holder.priseLayout = (FrameLayout) convertView
                        .findViewById(R.id.lay_prise);
                holder.shareText = (TextView) convertView
                        .findViewById(R.id.tv_share);
                holder.addOneText = (TextView) convertView
                        .findViewById(R.id.tv_addone);
                holder.priseText = (TextView) convertView
                        .findViewById(R.id.tv_prise);
                holder.replyText = (TextView) convertView
                        .findViewById(R.id.tv_reply);

                holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.layout_reply);
                holder.picsGrid = (MyGridView) convertView.findViewById(R.id.gv_pics);

                convertView.setTag(holder);
            } else {
                holder = (ThemeViewHolder) convertView.getTag();
            }

            // Hidden first and shown again below only when the row has replies.
            holder.replyLine.setVisibility(View.GONE);

            final Map<String, String> map = items.get(position);
            holder.driverNameText.setText(map.get("driverName"));

            String isVip = map.get("isVip");
            if ("1".equals(isVip)) {
                holder.vipImage.setVisibility(View.VISIBLE);
                holder.vipImage.setImageResource(R.mipmap.icon_sijibang_vip);
            } else {
                holder.vipImage.setVisibility(View.GONE);
            }
            // 当用户为多多卡友的时候加载特殊的头像
            if ("2".equals(map.get("stp"))) {
                // Rows with stp "2" use the configured head image, the matching audit icon, a red
                // name and a fixed grade icon, and they hide the car brand and acquaintance
                // badges.
                bitmapUtils.display(holder.headImage,
                        ConfigInfoPrefs.getInstance().getDuoduoHead());
                holder.authStateImage.setImageResource(R.mipmap.audit_duoduo);
                holder.driverNameText.setTextColor(getResources().getColor(
                        R.color.red_text));
                holder.carBrandImage.setVisibility(View.GONE);
                holder.acquaintanceText.setVisibility(View.GONE);
                holder.gradeImage.setVisibility(View.VISIBLE);
                holder.gradeImage.setImageResource(R.mipmap.icon_tongshuai);
            } else {
                bitmapUtils.display(holder.headImage, map.get("headUrl"));
                // grdid is parsed as an int. getRankIconRes returns a pair of icons (grade, then
                // auth state), or null, which clears the auth icon and hides the grade icon.
                if (!StringUtil.isNullOrEmpty(map.get("grdid"))) {
                    int[] imgArr = AppUtils
                            .getRankIconRes(Integer.parseInt(map
                                    .get("grdid")));
                    if (imgArr != null) {
                        holder.gradeImage.setImageResource(imgArr[0]);
                        holder.authStateImage.setImageResource(imgArr[1]);
                        holder.gradeImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.authStateImage.setImageBitmap(null);
                        holder.gradeImage.setVisibility(View.GONE);
                    }
                } else {
                    holder.authStateImage.setImageBitmap(null);
                    holder.gradeImage.setVisibility(View.GONE);
                }

                // VIP authors get the VIP name colour; all other authors in this branch get light
                // blue.
                int nameColorId = "1".equals(isVip) ? R.color.vip_text_color
                        : R.color.light_blue;
                holder.driverNameText.setTextColor(getResources().getColor(nameColorId));
                if (!StringUtil.isNullOrEmpty(map.get("vbid"))) {
                    // vbid is mapped to a brand logo resource. A result of 0 means no logo, so the
                    // brand icon is hidden.
                    int imagResId = BrandLogos.getBrandLogo(Integer
                            .parseInt(map.get("vbid")));
                    if (imagResId != 0) {
                        holder.carBrandImage.setImageResource(imagResId);
                        holder.carBrandImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.carBrandImage.setVisibility(View.GONE);
                    }
                } else {
                    holder.carBrandImage.setVisibility(View.GONE);
                }
                if (!StringUtil.isNullOrEmpty(map.get("isfr"))
                        && "1".equals(map.get("isfr"))) {
                    holder.acquaintanceText.setVisibility(View.VISIBLE);
                } else {
                    holder.acquaintanceText.setVisibility(View.GONE);
                }
            }
            if ("1".equals(map.get("istop"))) {
                holder.topText.setVisibility(View.VISIBLE);
            } else {
                holder.topText.setVisibility(View.GONE);
            }
            if ("1".equals(map.get("isess"))) {
                holder.essenceText.setVisibility(View.VISIBLE);
            } else {
                holder.essenceText.setVisibility(View.GONE);
            }
            if ("1".equals(map.get("isprz"))) {
                holder.rewardText.setVisibility(View.VISIBLE);
            } else {
                holder.rewardText.setVisibility(View.GONE);
            }
            String regName = map.get("regName");

            holder.regNameText.setText(regName);

            if (!StringUtil.isNullOrEmpty(map.get("remark"))) {
                // Builds the displayed remark from the title and remark, capped at 140, through
                // buildHighlightedSummary. The text of this view later becomes the share content,
                // so the empty branch also shares an empty content.
                holder.remarkText.setText(AppUtils.buildHighlightedSummary(activity,
                        map.get("title"), map.get("remark"), 140));
                holder.remarkText.setVisibility(View.VISIBLE);
            } else {
                holder.remarkText.setText("");
                holder.remarkText.setVisibility(View.GONE);
            }

            holder.replyText.setText("回复  " + map.get("replyCount"));

            // "已赞" is shown and the like area disabled only when isp is "1" and the stored token
            // is not the fixed token string. Otherwise the label is "赞" and the area is clickable.
            if ("1".equals(map.get("isp"))
                    && !"XXXXXXXXXXXXXXXX".equals(driverPrefs.getLogonBean().getToken())) {
                holder.priseText.setText("已赞" + map.get("priseCount"));
                holder.priseLayout.setEnabled(false);
            } else {
                holder.priseText.setText("赞" + map.get("priseCount"));
                holder.priseLayout.setEnabled(true);
            }
            // The location shows only when isShow is "1". The pin icon appears only with a
            // non-empty location. When hidden, the text is set to the hidden-location string but
            // the view is gone.
            if ("1".equals(map.get("isShow"))) {
                holder.locationText.setVisibility(View.VISIBLE);
                if (!StringUtil.isNullOrEmpty(map.get("location"))) {
                    holder.locationIcon.setVisibility(View.VISIBLE);
                    holder.locationText.setText(map.get("location"));
                } else {
                    holder.locationIcon.setVisibility(View.GONE);
                    holder.locationText.setText("");
                }
            } else {
                holder.locationIcon.setVisibility(View.GONE);
                holder.locationText.setText(
                        ownerActivity.getResources().getString(
                                R.string.str_hideloc));
                holder.locationText.setVisibility(View.GONE);
            }

            // The read count shows only when it is non-empty and not "0"; for example, "12" shows
            // "12人已阅".
            if (!StringUtil.isNullOrEmpty(map.get("readCount"))
                    && !"0".equals(map.get("readCount"))) {
                holder.readCountText.setText(map.get("readCount") + "人已阅");
                holder.readCountText.setVisibility(View.VISIBLE);
            } else {
                holder.readCountText.setVisibility(View.GONE);
            }

            holder.timeText.setText(map.get("pubTime"));

            ShareBean shareBean = new ShareBean();
            // Built for every row. For example, action URL S and tId 7 give "S?tid=7". It is used
            // only when shareActionUrl is non-empty.
            String threadUrl = shareActionUrl + "?tid=" + map.get("tId");

            ArrayList<String> thumbUrls = new ArrayList<String>();
            ArrayList<String> bigUrls = new ArrayList<String>();

            /* 加载图片 */
            if (map.containsKey("thumbUrl") && !StringUtil.isNullOrEmpty(map.get("thumbUrl"))) {
                String thumbUrl = map.get("thumbUrl");
                String[] thumbUrlArr = thumbUrl.split(",");
                for (int i = 0; i < thumbUrlArr.length; i++) {
                    if (i == 0) {
                        shareBean.setImgUrl(thumbUrlArr[i]);
                    }
                    thumbUrls.add(thumbUrlArr[i]);
                }
                /* 大图 */
                thumbUrl = map.get("bigUrl");
                thumbUrlArr = thumbUrl.split(",");
                for (int i = 0; i < thumbUrlArr.length; i++) {
                    bigUrls.add(thumbUrlArr[i]);
                }
            }

            // 添加图片
            final View thisView = convertView;
            // One ImageGridAdapter is cached in the grid's tag and reused when the row is
            // recycled; its URL lists are replaced on every bind. Its add-click performs a click
            // on the row view it was created with, which the grid is recycled together with, so it
            // opens the post detail.
            ImageGridAdapter imageGrid = (ImageGridAdapter) holder.picsGrid.getTag();
            if (imageGrid == null) {
                imageGrid = new ImageGridAdapter(activity, thumbUrls, bigUrls);
                imageGrid.setClickListener(new ImageGridAdapter.OnAddClickListener() {

                    @Override
                    public void onClick() {
                        thisView.performClick();
                    }
                });
                holder.picsGrid.setTag(imageGrid);
            }
            holder.picsGrid.setAdapter(imageGrid);
            imageGrid.setImageUrls(thumbUrls);
            imageGrid.setReplacementUrls(bigUrls);
            imageGrid.notifyDataSetChanged();

            shareBean.setTitle(shareTitle);
            shareBean.setContent(holder.remarkText.getText().toString());
            // Falls back to a fixed web page address until a page-1 response has provided the
            // share action URL.
            if (StringUtil.isNullOrEmpty(shareActionUrl)) {
                shareBean.setWebUrl("http://m.portal.example/mobile.html");
            } else {
                shareBean.setWebUrl(threadUrl);
            }
            shareBean.setUrlList(thumbUrls);
            if (!StringUtil.isNullOrEmpty(map.get("rep"))) {
                holder.replyLine.setVisibility(View.VISIBLE);
                holder.replyLayout.setVisibility(View.VISIBLE);
                // Cleared on each bind because the layout is recycled and reply views are added to
                // it below.
                holder.replyLayout.removeAllViews();

                try {
                    JSONArray repArr = new JSONArray(map.get("rep"));
                    int repCount = repArr.length();
                    if (repCount != 0) {
                        holder.replyLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.replyLayout.setVisibility(View.GONE);
                    }
                    // 超过两条，只显示两条
                    repCount = repCount > 2 ? 2 : repCount;
                    for (int i = 0; i < repCount; i++) {
                        final org.json.JSONObject replyJson = repArr
                                .getJSONObject(i);
                        // 回复人类型
                        final String replyerType = AppUtils.getJsonString(
                                replyJson, "stp");
                        final String replyId = AppUtils.getJsonString(
                                replyJson, "rkId");
                        // 评论人Id
                        final String replierId = AppUtils.getJsonString(
                                replyJson, "fId");
                        // 评论人名字
                        final String replierName = AppUtils.getJsonString(
                                replyJson, "fNm");
                        // 评论人的注册名字
                        final String replierReg = AppUtils.getJsonString(
                                replyJson, "fReg");
                        // 评论的内容：备注
                        String replyContent = AppUtils.getJsonString(
                                replyJson, "fk");
                        replyContent = replyContent.trim();
                        final String targetTime = AppUtils.getJsonString(
                                replyJson, "tstp");
                        // 被回复人Id
                        final String targetThemeId = AppUtils.getJsonString(replyJson, "ttId");
                        // 被回复人的名字
                        final String targetName = AppUtils.getJsonString(replyJson, "tNm");
                        // 被回复人的注册名字
                        final String targetReg = AppUtils.getJsonString(
                                replyJson, "tReg");
                        String targetVip = AppUtils.getJsonString(replyJson,
                                "isVip");
                        final TextView replyTv = new TextView(ownerActivity);
                        replyTv.setPadding(10, 3, 10, 3);
                        replyTv.setTextColor(ownerActivity.getResources().getColor(R.color.person_dsc_tv));
                        // 判断是否是自己 并禁用点击
                        if (!AppUtils.isCurrentDriver(ownerActivity, replierId)) {
                            replyTv.setEnabled(true);
                            replyTv.setBackgroundResource(R.drawable.btn_dialog_color);
                        } else {
                            replyTv.setEnabled(false);
                            replyTv.setBackgroundColor(ownerActivity.getResources().getColor(R.color.white));
                        }

                        // An empty target name means the comment answers the post itself, shown as
                        // "name reg：content", with "我" in place of the logged-in driver's name.
                        if (StringUtil.isNullOrEmpty(targetName)) {
                            // 该评论直接回复楼主
                            String repId = replierId;
                            String displayName = replierName + " " + replierReg;
                            if (AppUtils.isCurrentDriver(ownerActivity, repId)) {
                                displayName = "我";
                            }
                            String builderStr = displayName + "：";
                            SpannableStringBuilder builder = new SpannableStringBuilder(builderStr);
                            // 多多卡友是红色，普通卡友是蓝色，VIP是金色
                            if ("2".equals(replyerType)) {
                                ForegroundColorSpan ffs = new ForegroundColorSpan(ownerActivity.getResources().getColor(R.color.red_text));
                                builder.setSpan(ffs, 0, builderStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                int fColorId = "1".equals(targetVip) ? R.color.vip_text_color : R.color.light_blue;
                                ForegroundColorSpan ffs = new ForegroundColorSpan(ownerActivity.getResources().getColor(fColorId));
                                builder.setSpan(ffs, 0, builderStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // 得到评论内容的文本 将备注中带qq表情
                            try {
                                EmoticonParser emoParser = EmoticonParser
                                        .getInstance(ownerActivity);
                                // Emoticon codes in the content become image spans. If parsing
                                // throws, the view keeps just the coloured name prefix.
                                builder.append(emoParser.parseEmoticons(replyContent));

                            } catch (Exception e) {
                            }
                            replyTv.setText(builder);
                            // Answers this comment with rTp "2". The comment id is rkId, the
                            // target and driver ids are the replier, and the sender fields come
                            // from the logon bean.
                            replyTv.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ReplyBean replyBean = new ReplyBean();
                                    replyBean.settId(map.get("tId"));
                                    replyBean.setDytp(map.get("type"));
                                    // 需要回复的内容的Id
                                    replyBean.setId(replyId);
                                    // 回复 1：回复楼主 2：回复某个评论
                                    replyBean.setrTp("2");

                                    replyBean.setfId(driverPrefs.getLogonBean().getDriverID());

                                    replyBean.setfNm(driverPrefs.getLogonBean().getDriverName());

                                    replyBean.setfReg(driverPrefs.getLogonBean().getRegName());
                                    // 回复人的Id
                                    replyBean.setRepId(repId);
                                    // 回复谁。
                                    replyBean.setRepHitPerson(replierName);
                                    replyBean.setDrId(repId);
                                    showReplyDialog(replyBean);
                                }
                            });
                        } else {
                            // 回复评论
                            String fromStr = replierName + " " + replierReg;
                            if (AppUtils.isCurrentDriver(ownerActivity, replierId)) {
                                fromStr = "我";
                            }
                            String txtStr = targetName + " " + targetReg;
                            if (AppUtils.isCurrentDriver(ownerActivity, targetThemeId)) {
                                txtStr = "我";
                            }
                            String builderStr = fromStr + "回复" + txtStr + "：";
                            SpannableStringBuilder builder = new SpannableStringBuilder(builderStr);

                            if ("2".equals(replyerType)) {
                                ForegroundColorSpan ffs = new ForegroundColorSpan(ownerActivity.getResources().getColor(R.color.red_text));
                                builder.setSpan(ffs, 0, fromStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                int fColorId = "1".equals(targetVip) ? R.color.vip_text_color : R.color.light_blue;
                                ForegroundColorSpan ffs = new ForegroundColorSpan(ownerActivity.getResources().getColor(fColorId));
                                builder.setSpan(ffs, 0, fromStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            if ("2".equals(targetTime)) {
                                ForegroundColorSpan ffs2 = new ForegroundColorSpan(ownerActivity.getResources().getColor(R.color.red_text));
                                // The target span skips the two characters of "回复". For example, a
                                // 3-character from-name and a 4-character target name colour 0..3
                                // and 5..9, leaving the colon at 9 plain.
                                builder.setSpan(ffs2, fromStr.length() + 2, fromStr.length() + 2 + txtStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                int fColorId2 = "1".equals(targetVip) ? R.color.vip_text_color : R.color.light_blue;
                                ForegroundColorSpan ffs2 = new ForegroundColorSpan(ownerActivity.getResources().getColor(fColorId2));
                                builder.setSpan(ffs2, fromStr.length() + 2, fromStr.length() + 2 + txtStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            try {
                                EmoticonParser emoParser = EmoticonParser
                                        .getInstance(ownerActivity);
                                builder.append(emoParser
                                        .parseEmoticons(replyContent));
                            } catch (Exception e) {
                            }
                            replyTv.setText(builder);
                            replyTv.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ReplyBean replyBean = new ReplyBean();
                                    replyBean.settId(map.get("tId"));
                                    replyBean.setDytp(map.get("type"));
                                    // 需要回复的内容的Id
                                    replyBean.setId(replyId);
                                    // 回复 1：回复楼主 2：回复某个评论
                                    replyBean.setrTp("2");
                                    // 我的Id
                                    replyBean.setfId(driverPrefs.getLogonBean().getDriverID());

                                    replyBean.setfNm(driverPrefs.getLogonBean().getDriverName());

                                    replyBean.setfReg(driverPrefs.getLogonBean().getRegName());
                                    // 回复人的Id
                                    replyBean.setRepId(replierId);
                                    // 回复谁。
                                    replyBean.setRepHitPerson(replierName);
                                    replyBean.setDrId(replierId);
                                    showReplyDialog(replyBean);
                                }
                            });
                        }
                        holder.replyLayout.addView(replyTv);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                holder.replyLine.setVisibility(View.GONE);
                holder.replyLayout.setVisibility(View.GONE);
            }
            holder.gradeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The grade icon opens GradeActivity with mode 2.
                    GradeActivity.start(activity, 2);
                }
            });
            final FrameLayout priseLayout = holder.priseLayout;
            final TextView addOneText = holder.addOneText;
            holder.priseLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Shows the login prompt for the fixed token string and a toast when the row
                    // is the driver's own post. Otherwise it disables the like area and plays the
                    // "+1" fade; the like is sent only after the fade hides.
                    if ("XXXXXXXXXXXXXXXX".equals(driverPrefs.getLogonBean()
                            .getToken())) {
                        AccountPromptHelper.getInstance().showLoginPrompt(ownerActivity, 1);
                    } else if (AppUtils.isCurrentDriver(ownerActivity, map.get("driverID"))) {
                        ToastUtil.showText(ownerActivity.getResources().getString(R.string.str_priseSelf));
                    } else {
                        priseLayout.setEnabled(false);
                        final ViewFadeAnimator rowAnimator = new ViewFadeAnimator(activity);
                        rowAnimator.setView(addOneText);
                        rowAnimator.setOnHideListener(new ViewFadeAnimator.OnHideListener() {

                            @Override
                            public void onHidden() {
                                // Optimistic update: a count of "12" becomes "13" and isp becomes
                                // "1" before the request. priseTheme then either replaces the
                                // count with the server's value or undoes it. An empty count is
                                // left alone but the request is still sent.
                                if (!StringUtil.isNullOrEmpty(map.get("priseCount"))) {
                                    int priseCount = Integer.valueOf(map.get("priseCount")) + 1;
                                    map.put("priseCount", String.valueOf(priseCount));
                                    map.put("isp", "1");
                                    adapter.notifyDataSetChanged();
                                }
                                priseTheme(map.get("tId"), priseLayout);
                            }
                        });
                        rowAnimator.show();
                    }
                }
            });
            // 传入shareBean
            final ShareBean sBean = shareBean;
            holder.shareText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ("XXXXXXXXXXXXXXXX".equals(driverPrefs.getLogonBean()
                            .getToken())) {
                        AccountPromptHelper.getInstance().showLoginPrompt(ownerActivity, 1);
                    } else {
                        // When a share template is available, it builds the share URL from the
                        // base API URL with the template and post ids. It puts the row's driver
                        // name in place of "$drivername" in the title and content and uses the
                        // template logo. sBean is created per bind and edited here, so a later
                        // click with no template reuses these values.
                        ActiveShareBean shareBean1 = AppUtils.pickRandomUnusedShare(themeId);
                        if (shareBean1 != null) {
                            String shareUrl = ApiConfig.getBaseApiUrl()
                                    + "/Share/ShareTheme?tempid=" + shareBean1.getId()
                                    + "&themid=" + map.get("tId");
                            sBean.setWebUrl(shareUrl);
                            String shareTitle = shareBean1.getTit().replace("$drivername",
                                    map.get("driverName"));
                            String shareContent = shareBean1.getCt().replace("$drivername",
                                    map.get("driverName"));
                            sBean.setTitle(shareTitle);
                            sBean.setContent(shareContent);
                            sBean.setImgUrl(shareBean1.getSlogo());
                        }
                        ShareHelper.showShareMenu(activity, sBean);
                    }
                }
            });

            final View replyText = holder.replyText;
            holder.replyText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Briefly disables the reply label against double taps. The bean targets the
                    // post itself: rTp "1", the post id as the replied item and the author as the
                    // recipient.
                    AppUtils.disableClickTemporarily(replyText);
                    ReplyBean replyBean = new ReplyBean();
                    replyBean.settId(map.get("tId"));
                    replyBean.setDytp(map.get("type"));
                    // 需要回复的内容的Id
                    replyBean.setId(map.get("tId"));
                    // 回复 1：回复楼主 2：回复某个评论
                    replyBean.setrTp("1");
                    replyBean.setfId(driverPrefs.getLogonBean().getDriverID());

                    replyBean.setfNm(driverPrefs.getLogonBean().getDriverName());

                    replyBean.setfReg(driverPrefs.getLogonBean().getRegName());
                    // 回复谁。
                    replyBean.setRepHitPerson(map.get("driverName"));
                    replyBean.setDrId(map.get("driverID"));
                    showReplyDialog(replyBean);
                }
            });
            // Opens the post detail with the tId, the type and showType "0".
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        Intent intent = new Intent();
                        intent.setClass(ownerActivity, DynamicDescActivity.class);
                        intent.putExtra("tId", map.get("tId"));
                        intent.putExtra("type", map.get("type"));
                        intent.putExtra("showType", "0");
                        activity.startActivity(intent);
                    }
                }
            });
            return convertView;


        }
    }

    /**
     * Caches the child views that getView looks up once per inflated row and stores in the row's
     * tag.
     */
    class ThemeViewHolder {
        CircleImageView headImage;
        ImageView authStateImage, carBrandImage, gradeImage, vipImage;
        TextView acquaintanceText, topText, essenceText, rewardText, driverNameText, regNameText, readCountText;
        View replyLine;
        ImageView locationIcon;
        TextView locationText, remarkText, timeText;
        FrameLayout priseLayout;
        TextView shareText, addOneText, priseText, replyText;
        LinearLayout replyLayout;
        MyGridView picsGrid;
    }

    //发布动态活动
    @OnClick(R.id.btn_comfirm)
    public void onClick() {
        openPublish();
    }
}
