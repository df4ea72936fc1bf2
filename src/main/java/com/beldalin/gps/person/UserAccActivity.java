/*
 * Shows the account settings screen: the masked phone number, plus rows that open the
 * phone-confirm, password-change and cancellation screens. Row taps arrive through onClick and are
 * routed by view id. init runs on every onResume, so returning from a sub-screen re-reads the
 * stored phone number and shared status. The activity registers with AppManager in onCreate and is
 * removed again in onDestroy.
 */
package com.beldalin.gps.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.dialog.ConfirmPhoneDialog;
import com.beldalin.gps.dialog.ModifyPwdActivty;
import com.beldalin.gps.mvp.calcelation.CancelationActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.StatusBarUtil;

public class UserAccActivity extends AppCompatActivity {
    private Activity context;
    private UserSharedPreferences uspf;

    @BindView(R.id.tv_person_phonenum)
    TextView tv_phone;
    @BindView(R.id.rl_person_setting_prompt_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_person_setting_prompt_pwd)
    TextView rlPwd;
    @BindView(R.id.ll_person_setting_cancellation)
    LinearLayout ll_person_setting_cancellation;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useraccount);
        StatusBarUtil.instance.setTranslucentStatus(this, this.findViewById(R.id.ly_tittle),true,getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(this.getWindow(), true);
        unbinder = ButterKnife.bind(this);
        // Registered here so the app-wide manager can finish it; onDestroy removes it again.
        AppManager.getInstance().addActivity(this);
        context = this;
        findViewById(R.id.lay_back).setOnClickListener(view -> {
            UserAccActivity.this.finish();
        });
        ((TextView) findViewById(R.id.tv_tag)).setText("账户设置");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate picks up a phone number changed on a screen
        // opened from this one.
        init();
    }

    public void init() {
        uspf = new UserSharedPreferences(this.context);
        tv_phone.setText(AppUtils.maskPhoneNumber(uspf.getPhoneNum()));
        // A shared status of 0 shows the change-phone row; any other value hides it.
        if (uspf.getSharedStatus() == 0) {
            rlPhone.setVisibility(View.VISIBLE);
        } else {
            rlPhone.setVisibility(View.GONE);
        }
    }

    public void onClickPhone(View v) {
        // Briefly disables the tapped view, so a quick double tap does not open two screens.
        AppUtils.disableClickTemporarily(v);
        Intent intent = new Intent();
        intent.setClass(context, ConfirmPhoneDialog.class);
        startActivity(intent);
    }

    public void onClickPwd(View v) {
        AppUtils.disableClickTemporarily(v);
        Intent intent = new Intent();
        intent.setClass(context, ModifyPwdActivty.class);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Removes this activity from the manager's list, undoing the registration made in
        // onCreate.
        AppManager.getInstance().finishActivity(this);
    }

    @OnClick({R.id.rl_person_setting_prompt_phone, R.id.rl_person_setting_prompt_pwd, R.id.ll_person_setting_cancellation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_person_setting_prompt_pwd:
                onClickPwd(view);
                break;
            case R.id.rl_person_setting_prompt_phone:
                onClickPhone(view);
                break;
            case R.id.ll_person_setting_cancellation:
                onClickZX();
                break;
            default:
                break;
        }
    }

    private void onClickZX() {
        //跳转注销申请页面
        Intent intent = new Intent(this, CancelationActivity.class);
        startActivity(intent);
    }
}
