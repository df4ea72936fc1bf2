package com.beldalin.gps.etms.view;

import android.content.Context;
import android.util.AttributeSet;

import com.beldalin.gps.view.NoScrollListview;

/**
 * 展开全部条目的ListView，同 NoScrollListview
 */
public class ExpandListView extends NoScrollListview {

	public ExpandListView(Context context) {
		super(context);
	}

	public ExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
