package com.beldalin.gps.graborder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.ReceieSubsidiesBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StringUtil;

/**
 * 领取补贴结果弹窗：显示领取接口返回的提示，点"知道了"或空白处关闭
 */
public class ReceiveRewardActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_reward);
        AppManager.getInstance().addActivity(this);
        TextView tv_reward_msg = (TextView) findViewById(R.id.tv_reward_msg);
        Button btn_reward_ok = (Button) findViewById(R.id.btn_reward_ok);
        ReceieSubsidiesBean bean = (ReceieSubsidiesBean) getIntent().getSerializableExtra("bean");
        String message = bean == null ? null : bean.getM();
        tv_reward_msg.setText(StringUtil.isNullOrEmpty(message) ? "补贴领取成功" : message);
        btn_reward_ok.setOnClickListener(this);
        findViewById(R.id.lay_reward_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }
}
