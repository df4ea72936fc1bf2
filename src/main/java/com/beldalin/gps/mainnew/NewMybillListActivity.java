/*
 * Shows the user's waybill list as a tab bar of five radio buttons, each with an underline view,
 * above a single fragment container. onCreate sets up the window and calls initViews. initViews
 * reads the logged-in account's dtp value from preferences to decide whether the daizhipai tab is
 * shown, wires every radio button to one shared listener and loads the all tab. The listener puts
 * a newly built fragment in the container and recolours the underlines so only the selected tab's
 * line is highlighted. onResume copies the finished tab's text size onto three of the other tabs.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;

public class NewMybillListActivity extends AppCompatActivity {
    private LinearLayout backLayout;
    private TextView titleView;
    private Activity activity;
    private UserSharedPreferences appPreferences;
    private UserSharedPreferences userPreferences;
    private TextView allLine;
    private TextView shippingLine;
    private TextView finishedLine;
    private TextView daizhipaiLine;
    private TextView recommendLine;
    private LinearLayout daizhipaiLayout;
    private RadioButton allRadio;
    private RadioButton shippingRadio;
    private RadioButton finishedRadio;
    private RadioButton daizhipaiRadio;
    private RadioButton recommendRadio;
    /**
     * Starts at 1, which would hide the daizhipai tab, but initViews overwrites it from the stored
     * logon data before reading it.
     */
    private int dtpType=1;
    private FragmentManager fragmentManager;
    /**
     * Each of these fields holds the most recent fragment built for its tab. They stay null until
     * that tab is first selected, which is why hideFragments checks them.
     */
    private MyBillTypeZeroFragment allFragment;
    private MyBillFragment shippingFragment;
    private MyBillTypeTwoFragment finishedFragment;
    private MyBillTypeFourFragment daizhipaiFragment;
    private MyBillTypeFiveFragment recommendFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_newmybilllist, null));
        // Makes the status bar translucent, passing the title layout so the status bar utility can
        // adjust it alongside the action bar.
        StatusBarUtil.instance.setTranslucentStatus(this,findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        AppManager.getInstance().addActivity(this);
        activity = this;
        initViews();
    }

    private void initViews() {
        appPreferences = new UserSharedPreferences(activity);
        // The second preferences store is keyed by the phone number read from the first, so the
        // dtp value below comes from the data saved for the current account.
        userPreferences = new UserSharedPreferences(activity,
                appPreferences.getPhoneNum());
        dtpType=userPreferences.getLogonBean().getDtp();
        // Assigned before any radio button is checked, because the listener begins its transaction
        // through fragmentManager.
        fragmentManager=getSupportFragmentManager();
        backLayout = (LinearLayout) findViewById(R.id.lay_back);
        titleView = (TextView) findViewById(R.id.tv_tag);
        titleView.setText("我的运单");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The underline views are looked up before setChecked below, since the listener recolours
        // all five of them.
        allLine = (TextView) findViewById(R.id.tv_all_line);
        shippingLine = (TextView) findViewById(R.id.tv_yushuzhong_line);
        finishedLine = (TextView) findViewById(R.id.tv_finished_line);
        daizhipaiLine = (TextView) findViewById(R.id.tv_daizhipai_line);
        recommendLine = (TextView) findViewById(R.id.tv_recommend_line);
        daizhipaiLayout = (LinearLayout) findViewById(R.id.lay_daizhipai);
        allRadio = (RadioButton) findViewById(R.id.rb_all);
        shippingRadio = (RadioButton) findViewById(R.id.rb_yunshuzhong);
        finishedRadio = (RadioButton) findViewById(R.id.rb_finished);
        daizhipaiRadio = (RadioButton) findViewById(R.id.rb_daizhipai);
        recommendRadio = (RadioButton) findViewById(R.id.rb_recommend);
        // The listener is attached before setChecked so that checking the all button can reach it.
        allRadio.setOnCheckedChangeListener(tabCheckListener);
        shippingRadio.setOnCheckedChangeListener(tabCheckListener);
        finishedRadio.setOnCheckedChangeListener(tabCheckListener);
        daizhipaiRadio.setOnCheckedChangeListener(tabCheckListener);
        recommendRadio.setOnCheckedChangeListener(tabCheckListener);
        // setChecked calls tabCheckListener only when the checked state actually changes. Either
        // way, the transaction at the end of this method places a freshly built all fragment in
        // frame_content1.
        allRadio.setChecked(true);
        // A dtp of 1 hides the daizhipai radio button, its layout and its underline with GONE, so
        // they take no space. Any other value shows all three.
        if(dtpType==1){
            daizhipaiRadio.setVisibility(View.GONE);
            daizhipaiLayout.setVisibility(View.GONE);
            daizhipaiLine.setVisibility(View.GONE);
        }else {
            daizhipaiRadio.setVisibility(View.VISIBLE);
            daizhipaiLayout.setVisibility(View.VISIBLE);
            daizhipaiLine.setVisibility(View.VISIBLE);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        allFragment=new MyBillTypeZeroFragment();
        transaction.replace(R.id.frame_content1, allFragment);
        transaction.commit();
    }

    /**
     * Shared by all five radio buttons, it switches on the button's view id to pick the tab.
     */
    private CompoundButton.OnCheckedChangeListener tabCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Calls for a button being unchecked are ignored, so each tab change commits one
            // transaction, for the newly checked button.
            if (isChecked) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                // In every case the chosen tab's underline gets all_title_color and the other four
                // get white. A new fragment for that tab is then created, stored in its field, and
                // replaces the container's content. For example, checking rb_finished colours only
                // finishedLine and puts a new MyBillTypeTwoFragment in frame_content1.
                switch (buttonView.getId()) {
                    case R.id.rb_all:
                        allLine.setBackgroundResource(R.color.all_title_color);
                        shippingLine.setBackgroundResource(R.color.white);
                        finishedLine.setBackgroundResource(R.color.white);
                        daizhipaiLine.setBackgroundResource(R.color.white);
                        recommendLine.setBackgroundResource(R.color.white);
                        allFragment=new MyBillTypeZeroFragment();
                        transaction.replace(R.id.frame_content1, allFragment);
                        break;
                    case R.id.rb_finished:
                        allLine.setBackgroundResource(R.color.white);
                        shippingLine.setBackgroundResource(R.color.white);
                        finishedLine.setBackgroundResource(R.color.all_title_color);
                        daizhipaiLine.setBackgroundResource(R.color.white);
                        recommendLine.setBackgroundResource(R.color.white);
                        finishedFragment=new MyBillTypeTwoFragment();
                        transaction.replace(R.id.frame_content1, finishedFragment);
                        break;
                    case R.id.rb_daizhipai:
                        allLine.setBackgroundResource(R.color.white);
                        shippingLine.setBackgroundResource(R.color.white);
                        finishedLine.setBackgroundResource(R.color.white);
                        daizhipaiLine.setBackgroundResource(R.color.all_title_color);
                        recommendLine.setBackgroundResource(R.color.white);
                        daizhipaiFragment=new MyBillTypeFourFragment();
                        transaction.replace(R.id.frame_content1, daizhipaiFragment);
                        break;
                    case R.id.rb_recommend:
                        allLine.setBackgroundResource(R.color.white);
                        shippingLine.setBackgroundResource(R.color.white);
                        finishedLine.setBackgroundResource(R.color.white);
                        daizhipaiLine.setBackgroundResource(R.color.white);
                        recommendLine.setBackgroundResource(R.color.all_title_color);
                        recommendFragment=new MyBillTypeFiveFragment();
                        transaction.replace(R.id.frame_content1, recommendFragment);
                        break;
                    case R.id.rb_yunshuzhong:
                        allLine.setBackgroundResource(R.color.white);
                        shippingLine.setBackgroundResource(R.color.all_title_color);
                        finishedLine.setBackgroundResource(R.color.white);
                        daizhipaiLine.setBackgroundResource(R.color.white);
                        recommendLine.setBackgroundResource(R.color.white);
                        shippingFragment=new MyBillFragment();
                        transaction.replace(R.id.frame_content1, shippingFragment);
                        break;
                    // An unknown id changes no colours, and the transaction below still commits
                    // with only the hide operations.
                    default:
                        break;
                }
                // commit schedules the transaction to run on the main thread later rather than
                // immediately.
                transaction.commit();
            }
        }
    };

    /**
     * Hides the tab fragments created so far (the recommend tab is not included).
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Skipping null fields matters because hide on a null fragment is not valid, and tabs that
        // were never opened have no fragment yet.
        if (allFragment != null) {
            transaction.hide(allFragment);
        }
        if (shippingFragment != null) {
            transaction.hide(shippingFragment);
        }
        if (finishedFragment != null) {
            transaction.hide(finishedFragment);
        }
        if (daizhipaiFragment != null) {
            transaction.hide(daizhipaiFragment);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The paint's text size is in pixels, matching what getTextSize returns and the
        // COMPLEX_UNIT_PX unit used below, so no density scaling is applied. If finishedRadio
        // measures 42.0 px and allRadio 39.0 px, allRadio is set to 42.0 px.
        float textSize = finishedRadio.getPaint().getTextSize();
        // Logs the reference size at debug level each time the activity resumes.
        Log.d("dev------", "------" + textSize);
        // Each button is resized only when its size differs. recommendRadio is not among them, so
        // it keeps its own size.
        if(allRadio.getTextSize()!=textSize){
            allRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if(daizhipaiRadio.getTextSize()!=textSize){
            daizhipaiRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if(shippingRadio.getTextSize()!=textSize){
            shippingRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // TextView.getTextSize reports the size of the view's own paint, so this test compares
        // finishedRadio with the value just read from it.
        if(finishedRadio.getTextSize()!=textSize){
            finishedRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

    }
}
