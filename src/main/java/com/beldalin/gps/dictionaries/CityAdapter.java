/*
 * Supplies grid cells for a list of CityBean items. Each cell is a TextView from
 * R.layout.hdc_griditem showing the city name, and the first entry gets a blue highlight when its
 * name is "全省".
 */
package com.beldalin.gps.dictionaries;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.CityBean;

import java.util.List;

public class CityAdapter extends BaseAdapter
{
	private List<CityBean> cities;
	private Activity activity;

	public CityAdapter(Activity activity,List<CityBean> cities) 
	{
		this.activity=activity;
		this.cities=cities;
	}

	public List<CityBean> getCities() {
		return cities;
	}
	@Override
	public int getCount() 
	{
		return cities.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v=convertView;
		// A recycled convertView is reused when the grid passes one, so inflation happens only for
		// new cells.
		if(v==null)
		{
			LayoutInflater inflater=activity.getLayoutInflater();
			v=inflater.inflate(R.layout.hdc_griditem, null);
		}
		TextView tv=(TextView) v.findViewById(R.id.tv_griditem);
		tv.setText(cities.get(position).getName());
		// Both branches set the background and the text color because a recycled view may still
		// carry the position-0 highlight. Without the else branch, other cells would keep the blue
		// style.
		if(position==0 && "全省".equals(cities.get(position).getName()))
		{
			tv.setBackgroundResource(R.drawable.btn_blue);
			tv.setTextColor(Color.parseColor("#ffffff"));
		}
		else
		{
			tv.setBackgroundResource(R.drawable.grid_selector);
			tv.setTextColor(Color.parseColor("#22272b"));
		}
		return v;
	}

}
