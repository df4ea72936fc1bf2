/*
 * Holds a shared Bitmap LRU cache, which releaseInstance empties and discards.
 */
package com.beldalin.gps.drivercommunity.media;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapLruCache {

	private static BitmapLruCache instance;
	/**
	 * This is one sixth of the maximum heap in kilobytes; a 96 MB heap gives 98304 / 6 = 16384.
	 */
	private static final int CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 1024 / 6);

	private LruCache<String, Bitmap> cache;

	public static void releaseInstance() {
		// Does nothing when no instance exists.
		if (instance != null) {
			instance.releaseCache();
			instance = null;
		}
	}

	private void releaseCache() {
		cache.evictAll();
		cache = null;
	}

}
