/*
 * Shows waybills in a paged, pull-to-refresh list, 20 entries per page. Each page is requested
 * from MyBillPresenter, and the result comes back in onSuccess or onFailure with request code 0.
 * loadMode records whether the current request is a first load, a refresh or a load more. getData
 * turns it into a page number, and onSuccess uses it to decide whether to replace or extend
 * dataList. The same dataList is handed to MyBillAdapter, so appending a page needs only
 * notifyDataSetChanged.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.MyBillBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.view.XListView;
import com.beldalin.gps.mainnew.mybill.MyBillPresenter;
import com.beldalin.gps.mvp.base.BaseFragment;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBillFragment extends BaseFragment implements XListView.XListViewListener {

    XListView listView;
    private MyBillBean bill;

    /**
     * Lets removeFooter call removeFooterView only while this flag says the footer is attached.
     */
    Boolean footerShown = false;
    private MyBillAdapter adapter;

    private int firstPage = 1;
    private int pageNo;
    private int pageSize = 20;
    private Activity activity;
    private Dialog loadingDialog = null;
    private String tag = "BaseActivity";
    LinearLayout refreshLayout;
    /**
     * Static, so one value is shared by every instance. Each successful response sets it from tct,
     * or to 0 when tct is empty.
     */
    private static int totalCount = 0;

    private View footerView;
    /**
     * Handed to the adapter by reference. It is cleared on a first load or refresh and appended to
     * on a load more.
     */
    private List<MyBillBean.DaBean> dataList = new ArrayList<MyBillBean.DaBean>();
    // 0: first load, 1: refresh, 2: load more
    private int loadMode = 0;

    private MyBillPresenter presenter;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        listView = (XListView) mRootView.findViewById(R.id.lv_newslist);
        refreshLayout = (LinearLayout) mRootView.findViewById(R.id.lay_refresh);
        this.loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "正在加载数据，请稍后...", true);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.xlistview_footer, null);
    }

    @Override
    public void setListeners() {
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        activity = getActivity();
        loadMode = 0;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resetting loadMode before calling super means the next getData call runs as a first load:
     * page 1, the refresh layout shown and a new adapter.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        loadMode = 0;
        super.onHiddenChanged(hidden);

    }

    /**
     * A load more asks for the next page; a first load or a refresh restarts at page 1. For
     * example, after page 1 a load more sends pageNo 2, and a later refresh sends 1 again. Only a
     * first load shows the refresh layout, which onSuccess or onFailure hides. Request code 0 is
     * the what value both callbacks check.
     */
    @Override
    protected void getData() {
        if (loadMode == 2) {
            pageNo += 1;
        } else {
            pageNo = firstPage;
        }
        if (loadMode == 0) {
            refreshLayout.setVisibility(View.VISIBLE);
        }

        presenter.initParams(pageSize + "", pageNo + "", "1");
        presenter.getData(0);
    }

    @Override
    protected void initPresenter() {
        presenter = new MyBillPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment;
    }

    @Override
    public void onRefresh() {
        loadMode = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // A null adapter means the placeholder list is showing, so the load more request is
        // ignored.
        if (adapter != null) {

            LogUtils.print("加载更多--->>", adapter.getCount() + "");
            loadMode = 2;

            getData();

        }
    }

    /**
     * Setting adapter to null makes the next successful response build a fresh MyBillAdapter
     * rather than notify one that is no longer attached.
     */
    public void showEmpty() {
        List<String> failItems = new ArrayList<String>();
        failItems.add("暂无数据！");
        NoDataAdapter failAdapter = new NoDataAdapter(activity, failItems);
        listView.setAdapter(failAdapter);
        adapter = null;
    }

    public void removeFooter() {
        if (footerShown) {
            listView.removeFooterView(footerView);
            footerShown = false;
        }
    }

    /**
     * Handles only request code 0. A null bill just stops the refresh. A status s other than 1
     * shows the placeholder whatever loadMode is, which hides pages already loaded.
     */
    @Override
    public void onSuccess(Object result, int what) {
        if (0 == what) {
            bill = (MyBillBean) result;
            listView.stopRefresh();
            if (loadMode == 0) refreshLayout.setVisibility(View.GONE);

            if (bill != null) {
                if (bill.getS() == 1) {


                    if (StringUtil.isNotEmpty(bill.getTct())) {
                        // Integer.valueOf throws NumberFormatException if tct is not numeric.
                        totalCount = Integer.valueOf(bill.getTct());
                    } else {
                        totalCount = 0;
                    }

                    if (bill.getDa() != null && bill.getDa().size() > 0) {
                        // Example: a refresh returning 20 entries replaces the list with those 20.
                        // A following load more returning 5 makes it 25 and only notifies the
                        // adapter.
                        if (loadMode == 1 || loadMode == 0) dataList.clear();
                        dataList.addAll(bill.getDa());

                        if (loadMode == 0 || adapter == null) {
                            adapter = new MyBillAdapter(activity, dataList, 0);
                            listView.setAdapter(adapter);
                        } else if (loadMode == 1 || loadMode == 2) {
                            adapter.notifyDataSetChanged();
                        }
                        adapter.getCount();

                        if (bill.getDa().size() <= 0) {
                            ToastUtil.showTextWithDuration("数据全部加载完成", 1);
                        }

                        removeFooter();
                    } else {
                        // On a load more, an empty page keeps the rows already shown; only a first
                        // load or a refresh switches to the placeholder. A pageNo of 1 or less
                        // means there is no data at all; otherwise the end of the data has been
                        // reached.
                        if (loadMode == 1 || loadMode == 0) showEmpty();
                        removeFooter();
                        if (pageNo <= 1) {

                            Toast.makeText(activity, "无数据!", Toast.LENGTH_LONG).show();

                        } else {
                            ToastUtil.showTextWithDuration("数据全部加载完成", Toast.LENGTH_LONG);
                        }

                    }

                } else {
                    removeFooter();
                    showEmpty();
                }
            }

        }
    }

    @Override
    public void onFailure(String msg, int what) {
        super.onFailure(msg, what);
        if (0 == what) {
            refreshLayout.setVisibility(View.GONE);
            listView.stopRefresh();
            // Rolls back the increment made in getData, so the next load more asks for the same
            // page again. For example, a failed request for page 3 leaves pageNo at 2.
            if (loadMode == 2) pageNo -= 1;


            Toast.makeText(activity, "网络异常,请检查网络连接或稍后再试", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onOutTime(int what, String msg) {
        SessionDialogManager.getInstance().showAccountDialog(getActivity(), "4");
    }
}
