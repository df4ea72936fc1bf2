/*
 * Binds E6OilActivity's annotated fields to views found under a source view and routes clicks on
 * the back layout to target.onClick. unbind undoes both steps.
 */
package com.beldalin.gps.active;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class E6OilActivity_ViewBinding implements Unbinder {
	private E6OilActivity target;

	private View layBackView;

	@UiThread
	public E6OilActivity_ViewBinding(final E6OilActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws, naming the field and method, when the id is absent; the view is
		// kept so unbind can detach its listener.
		view = Utils.findRequiredView(source, R.id.lay_back, "field 'linearBack' and method 'onClick'");
		target.linearBack = Utils.castView(view, R.id.lay_back, "field 'linearBack'", LinearLayout.class);
		layBackView = view;
		// The debouncing listener suppresses rapid repeat clicks before calling onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick();
			}
		});
		target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
		target.expendList = Utils.findRequiredViewAsType(source, R.id.expend_list, "field 'expendList'", ExpandableListView.class);
		target.llOilNone = Utils.findRequiredViewAsType(source, R.id.ll_oil_none, "field 'llOilNone'", LinearLayout.class);
	}

	/**
	 * A second call throws because target is already null; clearing the fields and the listener
	 * drops this object's references to the activity and its views.
	 */
	@Override
	@CallSuper
	public void unbind() {
		E6OilActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.linearBack = null;
		target.tv_tag = null;
		target.expendList = null;
		target.llOilNone = null;

		layBackView.setOnClickListener(null);
		layBackView = null;
	}
}
