/*
 * Shows a reward-history screen: a scrollable area with three given-value text fields, a vertical
 * list fed by TaskHistoryRVAdapter, and a row of WeChat share buttons. initAllViews binds every
 * view field by id. setListeners attaches click handlers that all funnel into the private onClick,
 * and initData fills the title and the list. The view fields stay null until initAllViews runs, so
 * listeners and onResume depend on it having run first. Sharing builds a ShareBean and passes it,
 * the scroll view and an integer type to ShareHelper.shareScreenshot.
 */
package com.beldalin.gps.mvp.task;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.adapter.TaskHistoryRVAdapter;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.bean.SourceBean;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.StatusBarUtil;

import java.util.ArrayList;

public class TaskHistoryActivity extends BaseActivity {
    private LinearLayout lay_back;
    private TextView tv_tag;
    private TextView tv_operate;

    private NestedScrollView nest_sv;
    private TextView tv_given_days;
    private TextView tv_given_numbers;
    private TextView tv_given_money;
    private RecyclerView rv_task_history;
    private LinearLayout ll_wechat;
    private LinearLayout ll_wechat_moments;
    private LinearLayout ll_share;
    private TaskHistoryRVAdapter taskHistoryRvAdapter;


    @Override
    public int getContentViewId() {
        return R.layout.activity_task_history;
    }

    /**
     * Runs on every return to the foreground, so the share row is shown or hidden according to
     * whether WeChat is installed at that moment, not only when the screen was first created.
     */
    @Override
    public void onResume() {
        super.onResume();

        StatusBarUtil.Companion.setStatusBarStyle(getWindow(), false);
        if (!ShareHelper.isWeChatInstalled(this)) {
            ll_share.setVisibility(View.GONE);
        } else {
            ll_share.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {

        StatusBarUtil.Companion.setStatusBarStyle(getWindow(), false);

        lay_back = (LinearLayout) findViewById(R.id.lay_back);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_operate = (TextView) findViewById(R.id.tv_operate);

        nest_sv = (NestedScrollView) findViewById(R.id.nest_sv);
        tv_given_days = (TextView) findViewById(R.id.tv_given_days);
        tv_given_numbers = (TextView) findViewById(R.id.tv_given_numbers);
        tv_given_money = (TextView) findViewById(R.id.tv_given_money);
        rv_task_history = (RecyclerView) findViewById(R.id.rv_task_history);
        ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
        ll_wechat_moments = (LinearLayout) findViewById(R.id.ll_wechat_moments);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        // The title text is forced to white because the title bar is recoloured with color_ef8300
        // a few lines below.
        tv_tag.setTextColor(getResources().getColor(R.color.white));

        TextView info_back = (TextView) findViewById(R.id.tv_back);
        info_back.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_back), null, null, null);
        findViewById(R.id.ly_tittle).setBackgroundColor(getResources().getColor(R.color.color_ef8300));
    }

    /**
     * Left empty, as is initPresenter: the screen loads nothing remotely, and its content comes
     * only from initData.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void setListeners() {
        // Each listener forwards to the private onClick, so dispatch by view id lives in a single
        // switch.
        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskHistoryActivity.this.onClick(v);
            }
        });
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskHistoryActivity.this.onClick(v);
            }
        });
        ll_wechat_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskHistoryActivity.this.onClick(v);
            }
        });
    }

    /**
     * Dispatches on view id: back finishes the activity, ll_wechat shares with type 0 and
     * ll_wechat_moments with type 1. Any other id falls through the switch and does nothing.
     */
    private void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_back:
                finish();
                break;
            case R.id.ll_wechat:
                shareWeChat(0);
                break;
            case R.id.ll_wechat_moments:
                shareWeChat(1);
                break;
        }

    }

    /**
     * type is passed through unchanged, 0 from the WeChat button and 1 from the moments button.
     * The title and content are the same fixed text. nest_sv and ll_wechat are the two view
     * arguments, and 20 dp is converted to pixels for the current screen density before being
     * passed.
     */
    private void shareWeChat(int type) {

        ShareBean shareBean = new ShareBean();
        shareBean.setTitle("分享");
        shareBean.setContent("分享");
        ShareHelper.shareScreenshot(TaskHistoryActivity.this,nest_sv,ll_wechat, AppUtils.dipToPx(TaskHistoryActivity.this,20.0F),shareBean,type);
    }

    @Override
    public void initData() {

        tv_tag.setText("奖励记录");

        // Five default-constructed SourceBean items, so the list always shows five rows built from
        // whatever defaults SourceBean has.
        ArrayList<SourceBean> arrayList = new ArrayList<>();
        arrayList.add(new SourceBean());
        arrayList.add(new SourceBean());
        arrayList.add(new SourceBean());
        arrayList.add(new SourceBean());
        arrayList.add(new SourceBean());

        // Each row is inflated from task_history_rv_item. The layout manager is set to vertical
        // before it is attached, which gives a top-to-bottom list.
        taskHistoryRvAdapter = new TaskHistoryRVAdapter(R.layout.task_history_rv_item, arrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TaskHistoryActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_task_history.setLayoutManager(linearLayoutManager);
        rv_task_history.setAdapter(taskHistoryRvAdapter);

    }
}
