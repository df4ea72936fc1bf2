// Stand-in for Baidu OCR's camera screen (its capture UI isn't here): it closes at once with RESULT_CANCELED, so no picture is taken and the caller's file stays unwritten.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
