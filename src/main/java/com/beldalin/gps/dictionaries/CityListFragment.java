/*
 * Shows the child entries of one parent region in a grid and reports the tapped one to a
 * registered listener. onCreateView reads the "allName" and "pId" arguments, then initGrid loads
 * the list from CityDictionary and binds it through the inner adapter. The same "allName" flag
 * picks between getName and getName1, both for the cell text and for the name passed back. The
 * fragment needs its arguments set before onCreateView and its listener registered before the user
 * taps a cell.
 */
package com.beldalin.gps.dictionaries;

import android.app.Activity;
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

public class CityListFragment extends Fragment{

    private View rootView;
    private CityAdapter adapter;
    private MyGridView gridView;
    private OnCitySelectedListener listener;
    private List<CityBean>cities = new ArrayList<>();
    private String allName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_city,container,false);
        // A non-empty "allName" switches every displayed and returned name to getName1;
        // getArguments() must not be null here or this call throws.
        allName = getArguments().getString("allName");
        initGrid();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initGrid(){
        // The adapter keeps this same list reference, so the click handler reads from exactly the
        // list that was shown.
        cities = CityDictionary.getCitiesByParent(getArguments().getString("pId"));
        adapter = new CityAdapter(getActivity(),cities);
        gridView = (MyGridView) rootView.findViewById(R.id.gd_cities);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityBean city = adapter.getCities().get(position);
                String name = city.getName();
                String show = city.getShow();
                // Only the name follows the "allName" switch; show is always taken from getShow.
                if(!TextUtils.isEmpty(allName)) {
                    name = city.getName1();
                }
                // Passes the id, the chosen name, the parent id from getfId and the show text;
                // listener is not null-checked, so setOnCitySelectedListener must run first.
                listener.onCitySelected(city.getId(),name,city.getfId(),show);
            }
        });
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener){
        this.listener = listener;
    }

    public interface OnCitySelectedListener{
        public void onCitySelected(String cId,String name,String pId,String show);
    }

    class CityAdapter extends BaseAdapter{

        private Activity activity;
        private List<CityBean>cities;

        public CityAdapter(Activity activity,List<CityBean>cities){
            this.activity = activity;
            this.cities = cities;
        }

        /**
         * Exposes the live backing list so the click handler can map a grid position back to its
         * CityBean.
         */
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
            // Reuses the recycled cell when the grid passes one and inflates only otherwise; the
            // text is always overwritten, so a recycled cell never keeps a stale name.
            if(convertView==null)
                convertView = activity.getLayoutInflater().inflate(R.layout.hdc_griditem,null);
            TextView cName = (TextView)convertView.findViewById(R.id.tv_griditem);
            String name = cities.get(position).getName();
            if(!TextUtils.isEmpty(allName)) {
                name = cities.get(position).getName1();
            }
            cName.setText(name);
            return convertView;
        }
    }

}
