/*
 * Shows a dialog for uploading a document photo: an example image and hint texts chosen by a type
 * code, then camera, album and cancel actions that each close the dialog and call back into the
 * host. The camera action first checks camera and storage permissions through EasyPermissions.
 * When both are already held, the camera callback runs at once; otherwise a request is made on the
 * activity and the callback runs later in onPermissionsGranted. That later step happens only if
 * the hosting activity forwards its permission result to onRequestPermissionsResult here.
 */
package com.beldalin.gps.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoSelectDialog implements EasyPermissions.PermissionCallbacks {

    private Activity activity;
    private Dialog dialog;

    /**
     * None has a default, and the album, cancel and camera paths call them directly, so set each
     * one before show().
     */
    private AlbumCallback albumCallback = null;
    private CameraCallback cameraCallback = null;
    private CancelCallback cancelCallback = null;

    public PhotoSelectDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The type code picks the sample picture and texts; any code not listed falls to the default
     * branch, which clears both hints, shows a generic prompt and leaves the example image unset.
     */
    public void showSample(int type) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.photoselectdialog, null);

        TextView tvHint1 = (TextView) layout.findViewById(R.id.tv_hint1);
        TextView tvHint2 = (TextView) layout.findViewById(R.id.tv_hint2);
        TextView tvCaptureWay = (TextView) layout.findViewById(R.id.tv_capture_way);

        ImageView imgExample = (ImageView) layout.findViewById(R.id.img_example);

        // Width is the screen width from AppUtils less AppUtils.dipToPx(activity, 20), and height
        // is two thirds of it; if the conversion yields 60, a 1080 screen gives 1020 by 680,
        // multiplying before dividing so only the final step truncates.
        int width = AppUtils.getScreenWidth(activity) - AppUtils.dipToPx(activity, 20.0F);
        int height = width * 2 / 3;
        imgExample.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        switch (type) {
            case 51:
                imgExample.setImageResource(R.mipmap.jiashizheng);
                tvHint1.setText("请务必按照示例图上传，四角对齐");
                tvHint2.setText("如模糊、反光、太暗、有遮挡，则不予认证。");
                tvCaptureWay.setText("请上传驾驶证");
                break;
            case 11:
                imgExample.setImageResource(R.mipmap.xinshizheng);
                tvHint1.setText("请务必按照示例图上传，四角对齐");
                tvHint2.setText("如模糊、反光、太暗、有遮挡，则不予认证。");
                tvCaptureWay.setText("请上传行驶证");
                break;
            case 41:
                imgExample.setImageResource(R.mipmap.iv_idenyify);
                tvHint1.setText("请务必按照示例图上传");
                tvHint2.setText("如模糊、反光、太暗、有遮挡，则不予认证。");
                tvCaptureWay.setText("上传身份证");
                break;

            case 72:
                imgExample.setImageResource(R.mipmap.congyezigezheng);
                tvHint1.setText("请务必按照示例图上传");
                tvHint2.setText("如模糊、反光、太暗、有遮挡，则不予认证。");
                tvCaptureWay.setText("上传从业资格证");
                break;
            case 71:
                imgExample.setImageResource(R.mipmap.iv_transport_lisences);
                tvHint1.setText("请务必按照示例图上传");
                tvHint2.setText("如模糊、反光、太暗、有遮挡，则不予认证。");
                tvCaptureWay.setText("上传车辆运输许可证");
                break;
            case 73:
                imgExample.setImageResource(R.mipmap.daoluxukezheng);
                tvHint1.setText("请务必按照示例图上传");
                tvHint2.setText("如模糊、反光、太暗、有遮挡，则不予认证。");
                tvCaptureWay.setText("上传道路运输许可证");
                break;
            case 1:
                imgExample.setImageResource(R.mipmap.chepaihao);
                tvHint1.setText("请务必按照示例图上传");
                tvHint2.setText("如车牌有遮挡、非45度角白天全车实景照，则不予认证。");
                tvCaptureWay.setText("请上传车辆照片");
                break;
            case 10002:
                imgExample.setImageResource(R.mipmap.swdjz);
                tvHint1.setText("请务必按照示例图上传");
                // This type has no second hint, so it is cleared explicitly.
                tvHint2.setText("");
                tvCaptureWay.setText("上传税务登记证");
                break;
            case 137:
                imgExample.setImageResource(R.mipmap.khxkz);
                tvHint1.setText("请务必按照示例图上传");
                tvHint2.setText("如模糊、反光、太暗、有遮挡，则不予认证。");
                tvCaptureWay.setText("上传开户许可证");
                break;
            case 61:
                imgExample.setImageResource(R.mipmap.yyzz);
                tvHint1.setText("请务必按照示例图上传");
                tvHint2.setText("如模糊、反光、太暗、有遮挡，则不予认证。");
                tvCaptureWay.setText("上传营业执照");
                break;
            default:
                tvHint1.setText("");
                tvHint2.setText("");
                tvCaptureWay.setText("上传照片");
                break;
        }

        // A new Dialog is built on each call; dismiss() closes only the most recent one.
        dialog = new Dialog(activity, R.style.photoSelectDialog);

        dialog.setCancelable(true);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Back press or a tap outside closes the dialog without calling the cancel callback; only
        // the cancel button calls it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout photoCamera = (LinearLayout) layout.findViewById(R.id.photoCamera);
        LinearLayout photoAlbum = (LinearLayout) layout.findViewById(R.id.photoAlbum);
        LinearLayout btnCancle = (LinearLayout) layout.findViewById(R.id.btn_cancle);

        // Closes the dialog first, then either opens the camera through the callback or asks for
        // permissions.
        photoCamera.setOnClickListener(view -> {
            dismiss();
            checkCameraPermission();
        });

        photoAlbum.setOnClickListener(view -> {
            dismiss();
            albumCallback.onPhotoAlbum();
        });
        btnCancle.setOnClickListener(view1 -> {
            dismiss();
            cancelCallback.onBtnCancle();
        });

    }


    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void setAlbumCallback(AlbumCallback albumCallback) {
        this.albumCallback = albumCallback;
    }

    public void setCameraCallback(CameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    /**
     * Request code that ties a permission result back to the camera action in
     * onPermissionsGranted.
     */
    private static final int CAMERA_PERM = 100;

    /**
     * Both camera and external storage write must already be granted to skip the request; if
     * either is missing, both are requested together with the rationale text.
     */
    private void checkCameraPermission() {
        String[] perms = { Manifest.permission.CAMERA ,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            cameraCallback.onPhotoCamera();
        } else {
            EasyPermissions.requestPermissions(activity, "我们的app需要以下相关权限", CAMERA_PERM, perms);
        }
    }

    public interface AlbumCallback {
        void onPhotoAlbum();
    }

    public interface CameraCallback {
        void onPhotoCamera();
    }

    public interface CancelCallback {
        void onBtnCancle();
    }

    /**
     * EasyPermissions calls this from onRequestPermissionsResult; it acts on the request code
     * alone, does not inspect which entries of perms were granted, and ignores any other code.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case CAMERA_PERM:
                cameraCallback.onPhotoCamera();
                break;
        }
    }

    /**
     * A denial leaves the dialog closed and calls no callback.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * The host activity must call this with its own permission result for the grant handler above
     * to run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
