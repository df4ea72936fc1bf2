/*
 * Offers up to four actions in a dialog (watermark camera, plain camera, album and cancel) and
 * passes the choice to callbacks set by the host. Visibility flags set before show() can hide any
 * of the three photo actions. Each photo action first makes sure camera and storage permissions
 * are held through EasyPermissions, using its own request code, so that a later grant in
 * onPermissionsGranted resumes the action that asked. That resumption depends on the host activity
 * forwarding its permission result to onRequestPermissionsResult.
 */
package com.beldalin.gps.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class TakePhotoDialog implements EasyPermissions.PermissionCallbacks {
    private Activity activity;
    private Dialog dialog;

    /**
     * Separate request codes let a granted result be routed back to the camera, watermark camera
     * or album action.
     */
    private static final int CAMERA_PERM = 1000;
    private static final int WATER_CAMERA_PERM = 1001;
    private static final int ALBUM_PERM = 1002;

    private AlbumCallback albumCallback = null;
    private CameraCallback cameraCallback = null;
    private CancelCallback cancelCallback = null;
    private WaterCameraCallback waterCameraCallback =null;

    //控制某些照相按钮显示
    private boolean showWaterCamera = true;
    /**
     * All three flags start true and are read only inside show(), so the setters must run before
     * it to take effect.
     */
    private boolean showCamera = true;
    private boolean showAlbum = true;
    public TakePhotoDialog(Activity activity) {
        this.activity = activity;
    }

    public void setWaterCameraVisible(boolean waterCameraVisible) {
        this.showWaterCamera = waterCameraVisible;
    }
    public void setCameraVisible(boolean cameraVisible) {
        this.showCamera = cameraVisible;
    }
    public void setAlbumVisible(boolean albumVisible) {
        this.showAlbum = albumVisible;
    }
    /**
     * Inflates a fresh view and Dialog on each call; dismiss() closes only the latest one.
     */
    public void show() {
        View view = activity.getLayoutInflater().inflate(R.layout.takephotodialog, null);

        dialog = new Dialog(activity, R.style.dialog);

        dialog.setCancelable(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        FrameLayout layout = (FrameLayout) view.findViewById(R.id.framedialog);
        // The inner frame's size comes from AppUtils.createPopupLayoutParams.
        layout.setLayoutParams(AppUtils.createPopupLayoutParams(activity));
        LinearLayout photoCamera = (LinearLayout) view.findViewById(R.id.photoCamera);
        LinearLayout photoAlbum = (LinearLayout) view.findViewById(R.id.photoAlbum);
        LinearLayout btnCancle = (LinearLayout) view.findViewById(R.id.btn_cancle);
        //水印照相
        LinearLayout waterCamera = (LinearLayout)view.findViewById(R.id.waterCamera);
        //控制某些照相按钮显示
        if(showWaterCamera){
            waterCamera.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so a hidden action takes no space.
            waterCamera.setVisibility(View.GONE);
        }
        if(showCamera){
            photoCamera.setVisibility(View.VISIBLE);
        }else{
            photoCamera.setVisibility(View.GONE);
        }
        if(showAlbum){
            photoAlbum.setVisibility(View.VISIBLE);
        }else{
            photoAlbum.setVisibility(View.GONE);
        }


        // Each photo action closes the dialog first and goes on only when its callback is set;
        // with no callback, the tap just closes the dialog.
        photoCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cameraCallback != null)
                checkCameraPermission();
            }
        });

        photoAlbum.setOnClickListener(view1 -> {
            dismiss();
            if (albumCallback != null)
                checkAlbumPermission();
        });
        // Cancel needs no permission and calls its callback directly.
        btnCancle.setOnClickListener(view13 -> {
            dismiss();
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
        });

        waterCamera.setOnClickListener(view14 -> {
            dismiss();
            if (waterCameraCallback != null) {
                checkWaterCameraPermission();
            }
        });
    }
    /**
     * Same camera and storage pair as the plain camera; if both are held, the watermark callback
     * runs now, else it runs after a grant under WATER_CAMERA_PERM.
     */
    private void checkWaterCameraPermission(){
        String[] perms = { Manifest.permission.CAMERA ,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            startWaterCamera();
        } else {
            EasyPermissions.requestPermissions(activity, "我们的app需要以下相关权限", WATER_CAMERA_PERM, perms);
        }
    }
    private void startWaterCamera(){
        waterCameraCallback.onWaterCamera();
    }
    private void startCamera(){
        cameraCallback.onPhotoCamera();
    }
    private void checkCameraPermission(){
        String[] perms = { Manifest.permission.CAMERA ,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            startCamera();
        } else {
            EasyPermissions.requestPermissions(activity, "我们的app需要以下相关权限", CAMERA_PERM, perms);
        }
    }
    /**
     * The album path asks for the same camera and storage pair as the camera paths, under its own
     * request code.
     */
    private void checkAlbumPermission() {
        String[] perms = { Manifest.permission.CAMERA ,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            albumCallback.onPhotoAlbum();
        } else {
            EasyPermissions.requestPermissions(activity, "我们的app需要以下相关权限", ALBUM_PERM, perms);
        }
    }
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void setAlbumCallback(com.beldalin.gps.dialog.TakePhotoDialog.AlbumCallback albumCallback) {
        this.albumCallback = albumCallback;
    }

    public void setCameraCallback(com.beldalin.gps.dialog.TakePhotoDialog.CameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    public void setCancelCallback(com.beldalin.gps.dialog.TakePhotoDialog.CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }
    public void setWaterCameraCallback(com.beldalin.gps.dialog.TakePhotoDialog.WaterCameraCallback waterCameraCallback) {
        this.waterCameraCallback = waterCameraCallback;
    }
    /**
     * Routes a grant by request code to the action that asked; any other code is ignored, and the
     * granted list itself is not inspected.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case CAMERA_PERM:
                startCamera();
                break;
            case WATER_CAMERA_PERM:
                startWaterCamera();
                break;
            case ALBUM_PERM:
                albumCallback.onPhotoAlbum();
                break;
        }
    }

    /**
     * A denial leaves the dialog closed and runs no callback.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * The host activity must call this with its permission result; EasyPermissions then calls
     * onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public interface AlbumCallback {
        void onPhotoAlbum();
    }

    public interface CameraCallback {
        void onPhotoCamera();
    }

    public interface CancelCallback {
        void onCancel();
    }
    //水印照相机
    public interface WaterCameraCallback {
        void onWaterCamera();
    }
}
