package com.beldalin.gps.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide registry of activities, held through weak references so it does not keep them
 * alive.
 */
public class AppManager {
    private static AppManager appManager;
    /**
     * Keyed by simple class name, which maps to the latest instance; an earlier live instance of the
     * same class is kept under a key suffixed with its identity hash.
     */
    private HashMap<String, WeakReference<Activity>> activityMap;

    private WeakReference<Activity> currentActivity;

    private boolean forceExit;
    private boolean needRestart;

    /**
     * Not updated inside this class.
     */
    public int startCount = 0;
    public int resumeCount = 0;

    private AppManager() {
        activityMap = new HashMap<String, WeakReference<Activity>>();

        if (activityMap == null) {
            activityMap = new HashMap<String, WeakReference<Activity>>();
        }
    }

    /**
     * Created on first use. finishAllActivities() drops the instance, so the next call builds a
     * new empty registry with both flags false.
     */
    public static AppManager getInstance() {
        if (appManager == null) {
            synchronized (AppManager.class) {
                if (appManager == null) {
                    appManager = new AppManager();
                }
            }
        }

        return appManager;
    }

    /**
     * 得到Activity集
     */
    public HashMap<String, WeakReference<Activity>> getActivityMap() {
        return activityMap;
    }

    /**
     * 根据activity对象结束这个activity
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        // Matches by hashCode and finishes the first match. The map entry is left in place.
        if (activity != null) {
            Iterator<String> iterator = getActivityMap().keySet().iterator();
            WeakReference<Activity> ac = null;
            while (iterator.hasNext()) {
                String acname = iterator.next();
                ac = getActivityMap().get(acname);

                // Entries whose activity has been collected are skipped.
                if (ac != null && ac.get() != null) {
                    if (ac.get().hashCode() == activity.hashCode()) {
                        ac.get().finish();
                        break;
                    }
                }
            }
        }
    }


    /**
     * 获取当前Activity
     */
    public Activity getCurrentActivity() {
        Activity act = null;
        if (currentActivity != null) {
            act = currentActivity.get();
        }
        return act;
    }

    /**
     * 设置当前Activity
     *
     * @param currentActivity
     */
    public void setCurrentActivity(Activity currentActivity) {
        // Held weakly, so getCurrentActivity() returns null once the activity is collected.
        this.currentActivity = new WeakReference<Activity>(currentActivity);
    }

    /**
     * 添加activity到容器中
     *
     * @param act
     */
    public void addActivity(Activity act) {
        if (act != null) {
            String key = act.getClass().getSimpleName();
            WeakReference<Activity> old = getActivityMap().get(key);
            Activity oldAct = old != null ? old.get() : null;
            if (oldAct != null && oldAct != act) {
                getActivityMap().put(key + "@" + System.identityHashCode(oldAct), old);
            }
            getActivityMap().put(key, new WeakReference<Activity>(act));
        }
    }

    public static AppManager getScreenManager() {
        return getInstance();
    }

    public void pushActivity(Activity act) {
        addActivity(act);
    }

    /**
     * 移出容器并结束该Activity
     */
    public void popActivity(Activity act) {
        if (act == null) {
            return;
        }
        removeActivity(act);
        if (!act.isFinishing()) {
            act.finish();
        }
    }

    /**
     * 移出容器（不结束）
     */
    public void removeActivity(Activity act) {
        Iterator<WeakReference<Activity>> iterator = getActivityMap().values().iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next().get();
            if (item == null || item == act) {
                iterator.remove();
            }
        }
    }

    /**
     * 容器中仍存活的Activity
     */
    public static List<Activity> getActivityList() {
        List<Activity> list = new ArrayList<Activity>();
        for (WeakReference<Activity> ref : getInstance().getActivityMap().values()) {
            if (ref != null && ref.get() != null) {
                list.add(ref.get());
            }
        }
        return list;
    }

    /**
     * 遍历所有Activity，并finish
     */
    public void finishAllActivities() {
        Iterator<String> iterator = getActivityMap().keySet().iterator();
        WeakReference<Activity> activity = null;
        while (iterator.hasNext()) {
            String acname = iterator.next();
            activity = getActivityMap().get(acname);

            if (activity != null && activity.get() != null) {
                activity.get().finish();
            }
        }
        // Callers that still hold the old instance keep its stale map and flags.
        appManager = null;
    }

    public boolean isForceExit() {
        return forceExit;
    }

    public void setForceExit(boolean forceExit) {
        this.forceExit = forceExit;
    }

    public boolean isNeedRestart() {
        return needRestart;
    }

    public void setNeedRestart(boolean needRestart) {
        this.needRestart = needRestart;
    }
}
