package com.beldalin.gps.drivercommunity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.beldalin.gps.newdriverbang.DriverHelpFragment;

/**
 * 司机帮列表的独立页面：整页显示 DriverHelpFragment
 */
public class DriverHelpActivity extends Activity {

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
