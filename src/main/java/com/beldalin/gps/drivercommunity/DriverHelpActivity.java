package com.beldalin.gps.drivercommunity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.gps.newdriverbang.DriverHelpFragment;
import com.beldalin.gps.view.XListView;

/**
 * 司机帮列表的独立页面：整页显示 DriverHelpFragment
 */
public class DriverHelpActivity extends Activity {
    // the views of the list's layout (activity_driver_help) that DriverHelpActivity_ViewBinding names
    LinearLayout linear_back;
    TextView tv_operate_2;
    TextView tv_tag;
    XListView lv_content;
    RelativeLayout relative_choujiang;
    RelativeLayout relative_fatie;
    RelativeLayout relative_shuren;
    LinearLayout linear_operate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(content.getId(), new DriverHelpFragment()).commit();
        }
    }
}
