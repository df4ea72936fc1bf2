package com.beldalin.gps.view.wheelview.listener;

/**
 * WheelView listener.
 *
 */
public interface WheelListener {
	
	/**
	 * Event of item selected
	 * 
	 * @param index Selected item's index
	 */
	void onItemSelected(int index);
	
}
