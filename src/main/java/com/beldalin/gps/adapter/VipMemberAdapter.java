package com.beldalin.gps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.gps.bean.QryVipConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 可开通的会员类型列表：一行一种，名称和说明
 */
public class VipMemberAdapter extends BaseAdapter {

    private final Context context;
    private final List<QryVipConfig.Member> members = new ArrayList<>();

    public VipMemberAdapter(Context context, List<QryVipConfig.Member> members) {
        this.context = context;
        setData(members);
    }

    public void setData(List<QryVipConfig.Member> members) {
        this.members.clear();
        if (members != null) {
            this.members.addAll(members);
        }
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        QryVipConfig.Member member = members.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(member.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(member.getRemark());
        return convertView;
    }
}
