package com.beldalin.gps.person.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.active.BalanceWalletActivity;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.mvp.wallet.homepage.FreightWalletHonePageActivity;
import com.beldalin.gps.util.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Wallet;

/** E: wallet overview, freight wallet and withdrawals, red packets and the pay password, cards, top-up, paying, vouchers, old wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static final String PHONE = "13800000001";

    private Backend backend;
    private Wallet wallet;
    private Screens s;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        wallet = backend.part(Wallet.class);
        AppManager.getInstance().setNeedRestart(false);
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
    }

    // ---- E1 wallet overview and freight wallet ----

    @Test
    public void walletShowsTheBalancesTheStandInHolds() throws Exception {
        backend.user(PHONE).balance = 12.5;
        wallet.account(PHONE).freight = 100;
        openWallet();
        s.waitFor(() -> text(R.id.tv_property_money).equals("￥112.50"));
        assertTrue(text(R.id.tv_red_balance).contains("12.50"));

        tap("运费钱包");
        Activity freight = next(FreightWalletHonePageActivity.class);
        s.waitFor(() -> text(R.id.tv_property_money).equals("100.00"));
        assertTrue(freight instanceof FreightWalletHonePageActivity);
    }

    // ---- helpers ----

    /** Logs in on the login screen as the app's user would, and opens the wallet as the me tab does. */
    private void openWallet() throws Exception {
        logIn(PHONE, "123456");
        s.start(new Intent(app, BalanceWalletActivity.class));
    }

    private void logIn(String phone, String password) throws Exception {
        s.start(new Intent(app, LogonActivity.class));
        s.type(R.id.et_phoneNum, phone);
        s.type(R.id.et_password, password);
        s.click(R.id.img_isRead);
        s.click(R.id.btn_comfirm);
        started(MainActivity.class);
    }

    /** Waits until an activity of the class is started (others started meanwhile are passed over). */
    private Intent started(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        s.waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private Activity next(Class<? extends Activity> cls) throws Exception {
        return s.start(started(cls));
    }

    /** Taps the text's nearest clickable view (a row whose label is the text). */
    private void tap(String text) {
        android.view.View v = Screens.find(s.current.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
        s.run(200);
    }

    private String text(int id) {
        return ((TextView) s.current.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
