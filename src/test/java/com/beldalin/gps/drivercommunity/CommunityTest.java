package com.beldalin.gps.drivercommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.newdriverbang.NewDriverBangAcitivity;
import com.beldalin.gps.util.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Community;

/** H: the driver community: feed, publishing, a post's detail, themes, photos, my posts, acquaintances, sharing. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    private static final String PHONE = "13800000001";

    private Backend backend;
    private Community community;
    private Screens s;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.reset();
        community = backend.part(Community.class);
        AppManager.getInstance().setNeedRestart(false);
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
        logIn();
    }

    // ---- H1 feed ----

    @Test
    public void feedShowsThePostsAndTheNewInteractionsBadge() throws Exception {
        // The last look at the community was before the reply and the like on my post.
        new UserSharedPreferences(app, PHONE).setLastDynamicTime("2024-05-01 00:00:00");
        openFeed();
        String rows = rows(R.id.lv_content);
        assertTrue(rows, rows.contains("[王师傅] [冀F24680] [河北省保定市] [京港澳高速保定段堵了两个小时，大家绕行]"));
        assertTrue(rows, rows.indexOf("新换的车") < rows.indexOf("装货完毕"));
        assertTrue(screen(), screen().contains("[您有2条新互动，点击查看]"));
    }

    // ---- helpers ----

    private void logIn() throws Exception {
        s.start(new Intent(app, LogonActivity.class));
        s.type(R.id.et_phoneNum, PHONE);
        s.type(R.id.et_password, "123456");
        s.click(R.id.img_isRead);
        s.click(R.id.btn_comfirm);
        s.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the login starts are not run here
        }
    }

    /** Opens the community the way the in-app browser's GotoNative("2") does and waits for the feed. */
    private Activity openFeed() throws Exception {
        Activity feed = s.start(new Intent(app, NewDriverBangAcitivity.class));
        runStartedServices();
        s.waitFor(() -> count("QueryDynamicListNew") > 0);
        s.run(500);
        return feed;
    }

    /** Creates the services the app has started, as Android would, and waits until each has stopped itself. */
    private void runStartedServices() throws Exception {
        List<Service> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().get());
        }
        s.waitFor(() -> started.stream().allMatch(x -> shadowOf(x).isStoppedBySelf()));
        s.run(200);
    }

    /** The texts of every row of the list, as its adapter draws them. */
    private String rows(int listId) {
        ListView list = s.current.findViewById(listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Screens.texts(list.getAdapter().getView(i, null, list), sb);
        }
        return sb.toString();
    }

    private String screen() {
        StringBuilder sb = new StringBuilder();
        Screens.texts(s.current.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private int count(String path) {
        int n = 0;
        for (String call : backend.calls()) {
            n += call.endsWith("/" + path) ? 1 : 0;
        }
        return n;
    }
}
