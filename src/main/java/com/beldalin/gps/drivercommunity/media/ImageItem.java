/*
 * Holds two string fields, each exposed through a read-only getter.
 */
package com.beldalin.gps.drivercommunity.media;

public class ImageItem {

	private String second;

	private String first;

	public String getSecond() {
		return second;
	}

	public String getFirst() {
		return first;
	}

}
