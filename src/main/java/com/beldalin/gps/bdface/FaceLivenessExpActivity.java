package com.beldalin.gps.bdface;

import android.content.Intent;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.beldalin.gps.bean.Image;
import com.beldalin.gps.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活体检测页：检测通过时返回 RESULT_OK（validate 为 1，images 为随认证提交的附加图片，这里没有），
 * 未通过时提示原因并返回 RESULT_CANCELED
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        if (status == FaceStatusEnum.OK) {
            Intent data = new Intent();
            data.putExtra("validate", 1);
            data.putExtra("images", new ArrayList<Image>());
            setResult(RESULT_OK, data);
        } else {
            ToastUtil.showText(message == null || message.length() == 0 ? "活体检测未通过" : message);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
