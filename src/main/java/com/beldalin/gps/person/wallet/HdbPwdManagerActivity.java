package com.beldalin.gps.person.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.mainnew.SetMianmiActivity;
import com.beldalin.gps.util.AppManager;

/**
 * 支付密码管理：已设置支付密码时的入口，可修改支付密码；免密支付开关显示当前状态。
 */
public class HdbPwdManagerActivity extends AppCompatActivity {

    @BindView(R.id.img_mianmi)
    ImageView img_mianmi;
    @BindView(R.id.btn_mdf_hdb_pwd)
    Button mdfHdbPwdBtn;

    private Unbinder unbinder;
    private UserSharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdb_pwd_manager);
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        prefs = new UserSharedPreferences(this);
        ((TextView) findViewById(R.id.tv_tag)).setText("支付密码管理");
        findViewById(R.id.lay_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 免密状态可能在别的页面改过，每次回到本页重新读取
        UserSharedPreferences userPrefs = new UserSharedPreferences(this, prefs.getPhoneNum());
        img_mianmi.setSelected(userPrefs.getMianmi() == 1);
    }

    @OnClick({R.id.img_mianmi, R.id.btn_mdf_hdb_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mdf_hdb_pwd:
                startActivity(new Intent(this, HdbPwdSetActivity.class).putExtra("isModify", true));
                break;
            case R.id.img_mianmi:
                // 免密开关由 SetMianmiActivity 输入支付密码后切换
                startActivity(new Intent(this, SetMianmiActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
