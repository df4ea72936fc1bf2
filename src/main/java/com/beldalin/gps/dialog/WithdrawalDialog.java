/*
 * Shows a withdrawal confirmation built on HdcDialog: a title, a coloured tip sentence containing
 * the amount, and the payee, account and bank given to the constructor. It has a submit button and
 * an optional cancel button. showDialog() replaces the parent's version: it inflates its own
 * layout and wires both buttons so each closes the dialog before calling the matching listener
 * inherited from HdcDialog.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.StringUtil;

public class WithdrawalDialog extends HdcDialog {
    /**
     * Inserted into the tip markup as is, between the two tip string resources.
     */
    private String amount;
    private String payee;
    private String account;
    private String bank;
    private TextView tipView;
    private TextView payeeView;
    private TextView accountView;
    private TextView bankView;

    public WithdrawalDialog(Activity activity, String title, String content,
                            String submitText, String cancelText,
                            String amount, String payee, String account, String bank) {
        super(activity, title, content, submitText, cancelText);
        this.amount = amount;
        this.payee = payee;
        this.account = account;
        this.bank = bank;
    }

    @Override
    public void showDialog() {
        // Does nothing when activity is null; dialog, cancelable, the button rows and the
        // listeners come from HdcDialog.
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.hdcdialog_withdrawal, null);
            dialog = new Dialog(activity, R.style.dialog);
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            dialog.show();

            FrameLayout dialogLayout = (FrameLayout) layout.findViewById(R.id.framedialog);
            dialogLayout.setBackgroundResource(R.drawable.popup_bg);
            // Four fifths of the screen width as AppUtils reports it, e.g. 1080 gives 864; -1 is
            // MATCH_PARENT for the height.
            dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(4 * AppUtils.getScreenWidth(activity) / 5, -1));

            //标题
            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_header);
            tvTitle.setText(title);
            //说明
            tipView = (TextView) layout.findViewById(R.id.tv_tip);
            payeeView = (TextView) layout.findViewById(R.id.tv_ckr);
            accountView = (TextView) layout.findViewById(R.id.tv_yhkh);
            bankView = (TextView) layout.findViewById(R.id.tv_ssyh);


            //说明文本
            String s = "<font color='#999999'>" + activity.getResources().getString(R.string.tx_tip_0) + "</font>"
                    + "<font color='#d9001b'>" + amount + "</font></font>"
                    + "<font color='#999999'>" + activity.getResources().getString(R.string.tx_tip_1) + "</font>";
            // Html.fromHtml turns the font tags into coloured spans: the two resource strings in
            // gray around the amount in red.
            Spanned tipSpanned = Html.fromHtml(s);
            tipView.setText(tipSpanned);
            payeeView.setText(payee);
            accountView.setText(account);
            bankView.setText(bank);

            singleButtonLayout = (LinearLayout) layout.findViewById(R.id.ll_btn);
            dualButtonLayout = (LinearLayout) layout.findViewById(R.id.ll_btn_1);
            // Only the single-button row is used; the dual row from the same layout stays hidden.
            singleButtonLayout.setVisibility(View.VISIBLE);
            dualButtonLayout.setVisibility(View.GONE);

            Button btnSubmit = (Button) layout.findViewById(R.id.btn_submit);
            btnSubmit.setText(submitText);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs, and a missing listener just
                    // closes it.
                    dismissDialog();
                    if (submitListener != null) {
                        //确定按钮回调
                        submitListener.onSubmitClick();
                    }
                }
            });

            Button btnCancel = (Button) layout.findViewById(R.id.btn_cancle);
            TextView tvDivider = (TextView) layout.findViewById(R.id.tv_divider);
            btnCancel.setText(cancelText);
            // With a null or empty cancel text, the cancel button and its divider are hidden,
            // leaving submit alone.
            if (StringUtil.isNullOrEmpty(cancelText)) {
                btnCancel.setVisibility(View.GONE);
                tvDivider.setVisibility(View.GONE);
            }
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    if (cancelListener != null)
                        cancelListener.onCancleClick();
                }
            });

        }
    }
}
