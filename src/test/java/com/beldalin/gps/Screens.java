package com.beldalin.gps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.main.AdActivity;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.main.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.Backend;

/** Drives the app under Robolectric as a user would: starts screens, lets time pass, follows started screens. */
public class Screens {

    public Activity current;
    public final List<String> log = new ArrayList<>();

    /**
     * Robolectric gives each test new app folders, while the support library's FileProvider keeps
     * the folders of the first test that used it in a static cache: each test starts without it.
     */
    public Screens() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /**
     * Lets the replies to the requests still under way run out (what they throw is dropped), until
     * no further request reaches the backend. A test calls it when it ends, while its screens are
     * still there: a reply handed to the main looper after that would run in the next test's set-up.
     * The constructor calls it too, for what still comes in between two tests.
     */
    public void settle() {
        for (int round = 0, seen = -1; round < 10 && Backend.get() != null && Backend.get().calls().size() != seen; round++) {
            seen = Backend.get().calls().size();
            Backend.get().awaitIdle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            for (int i = 0; i < 100; i++) {
                try {
                    shadowOf(Looper.getMainLooper()).idle();
                    break;
                } catch (RuntimeException leftover) {
                    System.out.println("LEFTOVER: " + leftover);
                }
            }
            // A request that what just ran sent (a location fix asks for the load list) reaches the
            // backend before its count is read again.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** An intent for the app's screen of the class. */
    public Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(cls, intent).setup().get();
        record(current);
        return current;
    }

    /**
     * Lets the main looper and background requests run for the given real-time millis, advancing
     * the clock by at least as much (also where a loaded machine runs few rounds meanwhile).
     */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        for (long advanced = 0; advanced < millis || System.currentTimeMillis() < end; advanced += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    /** Runs the main looper (without moving the clock) until the condition holds, failing after 10 s. */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Waits until an activity of the class is started (others started meanwhile are passed over). */
    public Intent started(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until an activity of the class is started and starts it. */
    public Activity next(Class<? extends Activity> cls) throws Exception {
        return start(started(cls));
    }

    /** Starts the launcher, consents where asked, allows the permissions and follows past the start and ad pages; the screen reached. */
    public Activity launch() throws Exception {
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.beldalin.gps"));
        run(300);
        if (dialogTexts().contains("[同意并继续]")) {
            click("同意并继续");
        }
        allowPermissions();
        for (int i = 0; i < 30 && (current instanceof StartActivity || current instanceof AdActivity); i++) {
            run(500);
            follow();
        }
        return current;
    }

    /** On the login screen: types the phone and password, ticks the privacy box and taps the login button. */
    public void logIn(String phone, String password) {
        type(R.id.et_phoneNum, phone);
        type(R.id.et_password, password);
        click(R.id.img_isRead);
        click(R.id.btn_comfirm);
    }

    /** Logs in on the login screen as a driver would, which stores the session the screens send; the main screen's intent. */
    public Intent logIn(String phone) throws Exception {
        start(intent(LogonActivity.class));
        logIn(phone, "123456");
        return started(MainActivity.class);
    }

    /**
     * Starts the main screen with the intent (as the login does) and taps the me tab; waits for my
     * info and the main screen's other replies, so that a late pushed load's popup comes before the
     * popups of the screens a test opens next.
     */
    public Activity meTab(Intent main) throws Exception {
        Activity a = start(main);
        click(R.id.tv_tab_me);
        waitFor(() -> current.findViewById(R.id.tv_welcome_info) != null && count("QryMyInfo") > 0);
        run(300);
        settle();
        return a;
    }

    /** The number of requests to the backend stand-in's path so far. */
    public int count(String path) {
        int n = 0;
        for (String call : Backend.get().calls()) {
            n += call.endsWith("/" + path) ? 1 : 0;
        }
        return n;
    }

    /** Runs the action and returns the toast it shows. */
    public String toastAfter(Runnable action) {
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the main looper run while the clock moves on by the given millis. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Follows the next started activity, if any. */
    public Activity follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        return start(next);
    }

    public void record(Activity a) {
        StringBuilder sb = new StringBuilder(a.getClass().getName()).append(": ");
        texts(a.getWindow().getDecorView(), sb);
        log.add(sb.toString());
        System.out.println("SCREEN " + sb);
    }

    /** Clicks the visible view whose text is the given one (in the latest dialog or popup first, then the screen). */
    public void click(String text) {
        View v = null;
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) v = find(d.getWindow().getDecorView(), text);
        if (v == null) v = find(current.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view with text " + text);
        if (!clickItem(v)) v.performClick();
        run(200);
    }

    /** Taps the nearest clickable view that shows the text (a row whose label is the text), as a finger would. */
    public void tap(String text) {
        View v = find(current.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        run(200);
    }

    /** A view inside a list or grid item is clicked as that item. */
    private static boolean clickItem(View v) {
        for (View item = v; item.getParent() instanceof View; item = (View) item.getParent()) {
            if (item.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) item.getParent();
                int position = list.getPositionForView(item);
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                return true;
            }
        }
        return false;
    }

    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    public void click(int id) {
        current.findViewById(id).performClick();
        run(200);
    }

    public String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    /** The texts on the current screen. */
    public String screen() {
        return texts(current.getWindow().getDecorView());
    }

    /** The texts of the latest dialog, if it shows. */
    public static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Installs the system's picture picker, which the album choice hands on to. */
    public static void gallery() {
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.android.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), gallery);
    }

    /** A small JPEG in the app's files, as a camera or the gallery leaves one. */
    public static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Answers the screen's pending permission request as a user who allows all. */
    public void allowPermissions() {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(current).getLastRequestedPermission();
        if (r == null) return;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        int[] granted = new int[r.requestedPermissions.length];
        current.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
        run(200);
    }

    public static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('[').append(((TextView) v).getText()).append("] ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }
}
