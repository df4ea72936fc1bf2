/*
 * Builds a title bar for an Activity: getTopBuilder inflates the bar, shows the title and wires
 * the back area. getTilebarParam supplies full-width layout params at the titlebar_height
 * dimension for placing the bar in a RelativeLayout.
 */
package com.beldalin.gps.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.gps.R;

public class Topbuilder {

	private RelativeLayout.LayoutParams params;
	private Activity activity;
	private String title;
	public OnFinishEvent onFinish;

	public Topbuilder(Activity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	public void setOnFinish(OnFinishEvent onFinish) {
		this.onFinish = onFinish;
	}

	public View getTopBuilder() {

		// Inflated without a parent, so the XML root's layout params are dropped, and callers
		// attach the view using getTilebarParam.
		View topView = LayoutInflater.from(activity).inflate(
				R.layout.topbuilder, null);
		LinearLayout lay_back = (LinearLayout) topView
				.findViewById(R.id.lay_back);

		TextView tv_title = (TextView) topView.findViewById(R.id.tv_title);
		tv_title.setText(title);

		lay_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The optional callback runs first, while the activity is still open, and then the
				// activity is finished unless it is already finishing.
				if (onFinish != null) {
					onFinish.doEvent();
				}

				if (activity != null & !activity.isFinishing()) {
					activity.finish();
				}
			}
		});
		return topView;
	}

	public RelativeLayout.LayoutParams getTilebarParam() {

		int titleBarHeight = (int) activity.getResources().getDimension(
				R.dimen.titlebar_height);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, titleBarHeight);
		return params;

	}

	public interface OnFinishEvent {
		void doEvent();
	}

}
