package com.beldalin.gps.newdriverbang;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * 司机邦顶部的分类标题栏：横向滚动的一排标题（布局里写在一个子容器中），
 * 点击回调所点位置；setPagerChangeListenerToTextView 高亮选中项并把它滚到可见处
 */
public class TopTitleHorizontalScrollView extends HorizontalScrollView {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private static final int COLOR_SELECTED = Color.parseColor("#36A1DF");
	private static final int COLOR_NORMAL = Color.parseColor("#333333");

	private OnItemClickListener onItemClickListener;

	public TopTitleHorizontalScrollView(Context context) {
		super(context);
	}

	public TopTitleHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopTitleHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
		ViewGroup container = getContainer();
		if (container == null) {
			return;
		}
		for (int i = 0; i < container.getChildCount(); i++) {
			final int position = i;
			container.getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
		}
	}

	public View getItemView(int position) {
		ViewGroup container = getContainer();
		if (container == null || position < 0 || position >= container.getChildCount()) {
			return null;
		}
		return container.getChildAt(position);
	}

	/**
	 * 选中第 position 项：改文字颜色，并滚动使其居中
	 */
	public void setPagerChangeListenerToTextView(int position) {
		ViewGroup container = getContainer();
		if (container == null) {
			return;
		}
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
			}
		}
		View selected = getItemView(position);
		if (selected != null) {
			int scrollX = selected.getLeft() - (getWidth() - selected.getWidth()) / 2;
			smoothScrollTo(Math.max(0, scrollX), 0);
		}
	}

	private ViewGroup getContainer() {
		if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
			return (ViewGroup) getChildAt(0);
		}
		return null;
	}
}
