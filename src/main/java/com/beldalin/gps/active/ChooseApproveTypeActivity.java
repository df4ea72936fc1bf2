/*
 * Shows a user-type chooser screen that passes the sign-up data it received on to ApproveActivity.
 * onCreate reads the phone number, password, verify code and source from the intent. Tapping one
 * of the two images starts the next screen with type 1 or 2 and closes this one. Back either
 * closes the screen or, when it was opened from "MainActivity", asks for confirmation first. The
 * screen also listens on EventBus for a session event and shows an account dialog when there is no
 * network.
 */
package com.beldalin.gps.active;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.register.RegisterActivity;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StatusBarUtil;

import de.greenrobot.event.EventBus;

public class ChooseApproveTypeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so its value is shared by all instances; every onCreate overwrites it, and the back
     * handling and dialog read it.
     */
    public static String fromSource = "ChooseApproveTypeActivity";
    private String phoneNumber;
    private String password;
    private String status = "0";

    private HdcDialog exitDialog;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(this).inflate(R.layout.activity_choose_approve_type, null);
        setContentView(v);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.rl_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        EventBus.getDefault().register(this);

        if (getIntent() != null) {
            phoneNumber = getIntent().getStringExtra("phoneNumber");
            password = getIntent().getStringExtra("password");
            verifyCode = getIntent().getStringExtra("verifyCode");
            if (getIntent().hasExtra("status")) {
                status = getIntent().getStringExtra("status");
            }

            // Without a "from" extra the default is restored, so a value left by an earlier
            // opening does not carry over.
            if (getIntent().hasExtra("from")) {
                fromSource = getIntent().getStringExtra("from");
            } else {
                fromSource = "ChooseApproveTypeActivity";
            }
        }

        driverImage = (ImageView) findViewById(R.id.iv_transport_driver);
        managerImage = (ImageView) findViewById(R.id.iv_transport_manager);
        backLayout = (LinearLayout) findViewById(R.id.lay_back);
        titleView = (TextView) findViewById(R.id.tv_tag);

        titleView.setText("用户类型");



        backLayout.setOnClickListener(this::onChooseBack);
        driverImage.setOnClickListener(this);
        managerImage.setOnClickListener(this);


    }

    private ImageView driverImage, managerImage;
    private LinearLayout backLayout;
    private TextView titleView;

    public void onChooseBack(View view) {
        onBackPressed();

    }

    @Override
    public void onBackPressed() {
        // Only a screen opened from "MainActivity" asks before closing; any other source just
        // finishes.
        if("MainActivity".equals(fromSource)){
            showExitDialog();
        }else{
            finish();
        }
    }

    public void showExitDialog(){
        // The dialog is created once and reused, but its listeners are set again on each call.
        if(exitDialog == null){
            exitDialog = new HdcDialog(this, "提示", "您确定进入退出认证？", "确定", "取消");
        }

        exitDialog.setCancelable(true);

        exitDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                // RegisterActivity is started only when the source still holds this class's own
                // name; the screen finishes in either case.
                if("ChooseApproveTypeActivity".equals(fromSource)){
                    ChooseApproveTypeActivity.this.startActivity(new Intent(ChooseApproveTypeActivity.this, RegisterActivity.class));
                }
                ChooseApproveTypeActivity.this.finish();
            }
        });

        exitDialog.setCancelListener(new HdcDialog.OnCancelClickListener() {
            @Override
            public void onCancleClick() {

            }
        });

        exitDialog.showDialog();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, ApproveActivity.class);
        intent.putExtra("from", fromSource);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("password", password);
        // Sent under the key "VerifyCode", although it was read here as "verifyCode".
        intent.putExtra("VerifyCode", verifyCode);
        // The driver image sends type 1 and the manager image type 2; any other id leaves "type"
        // unset.
        switch (v.getId()) {
            case R.id.iv_transport_driver:
                intent.putExtra("type", 1);
                break;
            case R.id.iv_transport_manager:
                intent.putExtra("type", 2);
                break;
            default:
                break;
        }
        startActivity(intent);
        // Finishing means back from ApproveActivity does not return to this chooser.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this method by its name on the main thread. It reacts only to the
     * session-dialog event string, and only when no network is available.
     */
    public void onEventMainThread(String event){
        if("com.beldalin.gps.dialog.invalidailog".equals(event)){
            if(!NetworkUtils.isNetworkAvailable()){
                SessionDialogManager.getInstance().showAccountDialog(this, "4");
            }
        }
    }


}
