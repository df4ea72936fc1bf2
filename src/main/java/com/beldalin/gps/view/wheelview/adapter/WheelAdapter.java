package com.beldalin.gps.view.wheelview.adapter;

import java.util.List;

/**
 * 滚轮的数据：直接读传入的列表，列表之后的增删会反映到滚轮上
 */
public class WheelAdapter<T> {

	private final List<T> items;

	public WheelAdapter(List<T> items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	public T getItem(int index) {
		if (items == null || index < 0 || index >= items.size()) {
			return null;
		}
		return items.get(index);
	}
}
