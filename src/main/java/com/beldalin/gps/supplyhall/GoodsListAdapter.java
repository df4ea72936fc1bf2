package com.beldalin.gps.supplyhall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.gps.R;

import java.util.List;
import java.util.Map;

/**
 * 货源大厅的行：起止城市、货物、价格、装车时间和货主；点击打开货源详情
 */
class GoodsListAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Map<String, String>> list;

    GoodsListAdapter(Activity activity, SupplyHallActivity hall, List<Map<String, String>> list, Dialog evaluationDialog) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.supply_hall_item, parent, false);
        }
        final Map<String, String> goods = list.get(position);
        ((TextView) view.findViewById(R.id.tv_from)).setText(goods.get("fc"));
        ((TextView) view.findViewById(R.id.tv_to)).setText(goods.get("tc"));
        ((TextView) view.findViewById(R.id.tv_goods)).setText(goods.get("gsinfo"));
        ((TextView) view.findViewById(R.id.tv_price)).setText(goods.get("prc"));
        ((TextView) view.findViewById(R.id.tv_time)).setText(goods.get("dtm"));
        ((TextView) view.findViewById(R.id.tv_company)).setText(goods.get("cpna"));
        view.setOnClickListener(v -> activity.startActivity(new Intent(activity, GoodsDetailActivity.class)
                .putExtra("id", goods.get("id")).putExtra("type", goods.get("tp"))
                .putExtra("fromWhere", "SupplyHallActivity").putExtra("position", position)));
        return view;
    }
}
