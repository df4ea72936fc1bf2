package com.beldalin.gps.person.wallet;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.gps.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支明细（账户余额的交易流水、红包收支）：每行说明 rmk、时间 tmstr、金额 amt
 */
class AccountFlowAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    final List<JSONObject> flows = new ArrayList<>();

    AccountFlowAdapter(Context context, Activity activity) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return flows.size();
    }

    @Override
    public Object getItem(int position) {
        return flows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.red_evn_item, parent, false);
        }
        JSONObject flow = flows.get(position);
        ((TextView) convertView.findViewById(R.id.tv_red_remark)).setText(flow.optString("rmk"));
        ((TextView) convertView.findViewById(R.id.tv_red_time)).setText(flow.optString("tmstr"));
        ((TextView) convertView.findViewById(R.id.tv_red_amount)).setText(flow.optString("amt"));
        return convertView;
    }
}
