/*
 * Shows a bottom popup with album, camera and cancel buttons and passes each choice to a listener
 * the caller supplies through the setters. showDialog builds a new PopupWindow on each call and
 * shows it at the bottom of the given view's window. Each button dismisses the popup before
 * calling its listener. Back presses and outside touches only dismiss it.
 */
package com.beldalin.gps.logon;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.beldalin.gps.R;
import com.beldalin.gps.util.HdcUtil;

public class TakePhotoDialog {

    private PopupWindow popupWindow = null;
    /**
     * Each listener must be set before its button is tapped, because the click handlers call it
     * directly.
     */
    private onPhotoAlbum photoAlbum = null;
    private onPhotoCamera photoCamera = null;
    private onBtncancle btncancle = null;
    private Activity activity = null;

    public TakePhotoDialog(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public void showDialog(View v) {
        View view = activity.getLayoutInflater().inflate(R.layout.takephotodialog, null);
        // The popup spans the screen width and a quarter of its height, e.g. 480px on a
        // 1920px-tall screen.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, HdcUtil.getHeightPixels(activity) / 4);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        Button btnAlbum = (Button) view.findViewById(R.id.photoAlbum);
        Button btnCamera = (Button) view.findViewById(R.id.photoCamera);
        Button btndismiss = (Button) view.findViewById(R.id.btn_cancle);
        btnAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeDialog();
                photoAlbum.PhotoAlbumClick();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeDialog();
                photoCamera.PhotoCameraClick();
            }
        });
        btndismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeDialog();
                btncancle.BtncancleClick();
            }
        });
        // A background drawable is set so that touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The content view takes focus in touch mode so that its key listener receives BACK;
        // returning true consumes the key after the popup is dismissed.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isBack = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeDialog();
                    isBack = true;
                }
                return isBack;
            }
        });
        popupWindow.setAnimationStyle(R.style.popWindowStyle);
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
    }

    public void closeDialog() {
        // Does nothing when showDialog was never called or the popup is already dismissed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    public interface onPhotoAlbum {
        void PhotoAlbumClick();
    }

    public onPhotoAlbum getPhotoAlbum() {
        return photoAlbum;
    }

    public void setPhotoAlbum(onPhotoAlbum photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    public interface onPhotoCamera {
        void PhotoCameraClick();
    }

    public onPhotoCamera getPhotoCamera() {
        return photoCamera;
    }

    public void setPhotoCamera(onPhotoCamera photoCamera) {
        this.photoCamera = photoCamera;
    }

    public interface onBtncancle {
        void BtncancleClick();
    }

    public onBtncancle getBtncancle() {
        return btncancle;
    }

    public void setBtncancle(onBtncancle btncancle) {
        this.btncancle = btncancle;
    }

}
