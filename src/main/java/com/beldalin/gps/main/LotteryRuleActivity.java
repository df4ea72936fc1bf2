/*
 * Shows a rules page in a WebView. startActivity2 passes a url and a title as extras, and onCreate
 * loads the url and sets the title. The activity registers with AppManager so that its back button
 * can tell whether any other tracked activity remains.
 */
package com.beldalin.gps.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;

public class LotteryRuleActivity extends AppCompatActivity {

    private WebView webView;
    private TextView titleView;
    private LinearLayout backLayout;

    public static void startActivity2(Context context, String url, String title) {
        Intent intent = new Intent(context, LotteryRuleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_rule);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        // Paired with finishActivity in onDestroy, which takes this activity back out of
        // AppManager.
        AppManager.getInstance().addActivity(this);
        initWebView();
        loadRuleUrl();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.wv_lottery_rule);
        initTitleBar();
    }

    private void loadRuleUrl() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
    }

    private void initTitleBar() {
        backLayout = (LinearLayout) findViewById(R.id.lay_back);
        titleView = (TextView) findViewById(R.id.tv_tag);
        if (getIntent() != null) {
            titleView.setText(getIntent().getStringExtra("title"));
        }
        backLayout.setOnClickListener(view -> {
            // With at most one tracked activity, e.g. when this page was opened on its own, back
            // opens StartActivity before finishing; with more, it only finishes.
            if (AppManager.getInstance().getActivityMap().size() <= 1) {
                startActivity(new Intent(this, StartActivity.class));
                finish();
            } else {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }
}
