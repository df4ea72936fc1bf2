/*
 * Shows a full-screen guide overlay whose background image is chosen by a type string from the
 * launching intent, and records in Hawk storage which types have been shown for each phone number.
 * Some types form two-step sequences, where closeActivity swaps in the next image instead of
 * closing the screen. startZhezhao launches the screen with the type packed into the intent.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppManager;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhezhaoActivity extends Activity {

    private ImageView backgroundImage;
    /**
     * The type currently shown; closeActivity rewrites it to move through a sequence.
     */
    private String type = "";

    public static void startZhezhao(Context context, String type) {
        Intent intent = new Intent(context, ZhezhaoActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the image's foreground drawable is a bitmap that is not yet recycled, it is recycled,
        // then the image is cleared before the garbage collector is asked to run.
        if (backgroundImage != null){
            Drawable drawable =  backgroundImage.getDrawable();
            if (drawable instanceof BitmapDrawable){
                Bitmap bitmap   =  ((BitmapDrawable) drawable).getBitmap();
                if (bitmap!=null&&!bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
            backgroundImage.setImageBitmap(null);
        }
        System.gc();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LayoutInflater from = LayoutInflater.from(this);
        View v = from.inflate(R.layout.activity_zhezhao, null);
        setContentView(v);
        backgroundImage = (ImageView) findViewById(R.id.img_zhezhao);
        AppManager.getInstance().addActivity(this);

        final Intent intent = getIntent();
        type = intent.getStringExtra("type");
        applyBackground();
    }


    /**
     * Types 1–6, 8 and 9 each set an image, with 3 and 5 sharing one. Any other type, including a
     * missing one, leaves the background unchanged but is still recorded below.
     */
    private void applyBackground() {
        if ("1".equals(type)) {
            backgroundImage.setBackgroundResource(R.mipmap.qiangdan_zhezhao_bg_new);
        } else if ("2".equals(type)) {
            backgroundImage.setBackgroundResource(R.mipmap.baojia_zhezhao_bg_new);
        } else if ("3".equals(type)) {
            backgroundImage.setBackgroundResource(R.mipmap.hongbao_zhezhao_bg_new1);
        } else if ("4".equals(type)) {
            backgroundImage.setBackgroundResource(R.mipmap.jiedan_zhezhao_bg_new1);
        } else if ("5".equals(type)) {
            backgroundImage.setBackgroundResource(R.mipmap.hongbao_zhezhao_bg_new1);
        } else if ("6".equals(type)) {
            backgroundImage.setBackgroundResource(R.mipmap.yunshuzhong_zhezhao_bg_new1);
        } else if ("8".equals(type)) {
            backgroundImage.setBackgroundResource(R.mipmap.weijiekuan_zhezhao_bg_new);
        } else if ("9".equals(type)) {
            backgroundImage.setBackgroundResource(R.mipmap.bg_guide_jiedan);
        }

        // Remember per phone number which guide screens have been shown
        Map<String, List<String>> guideMap = Hawk.get("GuideMapKey", new HashMap<>());
        // When no phone number is stored, a fixed default key is used, so all such records share
        // one list.
        String phoneNum = Hawk.get("phone_key", "00000000000");
        List<String> guideList = guideMap.get(phoneNum);
        if (guideList == null) {
            guideList = new ArrayList<>();
        }
        // The contains check keeps each type at most once per phone number. The whole map is
        // written back because Hawk stores it as one value.
        if (!guideList.contains(type)) {
            guideList.add(type);
        }
        guideMap.put(phoneNum, guideList);
        Hawk.put("GuideMapKey", guideMap);
    }


    /**
     * Changes type 1 to 2, 4 to 3 and 6 to 5 by swapping the image in place, which also records
     * the new type. Any other type, including the second step of a sequence, closes the screen, so
     * a type 1 overlay needs two taps to dismiss.
     */
    public void closeActivity(View v) {
        if ("1".equals(type)) {
            type = "2";
            applyBackground();
        } else if ("4".equals(type)) {
            type = "3";
            applyBackground();
        } else if ("6".equals(type)) {
            type = "5";
            applyBackground();
        } else {
            finish();
        }
    }
}
