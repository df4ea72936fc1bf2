/*
 * Shows a modal dialog with a title and a text body taken from the constructor, four fifths of the
 * screen wide.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppUtils;

public class RemarkDialog {
    private String title;
    private String content;
    private Activity activity;
    private Dialog dialog;
    /**
     * Read in show() to decide whether back press closes the dialog; starts true.
     */
    private Boolean cancelable = true;
    private Boolean callPhoneVisible = true;
    private TextView contentView;
    private TextView callPhoneView;

    public RemarkDialog(Activity activity, String title, String content) {
        this.activity = activity;
        this.content = content;
        this.title = title;
    }

    /**
     * Does nothing if the activity is null; otherwise builds and shows a new Dialog on each call.
     */
    public void show() {
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.remark_dialog, null);
            dialog = new Dialog(activity, R.style.dialog);
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            dialog.show();

            FrameLayout dialogLayout = (FrameLayout) layout.findViewById(R.id.framedialog);
            // Four fifths of the screen width from AppUtils, e.g. 1080 gives 864; -1 is
            // MATCH_PARENT for the height.
            dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(4 * AppUtils.getScreenWidth(activity) / 5, -1));

            //标题
            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_header);
            tvTitle.setText(title);
            //内容
            contentView = (TextView) layout.findViewById(R.id.tv_content);
            contentView.setText(content);
            //立即联系
            callPhoneView = (TextView) layout.findViewById(R.id.tv_call_phone);

        }
    }
}
