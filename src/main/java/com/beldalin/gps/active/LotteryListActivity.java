/*
 * Shows a paged list of prize draws, each with a live countdown, under a line of winner messages
 * that rotates when there are several. onRefresh loads page 1 and replaces the list; startRefresh
 * is called on create, when the screen turns on and from the retry button. Scrolling to the last
 * row while pages remain fetches the next page and appends it. A once-a-second CountdownHandler
 * ticks each item's remaining seconds (st) down and redraws the visible state buttons through
 * updateButtonState, the same method the adapter calls when it binds a row. EventBus events patch
 * the items' cs and ss codes, and those codes decide what each button shows and does.
 */
package com.beldalin.gps.active;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LotteryBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CommonAdapter;
import com.beldalin.gps.util.WebLauncher;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.ViewHolder;
import com.beldalin.gps.view.AutoTextView;
import com.beldalin.gps.view.RoundImageView;
import com.beldalin.gps.view.XListView;
import com.google.gson.JsonObject;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class LotteryListActivity extends AppCompatActivity implements View.OnClickListener, XListView.XListViewListener {

	/**
	 * Starts the list screen with no extras; nothing is read from the intent.
	 */
	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, LotteryListActivity.class));
	}

    private Activity activity;

    private LinearLayout layBack;
    private TextView tvTag;
    private TextView tvOperate2;
    private AutoTextView tvWinner;
    private XListView lvLotteryList;
    private LinearLayout linearLoadingFailed;
    private TextView tvLoadingFailedRefresh;
    private View footerView;

    /**
     * userPrefs supplies the current user key, and targetUserPrefs, opened with that key, supplies
     * the user info whose audit status goes into the account dialog on status "2".
     */
    private UserSharedPreferences userPrefs, targetUserPrefs;
    private PrizeAdapter prizeAdapter;
    private List<LotteryBean> lotteryList;

    /**
     * pageIndex is the last page requested, counting from 1 and reset to 1 on refresh. totalPages
     * comes from "tPg" of the latest full reload, and more pages are requested only while
     * pageIndex is below it.
     */
    private int pageIndex, totalPages;
    /**
     * Also serves as the in-flight flag for loading more. It is set when the footer is added and
     * cleared when a response or a failure removes the footer, so scroll events cannot start a
     * second page request in the meantime.
     */
    private boolean footerAdded;
    private BroadcastReceiver screenReceiver;
    /**
     * Volatile because the UI thread writes it and the rotation thread reads it in its loop. It is
     * true while a rotation thread runs; setting it false ends that loop after the current sleep.
     */
    private volatile boolean tipsScrolling = false;

    private CountdownHandler countdownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_list);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        activity = this;
        EventBus.getDefault().register(this);
        initViews();
        initData();
        // 监听屏幕变亮，刷新列表
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    lvLotteryList.startRefresh();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered here and unregistered in onDestroy, so a screen-on refresh can happen at any
        // point in the activity's life, not only while it is visible.
        registerReceiver(screenReceiver, filter);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(activity);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(activity);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag stops the rotation thread and removing message 1 drops the pending
        // countdown tick. The list is cleared only after both, so neither keeps working on it.
        tipsScrolling = false;
        EventBus.getDefault().unregister(this);
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
        }
        if (lotteryList != null) {
            lotteryList.clear();
            lotteryList = null;
        }
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for each posted LotteryBean. It copies cs and ss into
     * the first item with the same id, leaves the others unchanged, and redraws the list even when
     * nothing matched or the event is null.
     */
    public void onEventMainThread(LotteryBean lotteryBean) {
        for (int i = 0; i < lotteryList.size(); i++) {
            LotteryBean item = lotteryList.get(i);
            if (lotteryBean != null && lotteryBean.getId().equals(item.getId())) {
                item.setCs(lotteryBean.getCs());
                item.setSs(lotteryBean.getSs());
                break;
            }
        }
        prizeAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        tvTag = (TextView) findViewById(R.id.tv_tag);
        tvTag.setText("0元抽大奖");
        layBack = (LinearLayout) findViewById(R.id.lay_back);
        tvOperate2 = (TextView) findViewById(R.id.tv_operate_2);
        tvOperate2.setVisibility(View.VISIBLE);
        tvOperate2.setText("活动规则");
        tvWinner = (AutoTextView) findViewById(R.id.tv_winner);
        lvLotteryList = (XListView) findViewById(R.id.lv_lottery_list);
        linearLoadingFailed = (LinearLayout) findViewById(R.id.linear_loading_failed);
        tvLoadingFailedRefresh = (TextView) findViewById(R.id.tv_loading_failed_refresh);
        // Inflated once and reused; the load-more flow adds and removes this same view instance.
        footerView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);

        layBack.setOnClickListener(this);
        tvOperate2.setOnClickListener(this);
        tvLoadingFailedRefresh.setOnClickListener(this);
        lvLotteryList.setRefreshKey("LotteryListActivity");
        lvLotteryList.setXListViewListener(this);
    }

    private void initData() {
        userPrefs = new UserSharedPreferences(this);
        targetUserPrefs = new UserSharedPreferences(this, userPrefs.getUserKey());
        lotteryList = new ArrayList<>();
        countdownHandler = new CountdownHandler(this);
        prizeAdapter = new PrizeAdapter(activity, lotteryList, R.layout.prize_item);
        // The adapter is attached before the first refresh so the reload has a list to fill. The
        // winner messages load independently, in parallel with it.
        lvLotteryList.setAdapter(prizeAdapter);
        lvLotteryList.startRefresh();
        loadWinnerTips();
    }

    // 加载中奖分享语句列表
    private void loadWinnerTips() {
        // Posts to the rules endpoint. On status "1" it reads "gr" as a string holding a JSON list
        // of messages: one message is shown fixed and two or more are rotated. An empty list
        // leaves the line's visibility unchanged. Any other status, a network failure or a parse
        // error hides the line.
        final AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        FinalHttp fh = new FinalHttp();
        fh.post(ApiUrls.getEventRulesUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleTips((String) o);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                tvWinner.setVisibility(View.GONE);
            }

            public void handleTips(String response) {
                try {
                    JsonObject json;
                    json = JsonUtils.fromJson(response, JsonObject.class);
                    if ("1".equals(json.get("s").getAsString())) {
                        List<String> tips = JsonUtils.parseList(json.get("gr").getAsString(), String.class);
                        if (tips != null && tips.size() > 0) {
                            tvWinner.setVisibility(View.VISIBLE);
                            if (tips.size() == 1)
                                tvWinner.setText(tips.get(0));
                            else
                                startTipRotation(tips);
                        }
                    } else {
                        tvWinner.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tvWinner.setVisibility(View.GONE);
                }
            }
        });
    }

    // 轮换分享语句
    private void startTipRotation(final List<String> tips) {
        // Only one rotation thread is started. A later call, for instance from the retry button,
        // returns without effect while one runs, and its new list is ignored in favour of the list
        // the running thread already holds.
        if (!tipsScrolling) {
            tipsScrolling = true;
            new Thread() {
                private int tipIndex = -1;

                @Override
                public void run() {
                    while (tipsScrolling) {
                        // With 3 messages the index goes 0, 1, 2, 0, 1 and so on, moving on every
                        // 1500 ms.
                        tipIndex = (tipIndex + 1) % tips.size();
                        final int index = tipIndex;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The index wraps to 0 on the rotation thread, before it is posted.
                                tvWinner.setText(tips.get(index));
                            }
                        });
                        // An interrupt is only logged; the loop keeps going for as long as
                        // tipsScrolling is true.
                        try {
                            sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }
    }

    // 重新加载抽奖列表
    private void loadLotteryList() {
        // Requests page pageIndex with 14 items per page. requestTime is taken just before sending
        // so the round-trip time can be estimated when the reply arrives.
        final AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("pg", String.valueOf(pageIndex));
        params.put("sz", "14");
        final long requestTime = System.currentTimeMillis();
        FinalHttp fh = new FinalHttp();
        fh.post(ApiUrls.getLuckDrawListUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleLotteryList((String) o);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                lvLotteryList.stopRefresh();
                lvLotteryList.setVisibility(View.GONE);
                linearLoadingFailed.setVisibility(View.VISIBLE);
            }

            public void handleLotteryList(String response) {
                try {
                    JsonObject json;
                    List<LotteryBean> list;
                    json = JsonUtils.fromJson(response, JsonObject.class);
                    if ("1".equals(json.get("s").getAsString())) {
                        lvLotteryList.setVisibility(View.VISIBLE);
                        linearLoadingFailed.setVisibility(View.GONE);
                        // totalPages is updated from every successful reload, before the items are
                        // parsed, so the paging limit follows the latest first page.
                        totalPages = json.get("tPg").getAsInt();
                        list = JsonUtils.parseList(json.get("da").getAsString(), LotteryBean.class);
                        // An empty result swaps in a NoDataAdapter that shows a single message
                        // row. lotteryList is not cleared in this branch. A later non-empty reload
                        // sets prizeAdapter back.
                        if (list == null || list.size() == 0) {
                            List<String> nullList = new ArrayList<String>();
                            nullList.add("抽奖列表为空~");
                            lvLotteryList.setAdapter(new NoDataAdapter(activity, nullList));
                        } else {
                            lotteryList.clear();
                            // 特殊处理，将st时间减去服务器返回json包传输的时间一半，以此减小时间误差
                            int second = (int) ((System.currentTimeMillis() - requestTime) / 1000 / 2);
                            if (second > 0) {
                                for (LotteryBean lb : list) {
                                    lb.setSt(String.valueOf(Integer.parseInt(lb.getSt()) - second));
                                }
                            }
                            lotteryList.addAll(list);
                            lvLotteryList.setAdapter(prizeAdapter);
                            prizeAdapter.notifyDataSetChanged();
                            // Removing message 1 before sending it keeps a single tick chain
                            // running. Repeated reloads would otherwise stack chains and make the
                            // countdown run several times too fast.
                            countdownHandler.removeMessages(1);
                            countdownHandler.sendEmptyMessage(1);
                        }
                    } else {
                        // Status "0" shows a toast and "2" opens the account dialog. Any other
                        // code has no visible effect, and the current list stays as it is.
                        if ("0".equals(json.get("s").getAsString())) {
                            ToastUtil.showText("未获取到抽奖列表！");
                        } else if ("2".equals(json.get("s").getAsString())) {
                            SessionDialogManager.getInstance().showAccountDialog(activity, targetUserPrefs.getUserInfo().getAuditStatus());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block stops the refresh indicator after success, a non-success
                    // status or a parse exception. The failure callback stops it separately.
                    lvLotteryList.stopRefresh();
                }
            }
        });
    }

    // 加载更多抽奖列表
    private void loadMoreLotteries() {
        // pageIndex has already been advanced by onScrollStateChanged before this is called, so
        // this request fetches the next page.
        final AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("pg", String.valueOf(pageIndex));
        params.put("sz", "14");
        final long requestTime = System.currentTimeMillis();

        FinalHttp fh = new FinalHttp();

        fh.post(ApiUrls.getLuckDrawListUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleMoreLotteries((String) o);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                ToastUtil.showResId(R.string.net_error);
                // Undoes that advance so the next scroll to the bottom asks for the same page
                // again.
                pageIndex--;
                lvLotteryList.removeFooterView(footerView);
                footerAdded = false;
            }

            public void handleMoreLotteries(String response) {
                try {
                    JsonObject json;
                    List<LotteryBean> list;
                    json = JsonUtils.fromJson(response, JsonObject.class);
                    if ("1".equals(json.get("s").getAsString())) {
                        list = JsonUtils.parseList(json.get("da").getAsString(), LotteryBean.class);
                        // 特殊处理，将st时间减去服务器返回json包传输的时间一半，以此减小时间误差
                        int second = (int) ((System.currentTimeMillis() - requestTime) / 1000 / 2);
                        if (second > 0) {
                            for (LotteryBean lb : list) {
                                lb.setSt(String.valueOf(Integer.parseInt(lb.getSt()) - second));
                            }
                        }
                        // Appends without clearing; unlike a reload, this path does not update
                        // totalPages from the response.
                        lotteryList.addAll(list);
                        prizeAdapter.notifyDataSetChanged();
                    } else {
                        if ("0".equals(json.get("s").getAsString())) {
                            ToastUtil.showText("未获取到更多！");
                            // Status "0" rolls the page back like a failure, but status "2" leaves
                            // pageIndex advanced.
                            pageIndex--;
                        } else if ("2".equals(json.get("s").getAsString())) {
                            SessionDialogManager.getInstance().showAccountDialog(activity, targetUserPrefs.getUserInfo().getAuditStatus());
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showText("未获取到更多！");
                    pageIndex--;
                } finally {
                    // Every handled reply, whether success, error status or exception, removes the
                    // footer and clears the in-flight flag.
                    lvLotteryList.removeFooterView(footerView);
                    footerAdded = false;
                }
            }
        });
    }

    /**
     * The footer is added only if it is not already present, so repeated calls add it once.
     */
    public void addFooterOnce() {
        if (!footerAdded) {
            lvLotteryList.addFooterView(footerView);
            footerAdded = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.tv_operate_2:
                WebLauncher.launch(activity, ApiUrls.shareActivityRulesUrl, "活动规则");
                break;
            // Retry reloads both the messages and the list; handleLotteryList makes the list
            // visible again and hides this panel on success.
            case R.id.tv_loading_failed_refresh:
                loadWinnerTips();
                lvLotteryList.startRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, and the reply replaces any pages appended
        // earlier.
        pageIndex = 1;
        loadLotteryList();
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // More is loaded only when scrolling stops with the last position visible, no page request
        // is pending and pages remain. Example: at pageIndex 2 with totalPages 3, page 3 is
        // requested; at pageIndex 3 nothing happens.
        Boolean loadMore = false;
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            loadMore = lvLotteryList.getLastVisiblePosition() == lvLotteryList.getCount() - 1;
        }
        if (!footerAdded && loadMore) {
            if (pageIndex < totalPages) {
                addFooterOnce();
                pageIndex++;
                loadMoreLotteries();
            }
        }
    }

    /**
     * Holds the activity through a weak reference so that queued delayed messages do not keep a
     * destroyed activity reachable. A tick that finds the activity collected returns without
     * rescheduling, which ends the chain.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public CountdownHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LotteryListActivity activity = (LotteryListActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            // 每秒运行一次
            activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
            // Each tick lowers st by 1 and stops at 0; items already at 0 or below are left alone.
            for (LotteryBean lb : activity.lotteryList) {
                int st = Integer.parseInt(lb.getSt());
                if (st > 0) {
                    st--;
                    lb.setSt(Integer.toString(st));
                }
            }
            // Only rows on screen are redrawn. Each state button carries its row position as a
            // tag, set in bindPrize, and is found here with findViewWithTag. The range runs from
            // the first visible position minus one up to, but not including, the last visible
            // position; positions with no matching view are skipped. Rows off screen pick up the
            // new st when they are bound again.
            int startIndex = activity.lvLotteryList.getFirstVisiblePosition() - 1;
            int endIndex = activity.lvLotteryList.getLastVisiblePosition();
            for (int i = startIndex; i < endIndex; i++) {
                TextView view = (TextView) activity.lvLotteryList.findViewWithTag(i);
                if (view != null) {
                    activity.updateButtonState(view, activity.lotteryList.get(i));
                }
            }
        }
    }

    private class PrizeAdapter extends CommonAdapter {
        /**
         * One loader per adapter, with memory and disk caching turned on in the constructor.
         */
        private BitmapUtils imageLoader = new BitmapUtils(activity);

        public PrizeAdapter(Context context, List<LotteryBean> data, int resLayoutId) {
            super(context, data, resLayoutId);
            imageLoader.configMemoryCacheEnabled(true).configDiskCacheEnabled(true);
        }

        @Override
        public void convert(ViewHolder holder, Object item) {
            bindPrize(holder, (LotteryBean) item);
        }

        public void bindPrize(ViewHolder holder, final LotteryBean bean) {
            final RoundImageView imgPic = (RoundImageView) holder.findView(R.id.imageView_prize_small);
            TextView tvPrizeTime = (TextView) holder.findView(R.id.textView_prize_time);
            final TextView tvShowState = (TextView) holder.findView(R.id.textView_prize_state);

            // 动态调整图片大小
            ViewGroup.LayoutParams params = imgPic.getLayoutParams();
            // The picture is the screen width minus 21 dp, at a 3:1 ratio; for example, a width of
            // 1017 px gives a height of 339 px by integer division.
            params.width = AppUtils.getScreenWidth(activity) - AppUtils.dipToPx(activity, 21.0F);
            params.height = params.width / 3;
            imgPic.setLayoutParams(params);

            // The position tag is how the countdown handler finds this button again on later
            // ticks.
            tvShowState.setTag(holder.getPosition());
            updateButtonState(tvShowState, bean);
            tvPrizeTime.setText(bean.getBt());

            tvShowState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When cs is "0" and ss is "0", a click adds a calendar reminder and marks the
                    // item reminded once it is added. When cs is "0" and ss is "1", and for any
                    // other cs, the click opens the details screen.
                    if ("0".equals(bean.getCs())) {
                        if ("0".equals(bean.getSs())) {
                            // 未提醒时点击设置提醒
                            CalendarReminder.getInstance().addReminder(activity, bean.getId(), bean.getBeginTime(), new CalendarReminder.ReminderCallback() {
                                @Override
                                public void onReminderAdded() {
                                    tvShowState.setText("已设置提醒");
                                    tvShowState.setTextColor(activity.getResources().getColor(R.color.blue_bg));
                                    tvShowState.setBackgroundResource(R.color.transparent);
                                    bean.setSs("1");
                                }
                            });
                        } else if ("1".equals(bean.getSs())) {
                            // 已提醒时点击进入抽奖详情
                            LotteryDetailsActivty.start(activity, bean.getId());
                        }
                    } else {
                        LotteryDetailsActivty.start(activity, bean.getId());
                    }
                }
            });
            // Cleared first so a reused row does not keep the previous item's picture while
            // loading, or at all when purl is empty.
            imgPic.setImageBitmap(null);
            if (!StringUtil.isNullOrEmpty(bean.getPurl())) {
                imageLoader.display(imgPic, bean.getPurl());
            }
            // A click on the whole row opens the details screen whatever the item's state.
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LotteryDetailsActivty.start(activity, bean.getId());
                }
            });
        }
    }

    /**
     * cs "1" shows the draw button and "2" shows sold out; any other cs is decided by st. At st 0
     * or below the bean is promoted to cs "1", so later calls take the first branch. From 1 to 180
     * seconds the button is disabled and shows minutes and seconds: st = 125 gives 2 minutes and 5
     * seconds, so "02分05秒". Above 180 it shows the remind state for ss, and an ss other than "0"
     * or "1" leaves the text from the row's earlier binding.
     */
    private void updateButtonState(final TextView tvShowState, LotteryBean bean) {
        // Re-enabled first because a reused view may have been disabled during an earlier
        // countdown.
        tvShowState.setEnabled(true);
        if ("1".equals(bean.getCs())) {
            tvShowState.setText("我要抽奖");
            tvShowState.setTextColor(activity.getResources().getColor(R.color.white));
            tvShowState.setBackgroundResource(R.drawable.btn_bot_orange);
        } else if ("2".equals(bean.getCs())) {
            tvShowState.setText("抢完了");
            tvShowState.setTextColor(activity.getResources().getColor(R.color.gray_text));
            tvShowState.setBackgroundResource(R.color.transparent);
        } else {
            int st = Integer.parseInt(bean.getSt());
            String show = "";
            if (st <= 0) {
                bean.setCs("1");
                tvShowState.setEnabled(true);
                tvShowState.setText("我要抽奖");
                tvShowState.setTextColor(activity.getResources().getColor(R.color.white));
                tvShowState.setBackgroundResource(R.drawable.btn_bot_orange);
            } else if (st <= 180) {
                int minute = st / 60;
                st = st % 60;
                if (minute < 10) {
                    show = show + "0" + minute + "分";
                } else {
                    show = show + minute + "分";
                }
                if (st < 10) {
                    show = show + "0" + st + "秒";
                } else {
                    show = show + st + "秒";
                }
                tvShowState.setEnabled(false);
                tvShowState.setText(show);
                tvShowState.setTextColor(activity.getResources().getColor(R.color.orange));
                tvShowState.setBackgroundResource(R.color.white);
            } else {
                if ("0".equals(bean.getSs())) {
                    tvShowState.setText("提醒我");
                    tvShowState.setTextColor(activity.getResources().getColor(R.color.white));
                    tvShowState.setBackgroundResource(R.drawable.btn_bot_orange);
                } else if ("1".equals(bean.getSs())) {
                    tvShowState.setText("已设置提醒");
                    tvShowState.setTextColor(activity.getResources().getColor(R.color.blue_bg));
                    tvShowState.setBackgroundResource(R.color.transparent);
                }
            }
        }
    }
}
