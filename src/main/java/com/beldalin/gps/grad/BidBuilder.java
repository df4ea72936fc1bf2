/*
 * Builds a countdown view and fills it from a remaining time counted in seconds (3600 per hour).
 * The time is split into hours, minutes and seconds, and the hour and minute parts are hidden when
 * they are zero. getBidView must be called first, because it inflates the layout and looks up the
 * views that initData writes to.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;

public class BidBuilder {

	private LinearLayout lay_time;
	private TextView tv_h,tv_m,tv_s,tv_leftime,tag_h,tag_m,tag_s;
	private View view;
	public View getBidView(Activity activity) {
		view = LayoutInflater.from(activity).inflate(
				R.layout.hdc_tv_grad, null);

		tv_leftime = (TextView) view.findViewById(R.id.tv_leftime);
		lay_time = (LinearLayout) view.findViewById(R.id.lay_time);

		tv_h = (TextView) view.findViewById(R.id.tv_h);
		tag_h = (TextView) view.findViewById(R.id.tag_h);
		tv_m = (TextView) view.findViewById(R.id.tv_m);
		tag_m = (TextView) view.findViewById(R.id.tag_m);
		tv_s = (TextView) view.findViewById(R.id.tv_s);
		tag_s = (TextView) view.findViewById(R.id.tag_s);

		return view;
	}
	
	/**
	 * Each call overwrites the previous text and visibility, so it can be called repeatedly with a
	 * falling leftTime.
	 */
	public void initData(long leftTime){
		String str_h;
		String str_m;
		String str_s;
		int hour = 0;
		int minutes = 0;
		int seconds = 0;
		try {
			if(leftTime > 0){
				lay_time.setVisibility(View.VISIBLE);
				// For example, 3725 gives hour 1, minutes (3725-3600)/60 = 2 and seconds
				// 3725-3600-120 = 5. 125 gives 0, 2 and 5, so the hour field is hidden.
				hour = (int) (leftTime / 3600);
				minutes = (int) ((leftTime - hour * 3600) / 60);
				seconds = (int) (leftTime - hour * 3600 - minutes * 60);
		
				str_h = "";
				// Zero hours or zero minutes leave that string empty, which hides the field and
				// its tag. Seconds is 0 to 59 here, so the seconds field is always shown, even at
				// 0.
				if (hour == 0) {
		
				} else {
					str_h = String.valueOf(hour);
				}
				str_m = "";
				if (minutes <= 0) {
		
				} else {
					str_m = String.valueOf(minutes);
				}
				str_s = "";
				if (seconds < 0) {
		
				} else {
					str_s = String.valueOf(seconds);
				}
				if ("".equals(str_h)) {
					tv_h.setVisibility(View.GONE);
					tag_h.setVisibility(View.GONE);
				} else {
					tv_h.setVisibility(View.VISIBLE);
					tag_h.setVisibility(View.VISIBLE);
					tv_h.setText(str_h);
				}
		
				if ("".equals(str_m)) {
					tv_m.setVisibility(View.GONE);
					tag_m.setVisibility(View.GONE);
				} else {
					tv_m.setVisibility(View.VISIBLE);
					tag_m.setVisibility(View.VISIBLE);
		
					tv_m.setText(str_m);
				}
		
				if ("".equals(str_s)) {
					tv_s.setVisibility(View.GONE);
					tag_s.setVisibility(View.GONE);
				} else {
					tv_s.setVisibility(View.VISIBLE);
					tag_s.setVisibility(View.VISIBLE);
					tv_s.setText(str_s);
				}
				tv_leftime.setText("距竞价结束");
			}else{
				tv_leftime.setText("竞价已结束");
				lay_time.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			tv_leftime.setText("竞价已结束");
			lay_time.setVisibility(View.GONE);
		}
	}
}
