package com.beldalin.gps.register;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.beldalin.gps.util.ProviderAuthority;
import com.beldalin.gps.util.SDCardCache;
import com.beldalin.gps.util.ToastUtil;

import java.io.File;

/**
 * 拍照：相机把照片写到 cameraPhotoPath，结果回到认证页的请求码 1
 */
class CameraPickListener implements com.beldalin.gps.dialog.PhotoDialogBuilder.OnPhotoCameraClickListner {

    private final AuthenticActivity activity;

    CameraPickListener(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoCamera() {
        try {
            activity.cameraPhotoPath = SDCardCache.getCachePath(activity) + File.separator + "Img_" + System.currentTimeMillis() + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                    ProviderAuthority.getProviderAuthority(activity), new File(activity.cameraPhotoPath)));
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            ToastUtil.showText("找不到系统相机");
        }
    }
}
