package com.beldalin.gps.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.ContactBean;

import java.util.ArrayList;

/**
 * 从手机联系人推荐：列出联系人（Concaters），点一项用短信发出邀请
 */
public class ConcatersListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);
        ((TextView) findViewById(R.id.tv_tag)).setText("推荐好友");
        findViewById(R.id.lay_back).setOnClickListener(v -> finish());
        final ArrayList<ContactBean> contacts = getIntent().getParcelableArrayListExtra("Concaters");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, R.id.tv_spinner_item_name);
        for (ContactBean contact : contacts) {
            adapter.add(contact.getName() + "  " + contact.getPhone());
        }
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contacts.get(position).getPhone()))
                        .putExtra("sms_body", getString(R.string.str_invite_sms, getString(R.string.app_name)))));
    }
}
