package com.beldalin.gps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.MyOilList;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的油卡：一个分组（油卡数量），子项为每张卡的卡号、发卡机构和余额
 */
public class OilExpListViewAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private List<MyOilList.OrgOilList> cards = new ArrayList<>();

    public OilExpListViewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MyOilList.OrgOilList> cards) {
        this.cards = cards;
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cards.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cards;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cards.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_spinner_item_name)).setText("我的油卡（" + cards.size() + "张）");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_oil_card, parent, false);
        }
        MyOilList.OrgOilList card = cards.get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_oil_card_no)).setText(card.getOilCardNo());
        ((TextView) convertView.findViewById(R.id.tv_oil_org)).setText(card.getOrgName());
        ((TextView) convertView.findViewById(R.id.tv_oil_balance)).setText("余额 ¥" + card.getBalance());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
