package com.beldalin.gps.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.CityBean;
import com.beldalin.gps.dictionaries.ProvinceSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 常跑线路：每条线路是出发城市 fromcity 和到达城市 tocity。传入 cityList 为已选线路，
 * 添加时先后选择出发地和目的地，确定后以 checkList 返回全部线路，
 * 另附 commonlineid（"出发id-到达id"）和 commonlinename（"出发-到达"），多条以逗号分隔。
 */
public class CommonLineActivity extends AppCompatActivity {

    private static final int REQUEST_FROM_CITY = 1;
    private static final int REQUEST_TO_CITY = 2;

    private ArrayList<Map<String, CityBean>> lines = new ArrayList<>();
    private CityBean pendingFromCity;
    private LineAdapter adapter;
    private TextView emptyText;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_line);
        ((TextView) findViewById(R.id.tv_tag)).setText("常跑线路");
        findViewById(R.id.lay_back).setOnClickListener(v -> finish());
        Object cityList = getIntent().getSerializableExtra("cityList");
        if (cityList instanceof ArrayList) {
            lines.addAll((ArrayList<Map<String, CityBean>>) cityList);
        }
        emptyText = (TextView) findViewById(R.id.tv_line_empty);
        ListView listView = (ListView) findViewById(R.id.lv_common_line);
        adapter = new LineAdapter();
        listView.setAdapter(adapter);
        findViewById(R.id.btn_add_line).setOnClickListener(v -> pickCity(REQUEST_FROM_CITY));
        findViewById(R.id.btn_line_ok).setOnClickListener(v -> returnLines());
        refresh();
    }

    private void pickCity(int requestCode) {
        Intent intent = new Intent(this, ProvinceSelectActivity.class);
        intent.putExtra("retClass", CommonLineActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        CityBean city = new CityBean();
        city.setId(data.getStringExtra("cId"));
        city.setName(data.getStringExtra("cName"));
        city.setfId(data.getStringExtra("pId"));
        if (requestCode == REQUEST_FROM_CITY) {
            pendingFromCity = city;
            pickCity(REQUEST_TO_CITY);
        } else if (requestCode == REQUEST_TO_CITY && pendingFromCity != null) {
            HashMap<String, CityBean> line = new HashMap<>();
            line.put("fromcity", pendingFromCity);
            line.put("tocity", city);
            lines.add(line);
            pendingFromCity = null;
            refresh();
        }
    }

    private void returnLines() {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (Map<String, CityBean> line : lines) {
            if (ids.length() > 0) {
                ids.append(",");
                names.append(",");
            }
            ids.append(line.get("fromcity").getId()).append("-").append(line.get("tocity").getId());
            names.append(line.get("fromcity").getName()).append("-").append(line.get("tocity").getName());
        }
        Intent data = new Intent();
        data.putExtra("checkList", lines);
        data.putExtra("commonlineid", ids.toString());
        data.putExtra("commonlinename", names.toString());
        setResult(RESULT_OK, data);
        finish();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class LineAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lines.size();
        }

        @Override
        public Object getItem(int position) {
            return lines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CommonLineActivity.this).inflate(R.layout.item_common_line, parent, false);
            }
            Map<String, CityBean> line = lines.get(position);
            ((TextView) convertView.findViewById(R.id.tv_line_name))
                    .setText(line.get("fromcity").getName() + " → " + line.get("tocity").getName());
            convertView.findViewById(R.id.tv_line_delete).setOnClickListener(v -> {
                lines.remove(position);
                refresh();
            });
            return convertView;
        }
    }
}
