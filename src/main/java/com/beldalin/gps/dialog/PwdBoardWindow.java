/*
 * Builds a numeric password keyboard, shows it as a popup anchored to the bottom of the window,
 * and reports each key press to one registered listener as an integer code. InitPwdWin must run
 * before show or hidden has any effect, because both skip their work while the popup is still
 * null. The caller sets an OnNumClickListener, calls InitPwdWin, and then calls show with any view
 * of the activity's window. Every button tap goes through one shared click handler, which maps the
 * button id to a code.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.beldalin.gps.R;

public class PwdBoardWindow {
	/**
	 * Null until InitPwdWin runs; show and hidden check it, so calling them earlier does nothing.
	 */
	private PopupWindow pw = null;
	/**
	 * Receives every key code. It must be set before the user taps a key, because the click
	 * handler calls it without a null check.
	 */
	private OnNumClickListener onNumCkcListener;
	private Activity activity;
	
	public PwdBoardWindow(Activity activity){
		this.activity = activity;
	}

	/**
	 * Inflates the keyboard layout and gives all twelve buttons the same handler, so one switch
	 * decides each code. It then creates a popup as wide as the screen and one third as tall: on a
	 * 1080 by 1920 screen that is 1080 by 640 pixels.
	 */
	public void InitPwdWin(){
		// 键盘布局
		View vPopupWindow = activity.getLayoutInflater().inflate(R.layout.pwd_dialog, null);
		Button zeroBtn = (Button) vPopupWindow.findViewById(R.id.btn_zero);
		Button oneBtn = (Button) vPopupWindow.findViewById(R.id.btn_one);
		Button twoBtn = (Button) vPopupWindow.findViewById(R.id.btn_two);
		Button threeBtn = (Button) vPopupWindow.findViewById(R.id.btn_three);
		Button fourBtn = (Button) vPopupWindow.findViewById(R.id.btn_four);
		Button fiveBtn = (Button) vPopupWindow.findViewById(R.id.btn_five);
		Button sixBtn = (Button) vPopupWindow.findViewById(R.id.btn_six);
		Button sevenBtn = (Button) vPopupWindow.findViewById(R.id.btn_seven);
		Button eightBtn = (Button) vPopupWindow.findViewById(R.id.btn_eight);
		Button nineBtn = (Button) vPopupWindow.findViewById(R.id.btn_nine);
		Button deleteBtn = (Button) vPopupWindow.findViewById(R.id.btn_delete);
		Button okBtn = (Button) vPopupWindow.findViewById(R.id.btn_ok);

		zeroBtn.setOnClickListener(myBtnClick);
		oneBtn.setOnClickListener(myBtnClick);
		twoBtn.setOnClickListener(myBtnClick);
		threeBtn.setOnClickListener(myBtnClick);
		fourBtn.setOnClickListener(myBtnClick);
		fiveBtn.setOnClickListener(myBtnClick);
		sixBtn.setOnClickListener(myBtnClick);
		sevenBtn.setOnClickListener(myBtnClick);
		eightBtn.setOnClickListener(myBtnClick);
		nineBtn.setOnClickListener(myBtnClick);
		deleteBtn.setOnClickListener(myBtnClick);
		okBtn.setOnClickListener(myBtnClick);

		// The final true makes the popup focusable from creation, so it takes key and touch focus
		// from the activity while it is open.
		pw = new PopupWindow(vPopupWindow, getWidthPixels(activity),
				getHeightPixels(activity) / 3, true);
		// On older Android releases a PopupWindow only dismisses on an outside touch or the back
		// key when it has a background, so an empty drawable is set.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setContentView(vPopupWindow);
		pw.setAnimationStyle(R.style.photoDialog);
		pw.setFocusable(true);
		pw.setTouchable(true);
		pw.setOutsideTouchable(true);
		
		// Applies the focus and touch flags that were set after construction.
		pw.update();
	}
	/**
	 * Anchors the popup to the bottom of the window that holds the given view, with no offset.
	 */
	public void show(View view) {
		if(pw!=null)
		pw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 隐藏密码键盘
	 */
	public void hidden() {
		if (pw != null) {
			pw.dismiss();
		}
	}

	/**
	 * Codes sent to the listener are 0 to 9 for the digit keys, 10 for OK and -1 for delete. An id
	 * not listed here sends nothing.
	 */
	private View.OnClickListener myBtnClick = new View.OnClickListener() {
		@Override
        public void onClick(View v) {
            switch (v.getId()) 
            {
                case R.id.btn_one: // 1
                	onNumCkcListener.numCklCallBack(1);
                    break;
                case R.id.btn_two: // 2
                	onNumCkcListener.numCklCallBack(2);
                    break;
                case R.id.btn_three: // 3
                	onNumCkcListener.numCklCallBack(3);
                    break;
                case R.id.btn_four: // 4
                	onNumCkcListener.numCklCallBack(4);
                    break;
                case R.id.btn_five: // 5
                	onNumCkcListener.numCklCallBack(5);
                    break;
                case R.id.btn_six: // 6
                	onNumCkcListener.numCklCallBack(6);
                    break;
                case R.id.btn_seven: // 7
                	onNumCkcListener.numCklCallBack(7);
                    break;
                case R.id.btn_eight: // 8
                	onNumCkcListener.numCklCallBack(8);
                    break;
                case R.id.btn_nine: // 9
                	onNumCkcListener.numCklCallBack(9);
                    break;
                case R.id.btn_ok: // 确认
                	onNumCkcListener.numCklCallBack(10);
                    break;
                case R.id.btn_zero: // 0
                	onNumCkcListener.numCklCallBack(0);
                    break;
                case R.id.btn_delete: // 删除
                	onNumCkcListener.numCklCallBack(-1);
                    break;
                    
                default:
                    break;
            }
        }
    };
	public PopupWindow getPw() {
		return pw;
	}

	public void setPw(PopupWindow pw) {
		this.pw = pw;
	}
	/**
	 * num carries one of the codes produced by the click handler.
	 */
	public interface OnNumClickListener {
		void numCklCallBack(int num);
	}

	public OnNumClickListener getOnNumCkcListener() {
		return onNumCkcListener;
	}

	public void setOnNumCkcListener(OnNumClickListener onNumCkcListener) {
		this.onNumCkcListener = onNumCkcListener;
	}
    /**
     * Fills a fresh DisplayMetrics from the default display on each call, so the result reflects
     * the orientation at the moment of the call.
     */
    public static int getWidthPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /** 获取屏幕高度 */
    public static int getHeightPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
