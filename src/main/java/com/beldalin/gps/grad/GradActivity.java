package com.beldalin.gps.grad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.location.BDLocByOneService;
import com.beldalin.gps.util.AppManager;

/**
 * 抢单区（旧）：“周边货源”（GradListFragment）与“订阅线路”（GradSubscribFragment）两页，右上角进入抢单记录
 */
public class GradActivity extends FragmentActivity implements View.OnClickListener {

    private final Fragment[] pages = new Fragment[2];
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grad);
        AppManager.getScreenManager().pushActivity(this);
        // 周边货源按存下的位置查询：先取一次定位，结果（LOC_ONCE_OK）让列表刷新
        startService(new Intent(this, BDLocByOneService.class));
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_grad_list), (TextView) findViewById(R.id.tv_tab_grad_subscrib)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.lay_back).setOnClickListener(this);
        findViewById(R.id.tv_grad_history).setOnClickListener(this);
        for (int i = 0; i < pages.length; i++) {
            pages[i] = getSupportFragmentManager().findFragmentByTag("page" + i);
        }
        showPage(0);
    }

    private void showPage(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (pages[index] == null) {
            pages[index] = index == 0 ? new GradListFragment() : new GradSubscribFragment();
            ft.add(R.id.fl_grad_content, pages[index], "page" + index);
        }
        for (int i = 0; i < pages.length; i++) {
            tabs[i].setSelected(i == index);
            if (pages[i] != null) {
                if (i == index) {
                    ft.show(pages[i]);
                } else {
                    ft.hide(pages[i]);
                }
            }
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_grad_list:
                showPage(0);
                break;
            case R.id.tv_tab_grad_subscrib:
                showPage(1);
                break;
            case R.id.tv_grad_history:
                startActivity(new Intent(this, GradHistoryActivity.class));
                break;
            case R.id.lay_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getScreenManager().popActivity(this);
    }
}
