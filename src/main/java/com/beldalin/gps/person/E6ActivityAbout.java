package com.beldalin.gps.person;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WebLauncher;
import com.beldalin.gps.view.AlignTextView;

import butterknife.ButterKnife;

/**
 * 关于我们：版本号、应用介绍、检查更新（有新版本时显示红点，打开下载页）、隐私政策
 */
public class E6ActivityAbout extends AppCompatActivity {

    LinearLayout linear_back;
    TextView tv_center;
    TextView tvVersion;
    AlignTextView tvText;
    Button btnUpgrade;
    View redpoint;
    TextView about_bottom_tv;
    Button btn_privacy_policy;

    private boolean hasNewVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e6_activity_about);
        ButterKnife.bind(this);
        String appName = getString(R.string.app_name);
        tv_center.setText("关于" + appName);
        tvVersion.setText(appName + " V" + AppUtils.getVersionName(this));
        tvText.setText(getString(R.string.about_text, appName));
        about_bottom_tv.setText(appName);
        UserSharedPreferences prefs = new UserSharedPreferences(this);
        hasNewVersion = prefs.getNewVersionCode() > AppUtils.getVersionCode();
        redpoint.setVisibility(hasNewVersion ? View.VISIBLE : View.GONE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.btn_comfirm:
                String url = ConfigInfoPrefs.getInstance().getAndroidUrl();
                if (!hasNewVersion || TextUtils.isEmpty(url)) {
                    ToastUtil.showText("当前已是最新版本");
                } else {
                    WebLauncher.openWebPage(this, url, "版本更新");
                }
                break;
            case R.id.btn_privacy_policy:
                WebLauncher.openWebPage(this, "http://api.freight.example/privacyagreement.html?t=" + System.currentTimeMillis(), "隐私政策");
                break;
        }
    }
}
