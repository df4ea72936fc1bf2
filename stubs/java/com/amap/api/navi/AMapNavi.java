// Stand-in for AMap's navigation engine (AMap's route planning isn't here): it keeps the path that the
// navigation page stand-in planned and speaks its voice messages through Android's text-to-speech.
package com.amap.api.navi;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.model.AMapNaviPath;

import java.util.HashMap;

public class AMapNavi {

    private static AMapNavi instance;

    private final Context context;
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private TextToSpeech speech;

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
