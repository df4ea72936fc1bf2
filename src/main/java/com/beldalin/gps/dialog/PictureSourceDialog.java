/*
 * Shows a bottom sheet that asks whether a document or vehicle photo should come from the camera
 * or the photo album, with a header picture and caption chosen by type. The Dialog subclass is a
 * shell: create() builds an inner Dialog, and show() opens it. Each choice first closes the sheet,
 * then checks the needed permissions, and either shows a toast or calls the PictureSourceListener.
 * setType and the two cancel flags must be set before create(), which reads them once.
 */
package com.beldalin.gps.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.util.ToastUtil;

import pub.devrel.easypermissions.EasyPermissions;

public class PictureSourceDialog extends Dialog {

    private Dialog dialog;
    private TextView cameraText, albumText, cancelText, typeText;
    private ImageView titlePic;

    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private Activity activity;

    /**
     * type
     * 0：身份证正面  1:驾驶证 2;从业资格证 3 行驶证 4 运输许可证 5 ：车辆照片 6 营业执照 7 上传道路运输许可证 8 上传车辆强制险照片 9 上传身份证背面照片
     */
    private int type = -1;

    public PictureSourceDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * Only checks and never asks the user. It uses the application context, and returns true only
     * if every listed permission is granted.
     */
    private boolean checkPermissions(String[] perms) {
        boolean flag = EasyPermissions.hasPermissions(PubParamsApplication.getAppContext(), perms);
        return flag;
    }

    @Override
    public void create() {
        // Without an activity nothing is built, and show() stays a no-op.
        if (activity != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_take_picture, null);
            dialog = createDialog(activity, view);
            cameraText = (TextView) view.findViewById(R.id.tv_camera);
            albumText = (TextView) view.findViewById(R.id.tv_photo);
            cancelText = (TextView) view.findViewById(R.id.tv_cancel);
            titlePic = (ImageView) view.findViewById(R.id.iv_tittle_pic);
            typeText = (TextView) view.findViewById(R.id.tv_choose_type);

            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                //设置动画
                dialog.getWindow().setWindowAnimations(R.style.bottom_menu_animation);
                wl.width = activity.getResources().getDisplayMetrics().widthPixels;
            }

            // Both flags come from the overridden setters, so those must run before create().
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The sheet is cancelled before the check, so on refusal it is already gone, and
            // show() must be called again to offer the choice.
            cameraText.setOnClickListener(view1 -> {
                if (dialog != null) {
                    dialog.cancel();
                }
                // The camera path needs both camera and storage-read access; the album path below
                // needs storage read only.
                if (!checkPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    ToastUtil.showText("请先同意开启相机权限！");
                    return;
                }
                // The listener is optional; with none set, the tap only closes the sheet.
                if (listener != null) {
                    listener.onCameraSelected();
                }
            });
            albumText.setOnClickListener(v -> {
                if (dialog != null) {
                    dialog.cancel();
                }
                if (!checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    ToastUtil.showText("请先同意开启相关权限！");
                    return;
                }
                if (listener != null) {
                    listener.onAlbumSelected();
                }
            });
            cancelText.setOnClickListener(v -> dialog.cancel());

            // Each type from 0 to 9 sets its own image and caption. Types 4 and 7 share one image
            // with different captions, and any other type keeps the layout's defaults.
            if (type == 0) {
                Glide.with(activity).load(R.mipmap.iv_idenyify).into(titlePic);
                typeText.setText("上传身份证正面照片");
            } else if (type == 1) {
                Glide.with(activity).load(R.mipmap.iv_driver).into(titlePic);
                typeText.setText("上传驾驶证");
            } else if (type == 2) {
                Glide.with(activity).load(R.mipmap.congyezigezheng).into(titlePic);
                typeText.setText("上传从业资格证");
            } else if (type == 3) {
                Glide.with(activity).load(R.mipmap.iv_vehiele_lisences).into(titlePic);
                typeText.setText("上传行驶证");
            } else if (type == 4) {
                Glide.with(activity).load(R.mipmap.iv_transport_lisences).into(titlePic);
                typeText.setText("上传运输许可证");
            } else if (type == 5) {
                Glide.with(activity).load(R.mipmap.iv_car).into(titlePic);
                typeText.setText("上传车辆照片");
            } else if (type == 6) {
                Glide.with(activity).load(R.mipmap.yyzz).into(titlePic);
                typeText.setText("上传营业执照");
            } else if (type == 7) {
                Glide.with(activity).load(R.mipmap.iv_transport_lisences).into(titlePic);
                typeText.setText("上传道路运输许可证");
            } else if (type == 8) {
                Glide.with(activity).load(R.mipmap.iv_qzx_licences).into(titlePic);
                typeText.setText("上传车辆强制险照片");
            } else if (type == 9) {
                Glide.with(activity).load(R.mipmap.sfzbm).into(titlePic);
                typeText.setText("上传身份证背面照片");
            }
        }
    }

    @Override
    public void setCancelable(boolean cancel) {
        this.cancelable = cancel;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    @Override
    public void show() {
        // Nothing happens before create() or while the sheet is already showing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Read only inside create(), so a later change has no effect on a sheet already built.
     */
    public void setType(int type) {
        this.type = type;
    }

    private Dialog createDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * Read at tap time, so it may be set before or after create().
     */
    private PictureSourceListener listener;

    public interface PictureSourceListener {
        void onCameraSelected();

        void onAlbumSelected();
    }

    public void setListener(PictureSourceListener listener) {
        this.listener = listener;
    }
}
