/*
 * Builds a bottom-anchored deposit refund dialog from yajin_dialog_layout. The constructor fixes
 * the amounts, mode and penalty flag, and the setters supply renew type, texts and listener; all
 * of these are read only once, in onCreate. When the dialog has no penalty, the penalty row
 * becomes an account picker that opens MaintainBindsBanks for a result. The dialog registers with
 * ResultDispatcher so the chosen bank comes back through onResult, which writes it into the same
 * row. The three buttons forward to DepositClickListener.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.active.ActivityResultHolder.ResultDispatcher;
import com.beldalin.gps.person.wallet.MaintainBindsBanks;

public class DepositDialog extends AlertDialog implements ResultDispatcher.ResultListener
{
	/**
	 * Request code used to start the bank picker; onResult ignores results carrying any other
	 * code.
	 */
	private int requestCode = 1200;
	private RelativeLayout penaltyLayout;
	private RelativeLayout actionLayout;
	private RelativeLayout depositLayout;

	private LinearLayout depositLinearLayout;
	private LinearLayout penaltyLinearLayout;

	private Button btnYes;
	private Button btnNo;
	private double depositAmount;
	private double penaltyAmount;
	/**
	 * Fixed at construction as deposit plus penalty, e.g. 500.0 + 50.0 = 550.0, shown as "+550.0".
	 */
	private double totalAmount;
	/**
	 * Set from the constructor's isRefund argument. True shows the penalty amount row; false turns
	 * the row into an account picker.
	 */
	private boolean hasPenalty;
	/**
	 * Mode 1 shows the penalty linear layout and hides the deposit one; any other value does the
	 * reverse.
	 */
	private int mode;
	/**
	 * "0" and "1" choose a background for btnNo; any other value, or null, leaves the layout's
	 * default.
	 */
	private String renewType;

	private Activity activity;
	private String title;
	private String yesText;
	private String noText;
	private String knowText;
	private TextView refundText;//退运抵金
	private TextView penaltyText;//违约金
	private TextView knowButton;//知道了
	private TextView totalText;//总押金
	private TextView penaltyLabel;//违约金，“转账账户”

	private TextView titleText;
	private DepositClickListener listener;
	private View depositLine;
	private View actionLine;

	public DepositDialog(@NonNull Activity context, int theme, double depositAmount, double penaltyAmount, boolean isRefund, int mode) {
		super(context, theme);
		activity = context;
		hasPenalty = isRefund;
		this.mode = mode;
		this.depositAmount = depositAmount;
		this.penaltyAmount = penaltyAmount;
		totalAmount = depositAmount + penaltyAmount;
	}

	/**
	 * Read in bindViews during onCreate, so it must be set before the dialog is first shown.
	 */
	public void setRenewType(String renewType) {
		this.renewType = renewType;
	}

	public void setListener(@NonNull DepositClickListener listener) {
		this.listener = listener;
	}

	public interface DepositClickListener {
		void onYesClick(@NonNull View view);

		void onNoClick(View view);

		void onKnowClick(View view);
	}

	/**
	 * Null arguments keep the earlier value, so single texts can be changed. fillTexts runs only
	 * in onCreate, so calls after the first show do not update the views.
	 */
	public void setTexts(String title, String yesText, String noText, String knowText) {
		if (title != null) {
			this.title = title;
		}
		if (yesText != null) {
			this.yesText = yesText;
		}
		if (noText != null) {
			this.noText = noText;
		}
		if (knowText != null) {
			this.knowText = knowText;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yajin_dialog_layout);
		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutMarrings = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);
		layoutMarrings.setMargins(0, 0, 0, 0);
		// Makes the window full display width with wrapped height, pins it to the bottom and
		// removes the background drawable.
		if (activity != null) {
			Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		if( this.getWindow() != null ) {
			WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
			p.width = d.getWidth();
			p.height = WindowManager.LayoutParams.WRAP_CONTENT;
			this.getWindow().setAttributes(p);
			this.getWindow().setGravity(Gravity.BOTTOM);
			this.getWindow().setBackgroundDrawable(null);
		}
		}
		setCanceledOnTouchOutside(true);
		// bindViews must run first because fillTexts and the click listeners use the views it
		// looks up.
		bindViews();
		fillTexts();
		bindClickListeners();
		// A Dialog has no onActivityResult of its own, so registering here lets the bank picker's
		// result reach onResult.
		ResultDispatcher.getInstance().register(this);

	}

	private void bindClickListeners() {
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Passes penaltyText rather than the button, so the listener can read the
					// selected account or penalty text from it.
					listener.onYesClick(penaltyText);
				}
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onNoClick(btnNo);
				}
			}
		});
		knowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onKnowClick(knowButton);
				}
			}
		});
	}

	private void fillTexts() {
		if (title != null) {
			titleText.setText(title);
		}
		if (yesText != null) {
			btnYes.setText(yesText);
		}
		if (noText != null) {
			btnNo.setText(noText);
		}
		if (knowText != null) {
			knowButton.setText(knowText);
		}
	}

	private void bindViews() {
		btnYes = (Button) findViewById(R.id.btn_yes);
		btnNo = (Button) findViewById(R.id.btn_no);
		depositLayout = (RelativeLayout) findViewById(R.id.rl_zyj);
		penaltyLayout = (RelativeLayout) findViewById(R.id.rl_wyyj);
		actionLayout = (RelativeLayout) findViewById(R.id.rl_action);

		depositLine = (View) findViewById(R.id.ll_zyj_line);
		actionLine = (View) findViewById(R.id.ll_action_line);

		depositLinearLayout = (LinearLayout) findViewById(R.id.ll_yajin_dialog_layout);
		penaltyLinearLayout = (LinearLayout) findViewById(R.id.ll_yajin_dialog_layout_wying);

		totalText = (TextView) findViewById(R.id.tv_totle_yj);
		penaltyLabel = (TextView) findViewById(R.id.tv_wy_text);
		penaltyText = (TextView) findViewById(R.id.tv_wy_yj);
		knowButton = (TextView) findViewById(R.id.tv_know);
		titleText = (TextView) findViewById(R.id.tv_tittle);
		refundText = (TextView) findViewById(R.id.tv_kt_yj);
		if ("0".equals(renewType)) {
			btnNo.setBackgroundResource(R.mipmap.bg_to_be_vip_long);
		} else if ("1".equals(renewType)) {
			btnNo.setBackgroundResource(R.mipmap.bg_to_renew_long);
		}
		if (mode == 1) {
			depositLinearLayout.setVisibility(View.GONE);
			penaltyLinearLayout.setVisibility(View.VISIBLE);
		} else {
			depositLinearLayout.setVisibility(View.VISIBLE);
			penaltyLinearLayout.setVisibility(View.GONE);
		}
		// The penalty layout uses larger text and padding and hides the divider lines; only the
		// penalty layout shows the deposit row.
		if (hasPenalty) {
			depositLayout.setVisibility(View.VISIBLE);
			penaltyLayout.setVisibility(View.VISIBLE);
			penaltyLayout.setClickable(false);
			penaltyLabel.setText("运输违约");
			// Double string form, e.g. 50 becomes "50.0".
			penaltyText.setText(penaltyAmount + "");
			penaltyLabel.setTextSize(15);
			penaltyText.setTextSize(15);
			penaltyLabel.setPadding(10, 0, 0, 0);
			penaltyText.setPadding(0, 0, 10, 0);

			actionLayout.setVisibility(View.VISIBLE);
			depositLine.setVisibility(View.VISIBLE);
			actionLine.setVisibility(View.VISIBLE);

		} else {
			depositLayout.setVisibility(View.GONE);
			penaltyLayout.setVisibility(View.VISIBLE);
			penaltyLayout.setClickable(true);
			penaltyLabel.setText("转账账户");
			penaltyText.setHint("请选择账户");
			penaltyLabel.setTextSize(19);
			penaltyText.setTextSize(19);
			penaltyLabel.setPadding(20, 10, 0, 0);
			penaltyText.setPadding(0, 10, 20, 0);
			// Yes text stays grey until onResult runs and sets it to black.
			btnYes.setTextColor(Color.GRAY);
			penaltyText.setHintTextColor(Color.GRAY);
			actionLayout.setVisibility(View.VISIBLE);

			depositLine.setVisibility(View.GONE);
			actionLine.setVisibility(View.GONE);

		}
		// The label and the unit are black and the amount is red, e.g. 300.0 reads as
		// "您目前可退押金300.0元" with "300.0" in red.
		String refundDepositStr = depositAmount + "";
		String refund = "<font color='#000000'>您目前可退押金</font><font color='#FF0000'>"
				+ refundDepositStr + "</font><font color='#000000'>元</font>";
		refundText.setText(Html.fromHtml(refund));
		totalText.setText("+" + totalAmount);
		penaltyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// setOnClickListener makes the row clickable again, so this hasPenalty check is
				// what keeps the penalty row from opening the picker.
				if (activity != null && !hasPenalty) {
					Intent intent = new Intent(activity, MaintainBindsBanks.class);
					intent.putExtra("from", "tyj");
					activity.startActivityForResult(intent, requestCode);
				}
			}
		});
	}

	@Override
	public void onResult(int code, int result, @Nullable Intent data) {
		// Runs for every dispatched result, including other request codes and cancelled picks.
		btnYes.setTextColor(Color.BLACK);
		if (code == requestCode) {
			// -1 is Activity.RESULT_OK; only a successful pick with data updates the row, e.g.
			// name A and card id 1234 give "A(1234)".
			if (result == -1) {
				if (data != null) {
					String bankName = data.getStringExtra("BankName");
					String bankId = data.getStringExtra("cardId");
					String bankText = bankName + "(" + bankId + ")";
					penaltyText.setText(bankText);
				}
			}
		}
	}
}
