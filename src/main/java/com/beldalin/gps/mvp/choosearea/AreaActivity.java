package com.beldalin.gps.mvp.choosearea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldalin.gps.bean.AddressModel;
import com.beldalin.gps.dictionaries.ProvinceSelectActivity;

/**
 * 选择地区：打开省市选择页（原样转交调用方的参数），把选中的城市作为 "addressModel" 返回
 */
public class AreaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(getIntent());
            pick.setClass(this, ProvinceSelectActivity.class);
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, new Intent().putExtra("addressModel",
                    new AddressModel(data.getStringExtra("cName"), data.getStringExtra("cId"))));
        }
        finish();
    }
}
