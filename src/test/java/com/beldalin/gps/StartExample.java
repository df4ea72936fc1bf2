package com.beldalin.gps;

import android.content.Intent;

import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The start: runs the app from its launcher under Robolectric against the backend stand-in and
 * prints every screen it reaches. With -Dphone and -Dpassword it also logs in.
 * mvn -q test -Dtest=StartExample [-Dphone=13800000001 -Dpassword=123456]
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Backend.start();
        Screens screens = new Screens();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        screens.start(launcher);
        screens.run(500);
        screens.click("同意并继续");
        screens.allowPermissions();
        for (int i = 0; i < 30 && !(screens.current instanceof LogonActivity)
                && !(screens.current instanceof MainActivity); i++) {
            screens.run(1000);
            screens.follow();
        }
        String phone = System.getProperty("phone");
        if (phone != null && screens.current instanceof LogonActivity) {
            screens.logIn(phone, System.getProperty("password", ""));
            screens.run(3000);
            if (screens.follow() == null) {
                System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
