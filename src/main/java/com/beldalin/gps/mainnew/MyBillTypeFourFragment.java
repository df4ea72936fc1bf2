/*
 * Shows a paged list of type "4" bill entries in an XListView, loaded through MyBillPresenter and
 * shown by MyBillAdapter built with a third argument of 1. Refresh and load-more callbacks set
 * loadMode before calling getData. The presenter replies in onSuccess or onFailure, and those
 * handlers read the same loadMode to decide whether items is cleared or extended. Empty or
 * unsuccessful replies switch the list to a NoDataAdapter placeholder and null the adapter, which
 * keeps onLoadMore from running. initPresenter and initAllViews must run before getData, since it
 * uses presenter directly.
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
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBillTypeFourFragment extends BaseFragment implements XListView.XListViewListener {
    XListView listView;
    LinearLayout refreshLayout;

    private MyBillAdapter adapter;

    private Activity activity;

    Boolean footerShown = false;
    private View footerView;

    // 0: 初始加载, 1: 刷新, 2: 加载更多
    private int loadMode;

    private int firstPage = 1;
    private int pageSize = 20;
    private int page;
    /**
     * Built in initAllViews and dismissed in onSuccess; onFailure leaves it as it is.
     */
    private Dialog loadingDialog = null; // 加载提示dialog

    /**
     * Static, so all instances of this class share it; each successful reply overwrites it with
     * the numeric getTct() text, or with 0 when that text is not numeric.
     */
    private static int totalCount;
    private MyBillPresenter presenter;
    private MyBillBean bill;
    private String tag = "BaseActivity";

    private List<MyBillBean.DaBean> items = new ArrayList<MyBillBean.DaBean>();
    @Override
    public int getContentViewId() {
        return R.layout.fragment;
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        listView = (XListView) mRootView.findViewById(R.id.lv_newslist);
        refreshLayout = (LinearLayout) mRootView.findViewById(R.id.lay_refresh);
        loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "正在加载数据，请稍后...", true);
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

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Any hide or show resets the mode, so the next getData starts again from page 1 and its
        // reply rebuilds the adapter.
        loadMode = 0;
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void getData() {

        // Load-more moves to the next page, and anything else restarts at firstPage. For example,
        // with page at 2, load-more sends "3", while a refresh sends "1".
        if (loadMode == 2) {
            page++;
        } else {
            page = firstPage;
        }
        String type = "4";
        // The page size goes as "20" and the type as "4"; request code 0 is the only code the
        // reply handlers act on.
        presenter.initParams(pageSize + "", page + "", type + "");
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
    public void onRefresh() {
        loadMode = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // A null adapter means nothing is listed yet or the placeholder is showing, and in that
        // case scrolling to the end requests nothing.
        if (adapter != null) {
            loadMode = 2;
            getData();
        }
    }


    // 显示空界面
    public void showEmptyView() {
        // 显示空界面
        List<String> mDatas = new ArrayList<>();// 展示为空的界面
        mDatas.add("暂无数据！");
        NoDataAdapter noDataAdapter = new NoDataAdapter(activity, mDatas);
        listView.setAdapter(noDataAdapter);
        // With the field cleared, onLoadMore stops, and the next successful load creates and sets
        // a fresh MyBillAdapter.
        adapter = null;
    }

    public void removeFooter() {
        if (footerShown) {
            listView.removeFooterView(footerView);
            footerShown = false;
        }
    }

    @Override
    public void onSuccess(Object o, int requestCode) {
        // Replies with other request codes are ignored, and a null bill only stops the refresh
        // and, for an initial load, hides the loading layout.
        if (requestCode == 0) {
            bill = (MyBillBean) o;
            DialogUtil.dismissDialog(loadingDialog);
            listView.stopRefresh();
            if (loadMode == 0)
                refreshLayout.setVisibility(View.GONE);
            if (bill != null) {


                if (bill.getS() == 1) {
                    DialogUtil.dismissDialog(loadingDialog);
                    if (StringUtils.isNumeric(bill.getTct())) {  //是数字
                        // parseInt gives an int directly, and the isNumeric check above decides
                        // whether the text is parsed or 0 is used.
                        totalCount = Integer.parseInt(bill.getTct());
                    } else {
                        totalCount = 0;
                    }
                    if (bill.getDa() != null && bill.getDa().size() > 0) {
                        // Initial load and refresh replace the rows, while load-more appends them,
                        // so page 1 of 20 rows plus page 2 of 5 rows gives 25 entries.
                        if (loadMode == 1 || loadMode == 0) { // 刷新和初始加载
                            items.clear();
                        }
                        items.addAll(bill.getDa());

                        // The initial load, or any load before an adapter exists, creates and
                        // sets the adapter; otherwise refresh and load-more reuse it and just notify.
                        if (loadMode == 0 || adapter == null) {
                            adapter = new MyBillAdapter(activity, items, 1);
                            listView.setAdapter(adapter);
                        } else if (loadMode == 1 || loadMode == 2) {
                            adapter.notifyDataSetChanged();
                        }

                        adapter.getCount();
                        if (bill.getDa().size() <= 0) {
                            ToastUtil.showTextWithDuration("数据全部加载完成", Toast.LENGTH_LONG);
                        }

                        removeFooter();
                    } else {
                        // Only initial load and refresh show the placeholder; on load-more the
                        // current rows stay. A toast then reports whether page 1 was empty or
                        // whether a later page ran out.
                        if (loadMode == 1 || loadMode == 0) { // 刷新
                            showEmptyView();
                        }
                        removeFooter();
                        if (page <= 1) {
                            Toast.makeText(activity, "无数据!", Toast.LENGTH_LONG).show();
                        } else {
                            ToastUtil.showTextWithDuration("数据全部加载完成", Toast.LENGTH_LONG);
                        }
                    }

                } else {

                    // A getS() value other than 1 shows the placeholder whatever loadMode was.
                    removeFooter();
                    showEmptyView();
                }
            }
        }
    }

    @Override
    public void onFailure(String msg, int requestCode) {
        super.onFailure(msg, requestCode);
        if (requestCode == 0) {
            refreshLayout.setVisibility(View.GONE);
            listView.stopRefresh();
            if (loadMode == 2) {
                // Steps page back so the failed page is requested again next time: if page 4
                // fails, page returns to 3 and the next load-more requests 4.
                page--;
            }
            Toast.makeText(activity, "网络异常,请检查网络连接或稍后再试", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onOutTime(int requestCode, String msg) {
        // The same account dialog is shown whatever requestCode or msg are.
        SessionDialogManager.getInstance().showAccountDialog(getActivity(),"4");
    }

}
