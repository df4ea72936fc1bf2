package com.beldalin.gps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.beldalin.gps.bean.QryDepositVipConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 押金档位列表，点一行选中该档位（单选）
 */
public class DepositItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<QryDepositVipConfig.Da> items = new ArrayList<>();
    private int selectedPosition = -1;

    public DepositItemAdapter(Context context, List<QryDepositVipConfig.Da> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * 选中的档位，没有选中时为 null
     */
    public QryDepositVipConfig.Da getSelectedItem() {
        if (selectedPosition < 0 || selectedPosition >= items.size()) {
            return null;
        }
        return items.get(selectedPosition);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public QryDepositVipConfig.Da getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        QryDepositVipConfig.Da item = getItem(position);
        CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(item.getDepositPrice() + "元  " + (item.getExplain() == null ? "" : item.getExplain()));
        textView.setChecked(position == selectedPosition);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
