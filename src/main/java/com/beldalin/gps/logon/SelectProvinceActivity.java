package com.beldalin.gps.logon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.beldalin.gps.R;

/**
 * 车牌前缀选择：type 0 选省份简称，type 1 选字母。选中的值以 "RegTag" 返回。
 */
public class SelectProvinceActivity extends AppCompatActivity {

    private static final String[] PROVINCES = {
            "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁",
            "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽",
            "贵", "粤", "青", "藏", "川", "宁", "琼"};

    private static final String[] LETTERS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_province);
        final String[] items = getIntent().getIntExtra("type", 0) == 1 ? LETTERS : PROVINCES;

        ((TextView) findViewById(R.id.tv_tag)).setText(items == LETTERS ? "选择字母" : "选择省份");
        findViewById(R.id.lay_back).setOnClickListener(v -> finish());

        GridView gridView = (GridView) findViewById(R.id.gv_reg_tag);
        gridView.setAdapter(new ArrayAdapter<>(this, R.layout.item_select_province, items));
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("RegTag", items[position]));
            finish();
        });
    }
}
