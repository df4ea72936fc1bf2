package com.beldalin.gps.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldalin.gps.R;

/**
 * 加载中对话框：create* 只创建，由调用者 show()
 */
public class DialogUtil {

    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        View view = View.inflate(context, R.layout.core_dialog_loading, null);
        ((TextView) view.findViewById(R.id.core_loading_msg)).setText(msg);
        Dialog dialog = new Dialog(context, R.style.CoreLoadingDialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 以 view 为内容的无标题对话框
     */
    public static Dialog createDialogByView(Context context, View view, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.CoreLoadingDialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static Dialog createDialog(Context context, String msg, boolean cancelable) {
        return createLoadingDialog(context, msg, cancelable);
    }

    public static Dialog createProgressDialog(Context context, String msg, boolean cancelable) {
        return createLoadingDialog(context, msg, cancelable);
    }

    public static Dialog showLoadingDialog(Context context, String msg, boolean cancelable) {
        return createLoadingDialog(context, msg, cancelable);
    }

    public static Dialog showProgress(Context context, String msg, boolean cancelable) {
        return createLoadingDialog(context, msg, cancelable);
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 关闭对话框；null或未显示时不操作
     */
    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissLoadingDialog(Dialog dialog) {
        dismissDialog(dialog);
    }

    public static void closeDialog(Dialog dialog) {
        dismissDialog(dialog);
    }
}
