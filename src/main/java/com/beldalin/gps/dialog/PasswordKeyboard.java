/*
 * Shows a half-screen numeric keypad in a popup at the bottom of the screen and reports each tap
 * as an integer key code to one KeyboardListener. show() inflates the layout, wires all twelve
 * keys to one shared click handler and builds the PopupWindow; showAtLocation() then displays it
 * and dismiss() closes it. Digit buttons report 0 to 9, the delete key -1 and the close icon 10,
 * so the listener decides what each code means, including whether to close the keypad.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.beldalin.gps.R;

public class PasswordKeyboard {

    /**
     * Host activity, used to inflate the layout and to read the display size.
     */
    private Activity activity;
    /**
     * Stays null until show() runs; while it is null, showAtLocation() and dismiss() do nothing
     * and getPopupWindow() returns null.
     */
    private PopupWindow popupWindow = null;

    /**
     * Receives every key code and has no default, so setListener() must be called before the first
     * tap reaches the handler.
     */
    private KeyboardListener listener;
    /**
     * One handler shared by all keys that dispatches on the tapped view's id; a view with any
     * other id falls to default and reports nothing.
     */
    private View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_zero:
                    listener.numCklCallBack(0);
                    break;
                case R.id.btn_one:
                    listener.numCklCallBack(1);
                    break;
                case R.id.btn_two:
                    listener.numCklCallBack(2);
                    break;
                case R.id.btn_three:
                    listener.numCklCallBack(3);
                    break;
                case R.id.btn_four:
                    listener.numCklCallBack(4);
                    break;
                case R.id.btn_five:
                    listener.numCklCallBack(5);
                    break;
                case R.id.btn_six:
                    listener.numCklCallBack(6);
                    break;
                case R.id.btn_seven:
                    listener.numCklCallBack(7);
                    break;
                case R.id.btn_eight:
                    listener.numCklCallBack(8);
                    break;
                case R.id.btn_nine:
                    listener.numCklCallBack(9);
                    break;
                case R.id.btn_delete:
                    // Delete reports -1, outside the 0 to 9 digit range, so a listener can tell it
                    // apart from a digit.
                    listener.numCklCallBack(-1);
                    break;
                case R.id.iv_close:
                    // The close icon reports 10, the next value past the digits; the keypad does
                    // not dismiss itself here.
                    listener.numCklCallBack(10);
                    break;
                default:
                    break;
            }
        }

    };


    public PasswordKeyboard(Activity activity) {
        this.activity = activity;

    }

    private int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Builds a new popup on each call and replaces any earlier reference, but does not display it;
     * call showAtLocation() afterwards.
     */
    public void show() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.pwd_dialog, null);

        Button btnZero = (Button) contentView.findViewById(R.id.btn_zero);
        Button btnOne = (Button) contentView.findViewById(R.id.btn_one);
        Button btnTwo = (Button) contentView.findViewById(R.id.btn_two);
        Button btnThree = (Button) contentView.findViewById(R.id.btn_three);
        Button btnFour = (Button) contentView.findViewById(R.id.btn_four);
        Button btnFive = (Button) contentView.findViewById(R.id.btn_five);
        Button btnSix = (Button) contentView.findViewById(R.id.btn_six);
        Button btnSeven = (Button) contentView.findViewById(R.id.btn_seven);
        Button btnEight = (Button) contentView.findViewById(R.id.btn_eight);
        Button btnNine = (Button) contentView.findViewById(R.id.btn_nine);
        ImageView btnDelete = (ImageView) contentView.findViewById(R.id.btn_delete);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);

        btnZero.setOnClickListener(keyClickListener);
        btnOne.setOnClickListener(keyClickListener);
        btnTwo.setOnClickListener(keyClickListener);
        btnThree.setOnClickListener(keyClickListener);
        btnFour.setOnClickListener(keyClickListener);
        btnFive.setOnClickListener(keyClickListener);
        btnSix.setOnClickListener(keyClickListener);
        btnSeven.setOnClickListener(keyClickListener);
        btnEight.setOnClickListener(keyClickListener);
        btnNine.setOnClickListener(keyClickListener);
        btnDelete.setOnClickListener(keyClickListener);
        ivClose.setOnClickListener(keyClickListener);

        // Full screen width and half the screen height in pixels, e.g. 1080 by 1920 gives 1080 by
        // 960; the final true makes the popup focusable.
        popupWindow = new PopupWindow(contentView, getScreenWidth(activity), getScreenHeight(activity) / 2, true);
        // Focusable plus outside-touchable lets a tap outside close the popup; older platform
        // versions also need a background for that, hence the empty drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(contentView);
        //设置进入退出动画
        popupWindow.setAnimationStyle(R.style.photoDialog);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * Anchors the popup to the bottom edge of the parent's window with no offset.
     */
    public void showAtLocation(View parent) {
        if (popupWindow != null)
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Single callback for all keys; the codes are those in the dispatch above.
     */
    public interface KeyboardListener {
        void numCklCallBack(int key);
    }

}
