/*
 * Lists the sub-districts of one city in a grid and hands the tapped entry's id and display text
 * to a listener. The "cId" argument drives the load from CityDictionary.getCountiesByCity, and the
 * "allName" argument chooses between the plain and the "1" variants of name and show text. The
 * inner adapter also highlights a leading "不限" cell so it stands apart from ordinary entries.
 * Arguments must be set before onCreateView and the listener before the first tap.
 */
package com.beldalin.gps.dictionaries;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.CityBean;
import com.beldalin.gps.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class DistrictListFragment extends Fragment {

    private View rootView;
    private DistrictAdapter adapter;
    private MyGridView gridView;
    private OnDistrictSelectedListener listener;
    private List<CityBean>cities = new ArrayList<>();
    private String allName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_city,container,false);
        allName = getArguments().getString("allName");
        initGrid();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initGrid(){
        // The adapter shares this list instance, so positions reported by the grid index straight
        // into it.
        cities = CityDictionary.getCountiesByCity(getArguments().getString("cId"));
        adapter = new DistrictAdapter(getActivity(),cities);
        gridView = (MyGridView) rootView.findViewById(R.id.gd_cities);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityBean dBean = adapter.getCities().get(position);
                String pName = dBean.getName();
                String show = dBean.getShow();
                // With a non-empty "allName", both the label and the show text switch to their "1"
                // variants; the listener receives the id and the show text.
                if(!TextUtils.isEmpty(allName)) {
                    pName = dBean.getName1();
                    show = dBean.getShow1();
                }
                // The listener is not null-checked, so setOnDistrictSelectedListener must be
                // called before any tap.
                listener.onDistrictSelected(dBean.getId(),show);
            }
        });
    }

    public void setOnDistrictSelectedListener(OnDistrictSelectedListener listener){
        this.listener = listener;
    }

    public interface OnDistrictSelectedListener{
        public void onDistrictSelected(String bId,String bName);
    }

    class DistrictAdapter extends BaseAdapter{

        private Activity activity;
        private List<CityBean>cities;

        public DistrictAdapter(Activity activity,List<CityBean>cities){

            this.activity = activity;
            this.cities = cities;
        }

        public List<CityBean>getCities(){return cities;}

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null)
                convertView = activity.getLayoutInflater().inflate(R.layout.hdc_griditem,null);
            TextView pName = (TextView)convertView.findViewById(R.id.tv_griditem);
            String name = cities.get(position).getName();
            if(!TextUtils.isEmpty(allName)) {
                name = cities.get(position).getName1();
            }
            pName.setText(name);
            // Only the first cell gets the blue highlight and white text, and only when its text
            // is exactly "不限"; a "不限" at any other position is drawn as a normal cell.
            if("不限".equals(pName.getText())&&position==0){
                pName.setBackgroundResource(R.drawable.btn_blue);
                pName.setTextColor(Color.parseColor("#ffffff"));
            }
            else {
                // Both background and text colour must be reset here, because a recycled cell that
                // last showed the highlighted first item would otherwise keep the blue style at
                // another position.
                pName.setBackgroundResource(R.drawable.grid_selector);
                pName.setTextColor(getResources().getColor(R.color.black_text));
            }
            return convertView;
        }
    }
}
