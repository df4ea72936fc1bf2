package com.beldalin.gps.mvp.subscriptionline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.SubscibeBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.mvp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅线路管理：列出已订阅的线路，可新增、编辑、删除；回到本页时重新查询
 */
public class SubsciptionLineListActivity extends BaseActivity {

    /** The "to" modes of AddSubscribeLineActivity. */
    private static final int ADDLINE = 3;
    private static final int EDITLINE = 4;

    private SubscriptionLineListPresenter presenter;
    private final List<SubscibeBean.DaBean> lines = new ArrayList<>();
    private LineAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_subscription_line_list;
    }

    @Override
    protected void initPresenter() {
        presenter = new SubscriptionLineListPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_tag)).setText(R.string.grab_sub_line_setting);
        adapter = new LineAdapter();
        ((ListView) findViewById(R.id.lv_lines)).setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.lay_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_add_line).setOnClickListener(v -> openLine(ADDLINE, null));
    }

    @Override
    public void initData() {
    }

    @Override
    protected void getData() {
        showLoading();
        presenter.getData(SubscriptionLineListPresenter.LIST);
    }

    private void openLine(int to, SubscibeBean.DaBean line) {
        startActivity(new Intent(this, AddSubscribeLineActivity.class).putExtra("to", to).putExtra("bean", line));
    }

    private void deleteLine(final SubscibeBean.DaBean line) {
        HdcDialog dialog = new HdcDialog(this, getString(R.string.tip), getString(R.string.delete_line));
        dialog.setSubmitListener(() -> {
            showLoading();
            presenter.initParams(line.getIdStr());
            presenter.getData(SubscriptionLineListPresenter.DELETE);
        });
        dialog.showDialog();
    }

    @Override
    public void onSuccess(Object result, int type) {
        if (type == SubscriptionLineListPresenter.LIST) {
            lines.clear();
            List<SubscibeBean.DaBean> da = ((SubscibeBean) result).getDa();
            if (da != null) {
                lines.addAll(da);
            }
            findViewById(R.id.tv_no_line).setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            showToast((String) result);
            getData();
        }
    }

    @Override
    public void onOutTime(int type, String auth) {
        SessionDialogManager.getInstance().showAccountDialog(this, TextUtils.isEmpty(auth) ? "4" : auth);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    class LineAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lines.size();
        }

        @Override
        public Object getItem(int position) {
            return lines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(SubsciptionLineListActivity.this).inflate(R.layout.item_subscription_line, parent, false);
            }
            final SubscibeBean.DaBean line = lines.get(position);
            ((TextView) view.findViewById(R.id.tv_line_cities)).setText(line.getFromCityName() + " → " + line.getToCityName());
            ((TextView) view.findViewById(R.id.tv_line_car)).setText(line.getVehicleTypeName() + "/" + line.getVehicleLengthId());
            view.findViewById(R.id.tv_line_edit).setOnClickListener(v -> openLine(EDITLINE, line));
            view.findViewById(R.id.tv_line_delete).setOnClickListener(v -> deleteLine(line));
            return view;
        }
    }
}
