/*
 * Shows the user's withdrawal records as a paged list, with pull-to-refresh and load-more at the
 * end of the list. A refresh resets the page to 1, and a load-more moves to the next page. Both
 * wait one second, then run() hands the page to the presenter and requests action 0. The replies
 * arrive in onSuccess or onFailure, which read the refreshing and loading flags to decide whether
 * to replace or append rows and whether to step the page counter back. A session-expiry reply
 * opens the account dialog.
 */
package com.beldalin.gps.mvp.wallet.tixiandetail;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldalin.gps.R;
import com.beldalin.gps.adapter.WithDrawalAdapter;
import com.beldalin.gps.bean.WithDrawBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.mvp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WithDrawalDetailActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.srl_rv_list)
    SwipeRefreshLayout srl_rv_list;

    /**
     * Holds the most recent successful reply and is overwritten on each one.
     */
    private  WithDrawBean withDrawBean;
    private WithDrawalDetailPresenter presenter;

    private WithDrawalAdapter adapter;
    /**
     * Backing list shared with the adapter, which is changed in place and then redrawn with
     * notifyDataSetChanged.
     */
    private List<WithDrawBean.DaBean> lists;
    /**
     * Built once, and set as the adapter's empty view only when a refresh returns no rows.
     */
    private View no_data_layout;
    private TextView tv_tip;
    /**
     * Set while a load-more request is pending, and cleared in every action-0 callback.
     */
    private boolean loading = false;
    /**
     * Set while a refresh is pending, so the reply replaces the list rather than appending to it.
     */
    private boolean refreshing = false;
    /**
     * One-based page sent as curPage. It is raised before a load-more and lowered again when that
     * page is empty or fails.
     */
    private int currentPage = 1;
    @Override
    public void initAllViews(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        srl_rv_list.setColorSchemeColors(getResources().getColor(R.color.blue_bg));
        // Inflated without a parent so the adapter can attach it later.
        no_data_layout = LayoutInflater.from(this).inflate(R.layout.task_rv_no_data_layout, null);
        tv_tip = no_data_layout.findViewById(R.id.tv_tip);
        tv_tip.setText("无提现交易数据");
    }

    private void onRefresh() {
        // A refresh is ignored while a load-more is pending, and the spinner that the swipe
        // started is stopped.
        if (loading){
            srl_rv_list.setRefreshing(false);
            return;
        }
        refreshing = true;
        currentPage = 1;
        // run() reads currentPage when the one-second delay ends, not when the request is posted.
        new Handler().postDelayed(() -> run(), 1000);
    }

    @Override
    public void setListeners() {
        srl_rv_list.setOnRefreshListener(() -> onRefresh());
    }

    @Override
    public void initData() {
        tv_tag.setText(getResources().getString(R.string.txmx));

        lists = new ArrayList<>();
        adapter = new WithDrawalAdapter(R.layout.withdrawal_list_item, lists);
        adapter.setEnableLoadMore(true);
        // Binds the load-more trigger to rv_list, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(() -> onLoadMoreRequested(), rv_list);
        rv_list.setAdapter(adapter);
    }

    private void onLoadMoreRequested() {
        // A load-more never overlaps a pending refresh or another load-more.
        if (refreshing||loading){
            return;
        }
        loading = true;
        // For example, after page 1 is shown, the next request asks for page 2.
        currentPage = currentPage + 1;
        new Handler().postDelayed(() -> run(), 1000);
    }

    @Override
    protected void getData() {
        // The first load goes through the refresh path, so it fetches page 1 with refreshing set.
        onRefresh();
    }

    @Override
    protected void initPresenter() {
        presenter = new WithDrawalDetailPresenter();
        presenter.attachView(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_with_drawal_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, the presenter's isViewAttached checks drop any late replies.
        presenter.detachView();
    }

    @OnClick({R.id.lay_back})
    public void onClick(View v) {
        if (v.getId() == R.id.lay_back) {
            this.finish();
        }
    }

    private void run() {
        // The page is sent as a string, and action 0 is the tag the callbacks test for.
        presenter.initParams(currentPage+"");
        presenter.getData(0);
    }

    @Override
    public void onSuccess(Object object, int action) {
        super.onSuccess(object, action);
        if (action==0){
            withDrawBean = (WithDrawBean) object;
            // Stops the spinner and resets the load-more footer whichever path made the request.
            if (srl_rv_list.isRefreshing()){
                srl_rv_list.setRefreshing(false);
            }
            adapter.loadMoreComplete();
            // A null reply clears both flags so the user can try again, and the page counter is
            // left as it is.
            if (withDrawBean==null){
                showToast("数据获取异常");
                refreshing = false;
                loading = false;
            }else {
                // Refresh reply: rows replace the list, or an empty page clears it and shows the
                // empty view.
                if (refreshing){
                    refreshing = false;
                    if (withDrawBean!=null&&withDrawBean.getDa()!=null&&withDrawBean.getDa().size()>0){
                        lists.clear();
                        lists.addAll(withDrawBean.getDa());
                        adapter.notifyDataSetChanged();
                    }else {
                        lists.clear();
                        adapter.notifyDataSetChanged();
                        adapter.setEmptyView(no_data_layout);
                    }
                }else {
                    // Load-more reply: rows are appended to the list.
                    loading = false;
                    if (withDrawBean!=null&&withDrawBean.getDa()!=null&&withDrawBean.getDa().size()>0){
                        lists.addAll(withDrawBean.getDa());
                        adapter.notifyDataSetChanged();
                    } else {
                        // On an empty later page, the footer is switched to its end state so no
                        // further load-more fires. For example, an empty page 3 shows the toast
                        // and currentPage falls back to 2.
                        if (currentPage>1){
                            showToast("全部数据加载完毕");
                            adapter.loadMoreEnd();
                        }
                        // no more data on this page, so undo the page increment
                        currentPage = currentPage - 1;
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String message, int action) {
        super.onFailure(message, action);
        showToast(""+message);
        if (action==0){
            if (srl_rv_list.isRefreshing()){
                srl_rv_list.setRefreshing(false);
            }
            // A failed refresh clears both flags and leaves the page at 1.
            if (refreshing){
                refreshing = false;
                loading = false;
                adapter.loadMoreEnd();
                adapter.loadMoreComplete();
            }else {
                loading = false;
                // Steps back so the next load-more asks for the same page again. For example, if
                // page 3 fails, the counter returns to 2.
                currentPage = currentPage - 1;
                adapter.loadMoreEnd();
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onError(String message, int action) {
        super.onError(message, action);
        // Errors take the same flag and page rollback path as failures.
        onFailure(message, action);
    }

    @Override
    public void onOutTime(int action, String message) {
        super.onOutTime(action, message);
        // An empty message is replaced by "4" before it is passed to the dialog manager.
        SessionDialogManager.getInstance().showAccountDialog(this,TextUtils.isEmpty(message)?"4":message);
    }
}
