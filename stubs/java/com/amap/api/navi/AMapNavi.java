// Stand-in for AMap's navigation engine (AMap's route planning isn't here): it keeps the path that the
// navigation page stand-in planned, plans a drive as the straight way from the start over the pass
// points to the end (told to its listeners on the main looper) and speaks its voice messages through
// Android's text-to-speech.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {

    private static AMapNavi instance;

    private final Context context;
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private TextToSpeech speech;
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private int nextPathId = 1;

    private AMapNavi(Context context) {
        this.context = context;
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new AMapNavi(app != null ? app : context);
        }
        return instance;
    }

    /** The app's own voice is always the one used here. */
    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    public void startSpeak() {
        if (speech == null) {
            speech = new TextToSpeech(context, status -> {
            });
        }
    }

    public boolean playTTS(String text, boolean forcePlay) {
        startSpeak();
        return speech.speak(text, forcePlay ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, "navi") == TextToSpeech.SUCCESS;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Plans the drive (strategy aside) and tells the listeners its path id; false without a start or an end. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> ways, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>(from.subList(0, 1));
        if (ways != null) {
            points.addAll(ways);
        }
        points.add(to.get(0));
        final int id = nextPathId++;
        setPath(id, new AMapNaviPath(points));
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onCalculateRouteSuccess(new int[]{id});
            }
        });
        return true;
    }

    /** The planned paths by id (the page stand-in plans one). */
    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    void setPath(int id, AMapNaviPath path) {
        paths.clear();
        paths.put(id, path);
    }

    public static synchronized void destroy() {
        if (instance != null && instance.speech != null) {
            instance.speech.shutdown();
        }
        instance = null;
    }
}
