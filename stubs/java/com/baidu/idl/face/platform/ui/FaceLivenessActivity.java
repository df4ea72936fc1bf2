// Stand-in for Baidu face liveness's check screen (the face SDK and its camera UI aren't here): on opening it reports at once that the check could not run, through the same completion hook the real screen calls.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLivenessCompletion(FaceStatusEnum.Error_Unavailable, "活体检测暂不可用", new HashMap<String, String>());
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
    }
}
