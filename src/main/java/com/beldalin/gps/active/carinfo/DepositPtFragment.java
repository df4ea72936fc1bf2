package com.beldalin.gps.active.carinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.active.ActivityResultHolder;
import com.beldalin.gps.bean.QryDepositVipConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通押金页: one row per deposit option of the ordinary deposits. A tap selects the row and
 * reports it, with the group it belongs to, through onPtDepositSelected.
 */
public class DepositPtFragment extends Fragment {

    private static DepositPtFragment instance;

    /**
     * One shared page until onDestroy clears the static field.
     */
    public static DepositPtFragment getInstance() {
        if (instance == null) {
            instance = new DepositPtFragment();
        }
        return instance;
    }

    private ActivityResultHolder.DepositSelectListener listener;
    private final List<QryDepositVipConfig.Da> groups = new ArrayList<>();
    private final List<QryDepositVipConfig.DepositConfig> configs = new ArrayList<>();
    private final List<QryDepositVipConfig.Da> configGroups = new ArrayList<>();
    private int selectedPosition = -1;
    private ConfigAdapter adapter;

    public void setListener(ActivityResultHolder.DepositSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the options of every group in order; the first default option is selected.
     */
    public void setDeposits(List<QryDepositVipConfig.Da> deposits) {
        groups.clear();
        if (deposits != null) {
            groups.addAll(deposits);
        }
        configs.clear();
        configGroups.clear();
        selectedPosition = -1;
        for (QryDepositVipConfig.Da group : groups) {
            if (group == null || group.getDepositConfig() == null) {
                continue;
            }
            for (QryDepositVipConfig.DepositConfig config : group.getDepositConfig()) {
                if (config == null) {
                    continue;
                }
                if (selectedPosition == -1 && config.getDefalutSelected() == 1) {
                    selectedPosition = configs.size();
                }
                configs.add(config);
                configGroups.add(group);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (selectedPosition != -1) {
            report(selectedPosition);
        }
    }

    private void report(int position) {
        if (listener != null) {
            listener.onPtDepositSelected(configGroups.get(position), configs.get(position));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_deposit_pt, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.lv_deposit_pt);
        adapter = new ConfigAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            adapter.notifyDataSetChanged();
            report(position);
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
        instance = null;
    }

    private class ConfigAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        ConfigAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return configs.size();
        }

        @Override
        public Object getItem(int i) {
            return configs.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_pay_listview, viewGroup, false);
            }
            QryDepositVipConfig.DepositConfig config = configs.get(i);
            TextView nameView = (TextView) view.findViewById(R.id.tv_ck_op);
            TextView remarkView = (TextView) view.findViewById(R.id.tv_ck_vip);
            TextView priceView = (TextView) view.findViewById(R.id.tv_ck_num);
            ImageView checkedImage = (ImageView) view.findViewById(R.id.iv_default);
            nameView.setText(config.getName());
            remarkView.setText(config.getRemark());
            priceView.setText("¥" + config.getPrice());
            boolean selected = i == selectedPosition;
            if (config.getIsOwn() == 1) {// 1 已经购买
                checkedImage.setImageResource(R.mipmap.buy_deposit);
                checkedImage.setVisibility(View.VISIBLE);
            } else if (selected) {
                checkedImage.setImageResource(R.mipmap.iv_default);
                checkedImage.setVisibility(View.VISIBLE);
            } else {
                checkedImage.setVisibility(View.INVISIBLE);
            }
            view.findViewById(R.id.rl_ck).setBackgroundResource(selected
                    ? R.mipmap.bg_vip_item_activied : R.drawable.bg_pay_vip_item_color);
            int textColor = selected ? Color.WHITE : Color.BLACK;
            nameView.setTextColor(textColor);
            priceView.setTextColor(textColor);
            remarkView.setTextColor(selected ? Color.WHITE : Color.RED);
            return view;
        }
    }
}
