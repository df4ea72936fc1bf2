package com.beldalin.gps.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static StatusBarUtil instance=new StatusBarUtil();
    public static final StatusBarUtil INSTANCE = instance, Companion = instance;

    /**
     * 设置透明的状态栏
     * @param activity activity
     * @param fitBody 需要为状态栏留出空间的视图
     * @param adjustHeight 是否调整该视图高度
     * @param actionBar 显示的ActionBar
     */
    public void setTranslucentStatus(@NonNull Activity activity,View fitBody, boolean adjustHeight, ActionBar actionBar){

        // Below API 23 this method does nothing.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            Window window = activity.getWindow();
            // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Content now draws under the status bar. fitBody gets top padding so its own content
            // stays below it.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

           if (fitBody !=null){
               int statusBarHeight = getStatusBarHeight(activity.getBaseContext());
               if (adjustHeight){
                   ViewGroup.LayoutParams layoutParams = fitBody.getLayoutParams();

                   Log.e("DEVTAG","layoutParams.height:"+layoutParams.height);
                   // The height is set to 120 px plus the status bar height, whatever it was
                   // before. Example: a 72 px bar gives 192. fitBody must already have layout
                   // params.
                   layoutParams.height=120+statusBarHeight;

                   Log.e("DEVTAG","layoutParams.height:"+layoutParams.height);
                   fitBody.setLayoutParams(layoutParams);
               }

               // Left, right and bottom padding are reset to 0.
               fitBody.setPadding(0,statusBarHeight,0,0);
           }
            if (actionBar !=null){
                actionBar.hide();
            }

        }


    }

    public void setupTitleBar(@NonNull Activity activity, View fitBody, boolean adjustHeight, ActionBar actionBar) {
        setTranslucentStatus(activity, fitBody, adjustHeight, actionBar);
    }

    public void initTitleBar(@NonNull Activity activity, View fitBody, boolean adjustHeight, ActionBar actionBar) {
        setTranslucentStatus(activity, fitBody, adjustHeight, actionBar);
    }

    /**
     * 获取状态栏高度
     * @param context context
     * @return 状态栏高度
     */
    public int getStatusBarHeight(@NonNull Context context){
        int result = 0;
        // Uses the platform's status_bar_height dimension. The result is 0 when it is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 设置状态栏文字颜色
     * @param window 窗口
     * @param dark  是否为暗黑色
     */
    public void setStatusBarStyle(Window window,boolean dark){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // dark adds the light-status-bar flag, which draws dark icons and text on a light bar.
            int systemUiVisibility=dark?View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN: View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent flag added above is cleared again here, so the transparent colour
            // applies.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void setupWindow(Window window, boolean dark) {
        setStatusBarStyle(window, dark);
    }

    public void setStatusBarMode(Window window, boolean dark) {
        setStatusBarStyle(window, dark);
    }


}
