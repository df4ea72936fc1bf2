/*
 * Shows two grids of provinces and reports the one the user taps. The hot grid comes from
 * CityDictionary.loadProvinces and the full grid from CityDictionary.loadProvinceDetails.
 * onCreateView inflates the layout, reads the "allName" argument and calls initViews, which builds
 * each grid's adapter and click handler. A click looks up the ProvinceBean by position in the
 * tapped grid's adapter list and passes its id and name to the OnProvinceSelectedListener set by
 * the host.
 */
package com.beldalin.gps.dictionaries;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.ProvinceBean;
import com.beldalin.gps.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ProvinceFragment extends Fragment
{
	private View rootView;
	private String areaName;
	
	private List<ProvinceBean> hotProvinces=new ArrayList<ProvinceBean>();
	private HotProvinceAdapter hotAdapter;
	private MyGridView hotGridView;
	private List<ProvinceBean> provinces=new ArrayList<ProvinceBean>();
	private ProvinceAdapter provinceAdapter;
	private MyGridView provinceGridView;
	
	/**
	 * Set through setOnProvinceSelectedListener. Both click handlers call it without a null check,
	 * so it must be set before the user can tap a cell.
	 */
	private OnProvinceSelectedListener listener;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		rootView=inflater.inflate(R.layout.fragment_province, container,false);
		// getArguments() must be non-null here. If the "allName" key is missing, getString gives
		// null.
		areaName=getArguments().getString("allName");
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	
	private void initViews()
	{
		//获取热门省份
		hotProvinces=CityDictionary.loadProvinces();
		hotAdapter=new HotProvinceAdapter(getActivity(), hotProvinces);
		hotGridView=(MyGridView) rootView.findViewById(R.id.gd_hotProvince);
		hotGridView.setAdapter(hotAdapter);
		hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// The position indexes the same list the adapter renders, so the tapped cell and
				// the reported province match.
				ProvinceBean pvBean=hotAdapter.getProvinces().get(position);
				String proName=pvBean.getProvinceName();
				listener.onProvinceSelected(pvBean.getProvinceId(), proName);
			}
		});
		
		//获取所有省份
		provinces.clear();
		provinces=CityDictionary.loadProvinceDetails();
		provinceAdapter=new ProvinceAdapter(getActivity(), provinces);
		provinceGridView=(MyGridView) rootView.findViewById(R.id.gd_province);
		provinceGridView.setAdapter(provinceAdapter);
		provinceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				ProvinceBean pvBean=provinceAdapter.getProvinces().get(position);
				String proName=pvBean.getProvinceName();
				listener.onProvinceSelected(pvBean.getProvinceId(), proName);
			}
		});
	}
	
	/**
	 * Binds each ProvinceBean's name into a hdc_griditem cell. getItemId returns the position, so
	 * ids are not stable when the list changes.
	 */
	class HotProvinceAdapter extends BaseAdapter
	{
		private List<ProvinceBean> provinces;
		private Activity activity;
	
		public HotProvinceAdapter(Activity activity,List<ProvinceBean> provinces) 
		{
			this.activity=activity;
			this.provinces=provinces;
		}
	
		public List<ProvinceBean> getProvinces() {
			return provinces;
		}
		@Override
		public int getCount() 
		{
			return provinces.size();
		}
	
		@Override
		public Object getItem(int position) 
		{
			return provinces.get(position);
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
			if(v==null)
			{
				LayoutInflater inflater=activity.getLayoutInflater();
				v=inflater.inflate(R.layout.hdc_griditem, null);
			}
			TextView tv=(TextView) v.findViewById(R.id.tv_griditem);
			tv.setText(provinces.get(position).getProvinceName());
			return v;
		}
	}
	
	/**
	 * Uses the same cell binding as HotProvinceAdapter, for the full province grid. Only the text
	 * is set, so recycled cells need no style reset.
	 */
	class ProvinceAdapter extends BaseAdapter
	{
		private List<ProvinceBean> provinces;
		private Activity activity;
	
		public ProvinceAdapter(Activity activity,List<ProvinceBean> provinces) 
		{
			this.activity=activity;
			this.provinces=provinces;
		}
	
		public List<ProvinceBean> getProvinces() {
			return provinces;
		}
		@Override
		public int getCount() 
		{
			return provinces.size();
		}
	
		@Override
		public Object getItem(int position) 
		{
			return provinces.get(position);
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
			if(v==null)
			{
				LayoutInflater inflater=activity.getLayoutInflater();
				v=inflater.inflate(R.layout.hdc_griditem, null);
			}
			TextView tv=(TextView) v.findViewById(R.id.tv_griditem);
			tv.setText(provinces.get(position).getProvinceName());
			return v;
		}
	}
	
	/**
	 * Implemented by the host to receive the chosen province's id and display name from either
	 * grid.
	 */
	public interface OnProvinceSelectedListener
	{
		public void onProvinceSelected(String provinceId,String provinceName);
	}
	
	public void setOnProvinceSelectedListener(OnProvinceSelectedListener listener)
	{
		this.listener=listener;
	}
}
