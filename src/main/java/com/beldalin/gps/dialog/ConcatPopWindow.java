/*
 * Shows a small popup with a text message placed above an anchor view and dismisses it after one
 * second. A single static OnDisMissEvent, set through setDisMissEvent, is shared by every popup
 * and is called on each dismissal, whether it comes from the timer or from a touch.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldalin.gps.R;

public class ConcatPopWindow {
    /**
     * Static, so the most recent listener set applies to all popups, including ones already
     * showing.
     */
    private static OnDisMissEvent disMissEvent;

    public static void show(Activity mContext, View v, String content, int offX, int offY) {
        View view = mContext.getLayoutInflater().inflate(R.layout.pop_concat, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        final PopupWindow popupWindow = new PopupWindow(
                view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Together with setOutsideTouchable, a background drawable lets touches outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        tvContent.setText(content);

        //显示到指定位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        //设置popwindow显示位置
        popupWindow.showAtLocation(v, 0,location[0]-offX, location[1] - v.getHeight() - offY);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (disMissEvent != null) {
                    disMissEvent.onEvent();
                }
            }
        });

        // new Handler() binds to the calling thread's Looper, so show must be called from a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 1000);
    }

    public static void setDisMissEvent(OnDisMissEvent event) {
        disMissEvent = event;
    }

    public interface OnDisMissEvent {
        void onEvent();
    }
}
