/*
 * Shows a full-screen recharge-success screen with no title bar, sets the header to "充值成功" and
 * shows a bonus line only when the launching intent carries a usable "sendMoney" extra. onCreate
 * inflates the layout, styles the status bar and binds the views before initView uses them.
 * onDestroy releases the bindings, and the back layout finishes the screen.
 */
package com.beldalin.gps.mainnew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.util.StatusBarUtil;

public class NewChongzhiSuccsessActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.lay_back)
    LinearLayout relative_back;
    @BindView(R.id.tv_send_money)
    TextView tv_send_money;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_chakan)
    TextView tv_chakan;
    @BindView(R.id.lay_send_money)
    LinearLayout lay_send_money;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, which is why it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_chongzhisuccsess, null);
        setContentView(view);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set; tv_tag on the next line would otherwise still be null.
        unbinder = ButterKnife.bind(this);
        tv_tag.setText("充值成功");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    private void initView() {
        relative_back.setOnClickListener(this);
        tv_chakan.setOnClickListener(this);
        String sendMoney = getIntent().getStringExtra("sendMoney");
        // The bonus row is hidden for a missing extra, "0", the literal text "null" or an empty
        // string. A value such as "5" shows "恭喜您，获得额外5元", and "0.00" is not matched by any test,
        // so it is shown.
        if(sendMoney == null || "0".equals(sendMoney)
                || "null".equals(sendMoney)
                || "".equals(sendMoney)){
            lay_send_money.setVisibility(View.GONE);
        }else{
            lay_send_money.setVisibility(View.VISIBLE);
            tv_send_money.setText("恭喜您，获得额外"+sendMoney+"元");
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back layout is acted on here; any other clicked view falls through.
        if (view.getId() == R.id.lay_back) {
            finish();
        }
    }
}
