package com.beldalin.gps.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.active.ChooseApproveTypeActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.location.MyLocationService;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.person.MyInfoFragment;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.ToastUtil;
import com.tencent.tauth.Tencent;

/**
 * Main screen: a bottom bar of four tabs (load hall, current bill, VIP, me) over a content area.
 * A tab's page comes from createTabFragment; it is added the first time the tab is selected and
 * only shown or hidden after that.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int TAB_GRAB = 0;
    private static final int TAB_BILL = 1;
    private static final int TAB_VIP = 2;
    private static final int TAB_ME = 3;
    private static final int TAB_COUNT = 4;

    private final Fragment[] tabFragments = new Fragment[TAB_COUNT];
    private TextView[] tabViews;
    private int currentTab = -1;
    private long lastBackPressTime;
    private BroadcastReceiver guestTabReceiver;
    private boolean qqAuthActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppManager.getInstance().addActivity(this);

        tabViews = new TextView[]{
                (TextView) findViewById(R.id.tv_tab_grab),
                (TextView) findViewById(R.id.tv_tab_bill),
                (TextView) findViewById(R.id.tv_tab_vip),
                (TextView) findViewById(R.id.tv_tab_me)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }

        // The login prompts broadcast toggleTab=toLogon; the main screen then hands over to login.
        guestTabReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("toLogon".equals(intent.getStringExtra("toggleTab"))) {
                    startActivity(new Intent(MainActivity.this, LogonActivity.class));
                    finish();
                }
            }
        };
        registerReceiver(guestTabReceiver, new IntentFilter("com.beldalin.gps.GUSTER_TAB"));

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tab pages read fc/tc and the other extras through getIntent().
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Picks the tab from the caller's extras: jumpTo=vip the VIP tab, homePage=home the current
     * bill, from=JiedanListActivity the load hall (its route in fc/tc), MainPanalType "1" to "4" the
     * four tabs in order. status "-1" (not certified) opens the certification type choice.
     */
    private void handleIntent(Intent intent) {
        int tab = currentTab < 0 ? TAB_GRAB : currentTab;
        if (intent != null) {
            String panel = intent.getStringExtra("MainPanalType");
            if ("vip".equals(intent.getStringExtra("jumpTo"))) {
                tab = TAB_VIP;
            } else if ("home".equals(intent.getStringExtra("homePage"))) {
                tab = TAB_BILL;
            } else if ("JiedanListActivity".equals(intent.getStringExtra("from"))) {
                tab = TAB_GRAB;
            } else if (panel != null && panel.matches("[1-4]")) {
                tab = Integer.parseInt(panel) - 1;
            }
        }
        switchTab(tab);

        if (intent != null && "-1".equals(intent.getStringExtra("status"))) {
            UserSharedPreferences prefs = new UserSharedPreferences(this);
            Intent approve = new Intent(this, ChooseApproveTypeActivity.class);
            approve.putExtra("from", "MainActivity");
            approve.putExtra("status", "-1");
            approve.putExtra("phoneNumber", prefs.getPhoneNum());
            startActivity(approve);
            // Opened once; a later handleIntent with the same intent does not open it again.
            intent.removeExtra("status");
        }
    }

    /**
     * The page of each tab: 0 load hall main/GrabOrderFragment, 1 current bill
     * main/CurrentBillFragment, 2 VIP main/VipFragment, 3 me person/MyInfoFragment.
     */
    private Fragment createTabFragment(int index) {
        switch (index) {
            case TAB_VIP:
                return new VipFragment();
            case TAB_GRAB:
                return new GrabOrderFragment();
            case TAB_BILL:
                return new CurrentBillFragment();
            case TAB_ME:
                return new MyInfoFragment();
            default:
                return null;
        }
    }

    /**
     * Selects tab index, creating its page on first use, and hides the other pages.
     */
    public void switchTab(int index) {
        if (index < 0 || index >= TAB_COUNT) {
            return;
        }
        for (int i = 0; i < TAB_COUNT; i++) {
            tabViews[i].setSelected(i == index);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (tabFragments[index] == null) {
            // After a recreation the FragmentManager has already restored the page.
            tabFragments[index] = fm.findFragmentByTag("tab" + index);
        }
        if (tabFragments[index] == null) {
            tabFragments[index] = createTabFragment(index);
            if (tabFragments[index] != null) {
                ft.add(R.id.fl_main_content, tabFragments[index], "tab" + index);
            }
        }
        for (int i = 0; i < TAB_COUNT; i++) {
            if (tabFragments[i] == null) {
                continue;
            }
            if (i == index) {
                ft.show(tabFragments[i]);
            } else {
                ft.hide(tabFragments[i]);
            }
        }
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    public void selectVipTab() {
        switchTab(TAB_VIP);
    }

    /**
     * Selects tab index with a route (from and to city names and ids) that the load hall reads from
     * the intent, as from=JiedanListActivity brings it.
     */
    public void switchTabWithRoute(int index, String fc, String tc, String fcId, String tcId) {
        getIntent().putExtra("fc", fc).putExtra("tc", tc).putExtra("fcId", fcId).putExtra("tcId", tcId);
        switchTab(index);
    }

    /**
     * Starts the location upload service when it is not running (a tab page asks once).
     */
    public void ensureBackgroundLocation() {
        MyLocationService.startLocationServiceSafely(this);
    }

    /**
     * A tab page's share popup went to QQ: its answer comes back to this screen.
     */
    public void setQqAuthActive(boolean active) {
        qqAuthActive = active;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page that starts a screen through this activity (the me tab's album pick) gets its
        // result here; the fragment manager already handed on those the page started itself.
        if ((requestCode & 0xffff0000) == 0 && currentTab >= 0 && tabFragments[currentTab] != null) {
            tabFragments[currentTab].onActivityResult(requestCode, resultCode, data);
        }
        if (qqAuthActive) {
            qqAuthActive = false;
            Tencent.handleResultData(data, ShareHelper.tencentListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_grab:
                switchTab(TAB_GRAB);
                break;
            case R.id.tv_tab_bill:
                switchTab(TAB_BILL);
                break;
            case R.id.tv_tab_vip:
                switchTab(TAB_VIP);
                break;
            case R.id.tv_tab_me:
                switchTab(TAB_ME);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 3000) {
                ToastUtil.showResId(R.string.str_person_exit_app);
                lastBackPressTime = now;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (guestTabReceiver != null) {
            unregisterReceiver(guestTabReceiver);
            guestTabReceiver = null;
        }
    }
}
