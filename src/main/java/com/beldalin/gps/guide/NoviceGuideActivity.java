package com.beldalin.gps.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.NoviceGuideController;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导列表：每项打开 LookGuideActivity，看过的记为已读；标题旁显示未读数量。
 */
public class NoviceGuideActivity extends AppCompatActivity {

    private static final int LOOK_GUIDE = 1;
    private UserSharedPreferences prefs;
    private NoviceGuideController controller;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);
        ((TextView) findViewById(R.id.tv_tag)).setText("新手引导");
        prefs = new UserSharedPreferences(this);
        controller = new NoviceGuideController(this, (TextView) findViewById(R.id.tv_list_count), prefs);
        findViewById(R.id.lay_back).setOnClickListener(v -> finish());
        ListView listView = (ListView) findViewById(R.id.lv_list);
        adapter = new ArrayAdapter<>(this, R.layout.spinner_item, R.id.tv_spinner_item_name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivityForResult(new Intent(this, LookGuideActivity.class).putExtra("index", position), LOOK_GUIDE));
        refresh();
    }

    private void refresh() {
        controller.refresh();
        adapter.clear();
        List<NoviceGuideModel> list = prefs.getGuideList();
        if (list != null) {
            for (NoviceGuideModel model : list) {
                adapter.add((model.isIsread() ? "已读  " : "未读  ") + model.getText());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOOK_GUIDE && resultCode == 2 && data != null) {
            ArrayList<NoviceGuideModel> list = (ArrayList<NoviceGuideModel>) prefs.getGuideList();
            list.get(data.getIntExtra("index", 0)).setIsread(data.getBooleanExtra("isread", false));
            boolean all = true;
            for (NoviceGuideModel model : list) {
                all &= model.isIsread();
            }
            prefs.setGuideList(list);
            prefs.setGuideShown(all);
            refresh();
        }
    }
}
