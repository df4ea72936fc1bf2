/*
 * Shows the signed-in user's message list, fetched one page at a time from the server.
 * Pull-to-refresh resets page to 1 and replaces the rows; stopping the scroll at the last row asks
 * for the next page while fewer rows are shown than the server's total. The messages list backs
 * the adapter; page, totalCount and footerShown carry the paging state between the scroll callback
 * and the response handler. Tapping a row first asks the server to mark it read, then opens a
 * screen chosen by the message's type. A response status s of 1 carries data, 0 a message with a
 * retry placeholder, and 2 an account dialog.
 */
package com.beldalin.gps.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.active.LotteryListActivity;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.MyMessageBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.person.E6ActivityCheduiDetail;
import com.beldalin.gps.person.E6ActivityPersonDetail;
import com.beldalin.gps.person.wallet.RedEvnActivity;
import com.beldalin.gps.supplyhall.GoodsDetailActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CommonAdapter;
import com.beldalin.gps.util.WebLauncher;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.ViewHolder;
import com.beldalin.gps.view.XListView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MyMessageActivity extends android.support.v7.app.AppCompatActivity implements XListView.XListViewListener {

    /**
     * Replaced by a fresh instance on every successful first-page load, so the click handler and
     * markAsRead reach whichever adapter is current through this field.
     */
    private MyMessageActivity.MessageAdapter adapter;
    /**
     * Backing list shared with the adapter: cleared only when page 1 returns, and appended to for
     * later pages.
     */
    private List<MyMessageBean.DaBean> messages = new ArrayList();
    /**
     * Keyed by the current user's key; supplies the user info, driver id and token sent with
     * requests.
     */
    private UserSharedPreferences userPrefs;
    /**
     * Unkeyed preferences, read only to obtain the user key for userPrefs.
     */
    private UserSharedPreferences sharedPrefs;
    private MyMessageBean messageBean;
    /**
     * One-based page to request next; load-more raises it before the request, and a failed later
     * page lowers it again so the same page is retried.
     */
    private int page = 1;
    /**
     * Total row count reported by the server (rdct); load-more stops once the adapter holds this
     * many rows.
     */
    private int totalCount;
    private Unbinder unbinder;
    private boolean footerShown = false;//是否已经显示加载更多
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.lv_list)
    XListView lv_list;
    private Activity activity;
    private View footerView;
    private LayoutInflater inflater;
    @BindView(R.id.lay_back)
    LinearLayout ll_back;

    /**
     * Taken from the user's dtp; a value of 2 sends type-2 messages to E6ActivityCheduiDetail
     * instead of E6ActivityPersonDetail.
     */
    private int userType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        unbinder = ButterKnife.bind(this);
        activity = this;
        AppManager.getInstance().addActivity(this);
        sharedPrefs = new UserSharedPreferences(this);
        // Needs sharedPrefs first, because the key that selects this user's preferences is read
        // from it.
        userPrefs = new UserSharedPreferences(this, sharedPrefs.getUserKey());
        userType = userPrefs.getUserInfo().getDtp();
        tv_tag.setText("消息");
        if (lv_list != null) {
            lv_list.setRefreshKey("MyMessageActivity");
        }
        inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused, so showFooter and hideFooter always add and remove the same
        // view.
        footerView = inflater.inflate(R.layout.xlistview_footer, null);

        // Starts with an adapter over the still-empty list so the view has one before the first
        // response arrives.
        adapter = new MessageAdapter(MyMessageActivity.this, messages, R.layout.activity_my_message_item);
        if (lv_list != null) {
            lv_list.setAdapter(adapter);
        }
        if (lv_list != null) {
            lv_list.setXListViewListener(this);
        }
        if (lv_list != null) {
            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions run one higher than indexes in messages: a tap on position 3
                    // reads messages[2]. Taps past the last message return without acting.
                    if (messages.isEmpty() || position - 1 >= messages.size()) {
                        return;
                    }
                    final MyMessageBean.DaBean bean = messages.get(position - 1);
                    if (bean == null) {
                        return;
                    }
                    // The read mark is sent asynchronously, so the row's colour changes only once
                    // the server answers, usually after the new screen has opened.
                    markAsRead(bean.getId() + "", position - 1);
                    // The type is turned into text and parsed, so a value whose text is not a
                    // whole number throws here. Types without a case do nothing beyond the read
                    // request.
                    switch (Integer.parseInt(bean.getTp() + "")) {
                        case 2:
                            if (2 == userType) {
                                Intent i = new Intent(activity, E6ActivityCheduiDetail.class);
                                startActivity(i);
                            } else {
                                startActivity(new Intent(activity, E6ActivityPersonDetail.class));
                            }
                            break;
                        case 5:
                            // Types 5 and 8 open the same goods detail, passing scid as the id.
                            startActivity(new Intent(activity, GoodsDetailActivity.class).putExtra("id", bean.getScid() + "").putExtra("type", "1"));
                            break;
                        case 6:
                            // Types 6, 7 and 9 all hand scid to WebLauncher.
                            WebLauncher.launch(activity, bean.getScid() + "");
                            break;
                        case 7:
                            WebLauncher.launch(activity, bean.getScid() + "");
                            break;
                        case 8:
                            startActivity(new Intent(activity, GoodsDetailActivity.class).putExtra("id", bean.getScid() + "").putExtra("type", "1"));
                            break;
                        case 9:
                            WebLauncher.launch(activity, bean.getScid() + "");
                            break;
                        case 10:
                            startActivity(new Intent(activity, LotteryListActivity.class));
                            break;
                        case 11:
                            // Types 11 and 12 both open RedEvnActivity.
                            startActivity(new Intent(activity, RedEvnActivity.class));
                            break;
                        case 12:
                            startActivity(new Intent(activity, RedEvnActivity.class));
                            break;
                        case 13:
                            Intent intent = new Intent(activity, HdcWalletBrowserActivity.class);
                            // Appends the user's current token as the tk query parameter to the
                            // message's own URL.
                            intent.putExtra("webUrl", bean.getUrl() + "?tk=" + userPrefs.getUserInfo().getToken());
                            intent.putExtra("title", bean.getTpn());
                            activity.startActivity(intent);
                            break;
                    }
                }
            });
        }
        if (lv_list != null) {
            // Starts a refresh as soon as the screen is built; the retry buttons in loadMessages
            // use the same call.
            lv_list.startRefresh();
        }
    }

    /**
     * Asks the server to mark mesid read. Only a response whose "s" is "1" sets isread on the
     * message that was at posisition when tapped and redraws. Any other answer, or a parse
     * failure, leaves the row as it was.
     */
    protected void markAsRead(String mesid, final int posisition) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("msgid", mesid);
        // Captured at tap time, so the callback updates this bean even if rows move before the
        // answer arrives; posisition must be a valid index.
        final MyMessageBean.DaBean message = messages.get(posisition);
        fh.post(ApiUrls.changeMessageStatusUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object response) {
                String result = (String) response;
                handleResult(result);
            }

            public void handleResult(String result) {
                super.onSuccess(result);
                try {
                    JsonObject object = JsonUtils.fromJson(result, JsonObject.class);
                    // s is read as text, so both a numeric 1 and the string "1" count as success.
                    if (object.has("s")) {
                        if ("1".equals(object.get("s").getAsString())) {
                            message.setIsread(1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                // A failed request only reaches the base class; the row stays unread.
                super.onFailure(t, strMsg);
            }
        });
    }

    /**
     * Posts the driver id and the current page; callers set page first (onRefresh to 1, load-more
     * by adding 1), and the callback applies the result.
     */
    protected void loadMessages() {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("did", userPrefs.getUserInfo().getDriverID());
        params.put("pg", String.valueOf(page));
        fh.post(ApiUrls.getMessageCenterUrl, params, new AjaxCallBack() {


            @Override
            public void onSuccess(Object response) {
                String result = (String) response;
                handleResponse(result);
            }

            public void handleResponse(String response) {
                try {
                    messageBean = JsonUtils.fromJson(response, MyMessageBean.class);
                    // Undoes load-more's increment when a later page is not a success; e.g. page 3
                    // answering s=0 sets page back to 2, so the next scroll asks for 3 again.
                    if (messageBean.getS() != 1 && page > 1) {
                        page--;
                    }
                    if (messageBean.getS() == 1) {
                        totalCount = messageBean.getRdct();
                        // A zero total or an empty first page clears the rows, swaps in the
                        // placeholder and removes the dividers. An empty later page keeps the rows.
                        if (totalCount == 0 || messageBean.getDa() == null || messageBean.getDa().size() <= 0) {
                            if (page == 1) {
                                messages.clear();
                                if (lv_list != null) {
                                    lv_list.setDividerHeight(0);
                                }
                                if (lv_list != null) {
                                    lv_list.setAdapter(new NoDataAdapter(activity, "暂无消息", R.mipmap.nomessage, null));
                                }
                            }
                        } else {
                            if (page == 1) {
                                messages.clear();
                                // A new adapter replaces any NoDataAdapter placeholder left by an
                                // earlier empty or failed load.
                                adapter = new MessageAdapter(activity, messages, R.layout.activity_my_message_item);
                                if (lv_list != null) {
                                    lv_list.setAdapter(adapter);
                                }
                            }
                            messages.addAll(messageBean.getDa());
                            if (lv_list != null) {
                                // Restores the 1dp divider that the placeholder paths set to zero.
                                lv_list.setDividerHeight(AppUtils.dipToPx(activity, 1.0F));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if (messageBean.getS() == 0) {
                        // With nothing yet shown, the server's message fills a placeholder that
                        // can retry; with rows shown it is only a toast and the rows stay.
                        if (adapter == null || messages.isEmpty()) {
                            if (lv_list != null) {
                                lv_list.setDividerHeight(0);
                            }
                            if (lv_list != null) {
                                lv_list.setAdapter(new NoDataAdapter(activity, messageBean.getM() + "", R.mipmap.wifi, new NoDataAdapter.OnRefreshListener() {
                                    @Override
                                    public void onClickRefresh() {
                                        if (lv_list != null) {
                                            lv_list.startRefresh();
                                        }
                                    }
                                }));
                            }
                        } else {
                            ToastUtil.showText(messageBean.getM() + "");
                        }
                    } else if (2 == messageBean.getS()) {
                        // Status 2 shows the session dialog with the response's auth value and
                        // leaves the list as it is.
                        SessionDialogManager.getInstance().showAccountDialog(activity, messageBean.getAuth());
                    } else {
                        ToastUtil.showText(messageBean.getM() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse and handling errors go through onFailure, getting the same page
                    // rollback and error placeholder as a network failure.
                    onFailure(e, e.getMessage());
                } finally {
                    // Runs for every outcome, so the footer is removed and the refresh spinner
                    // stops even when handling throws.
                    hideFooter();
                    if (lv_list != null) {
                        lv_list.stopRefresh();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                // Network failure: stops loading indicators, steps page back for a later page, and
                // shows a retryable server-error placeholder only if no rows are on screen.
                if (lv_list != null) {
                    lv_list.stopRefresh();
                }
                hideFooter();
                if (page > 1) {
                    page--;
                }
                if (adapter == null || messages.isEmpty()) {
                    if (lv_list != null) {
                        lv_list.setDividerHeight(0);
                    }
                    if (lv_list != null) {
                        lv_list.setAdapter(new NoDataAdapter(activity, R.string.server_error, R.mipmap.wifi, new NoDataAdapter.OnRefreshListener() {
                            @Override
                            public void onClickRefresh() {
                                if (lv_list != null) {
                                    lv_list.startRefresh();
                                }
                            }
                        }));
                    }
                }
            }

        });
    }

    /**
     * The footerShown flag keeps the footer from being added twice.
     */
    private void showFooter() {
        if (!footerShown) {
            if (lv_list != null) {
                lv_list.addFooterView(footerView);
            }
            footerShown = true;
        }
    }

    private void hideFooter() {
        if (footerShown) {
            if (lv_list != null) {
                lv_list.removeFooterView(footerView);
            }
            footerShown = false;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadMessages();
    }

    /**
     * Binds each row from a DaBean: title, time, content, an icon chosen by file name, and a
     * colour that shows read state.
     */
    class MessageAdapter extends CommonAdapter {
        @Override
        public void convert(ViewHolder holder, Object obj) {
            MyMessageBean.DaBean bean = (MyMessageBean.DaBean) obj;
            bindItem(holder, bean);
        }


        public MessageAdapter(Context context, List<MyMessageBean.DaBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        public void bindItem(ViewHolder holder, MyMessageBean.DaBean bean) {
            ImageView iv_image = holder.findView(R.id.iv_image);
            TextView tv_title = holder.findView(R.id.tv_title);
            TextView tv_time = holder.findView(R.id.tv_time);
            TextView tv_content = holder.findView(R.id.tv_content);
            tv_title.setText(bean.getTpn());
            tv_time.setText(bean.getCt());
            tv_content.setText(bean.getMcnt());
            String icon = bean.getIcon();
            // Known icon names map to bundled images; any other name, including null, falls back
            // to the system-time-warning image.
            if ("AuditCertification.png".equals(icon)) {
                iv_image.setImageResource(R.mipmap.auditcertification);
            } else if ("GoodsSourceInfo.png".equals(icon)) {
                iv_image.setImageResource(R.mipmap.goodssourceinfo);
            } else if ("TransportInfo.png".equals(icon)) {
                iv_image.setImageResource(R.mipmap.transportinfo);
            } else if ("SystemTimeWarn.png".equals(icon)) {
                iv_image.setImageResource(R.mipmap.systemtimewarn);
            } else if ("CashOutInfo.png".equals(icon)) {
                iv_image.setImageResource(R.mipmap.cashoutinfo);
            } else if ("RedpacketInfo.png".equals(icon)) {
                iv_image.setImageResource(R.mipmap.redpacketinfo);
            } else {
                iv_image.setImageResource(R.mipmap.systemtimewarn);
            }
            // isread is compared as text, so it matches whether it is stored as a number or a
            // string; 1 greys the row, anything else draws it dark.
            if ("1".equals("" + bean.getIsread())) {
                tv_title.setTextColor(Color.parseColor("#c4c4c4"));
                tv_time.setTextColor(Color.parseColor("#c4c4c4"));
                tv_content.setTextColor(Color.parseColor("#c4c4c4"));
            } else {
                tv_title.setTextColor(Color.parseColor("#333333"));
                tv_time.setTextColor(Color.parseColor("#333333"));
                tv_content.setTextColor(Color.parseColor("#333333"));
            }
        }

    }

    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
                              int totalItemCount) {

    }

    /**
     * Loads the next page when scrolling stops (state 0, the idle state) with the last row visible
     * and more rows on the server; e.g. 10 rows shown of a total of 25 requests page 2.
     */
    @Override
    public void onScrollStateChanged(int scrollState) {
        //滑动到底部
        Boolean islastbutton = (scrollState == 0)
                && lv_list != null && lv_list.getLastVisiblePosition() == (lv_list.getCount() - 1);
        int count = adapter.getCount();
        // footerShown stays true until the response is handled, so no second page request starts
        // while one is pending.
        if (!footerShown && islastbutton && adapter != null && count < totalCount) {
            showFooter();
            page++;
            loadMessages();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the bound views and takes this screen out of AppManager's tracking.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().finishActivity(this);
    }

    @OnClick(R.id.lay_back)
    public void onClick() {
        finish();
    }
}
