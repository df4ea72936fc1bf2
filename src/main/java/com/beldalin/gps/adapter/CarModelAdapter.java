package com.beldalin.gps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.CarModel;

import java.util.ArrayList;

/**
 * 车型、车长选择网格：选中的一项以蓝色显示
 */
public class CarModelAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<CarModel> list;

    public CarModelAdapter(Context context, ArrayList<CarModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(ArrayList<CarModel> list) {
        this.list = list;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.type_griditem, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.content_tv);
        CarModel model = list.get(position);
        name.setText(model.getName());
        name.setSelected(model.isChecked());
        name.setTextColor(context.getResources().getColor(model.isChecked() ? R.color.color_36a1df : R.color.color_666666));
        return convertView;
    }
}
