/*
 * Package-private holder of three TextView fields; LotteryAdapter uses its own nested holder
 * instead.
 */
package com.beldalin.gps.active;

import android.widget.TextView;

class ViewHolder {
	TextView tv_name;
	TextView tv_goods;
	TextView tv_time;

	public ViewHolder() {
	}
}
