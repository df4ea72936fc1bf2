package watercamera.util;

import android.util.SparseArray;

/**
 * 防重复点击：同一控件两次点击间隔不足 1 秒时视为快速点击
 */
public class ClickDebouncer {

    private static final long MIN_INTERVAL = 1000;
    private static final SparseArray<Long> lastClickTimes = new SparseArray<Long>();

    public static synchronized boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(viewId);
        if (last != null && now - last < MIN_INTERVAL) {
            return true;
        }
        lastClickTimes.put(viewId, now);
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(-1);
    }

    public static boolean isFastDoubleClick(int viewId) {
        return isFastClick(viewId);
    }

    public static boolean isDebounced(int viewId) {
        return isFastClick(viewId);
    }
}
