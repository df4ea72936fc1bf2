/*
 * Process-wide LRU bitmap cache capped at a tenth of the maximum heap, counted in bytes because
 * sizeOf returns row bytes times height. put and get both pass keys through StringUtils.getKey, so
 * callers use raw keys.
 */
package com.beldalin.gps.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class MemoryCache {
	// 缓存大小：最大可用内存的十分之一（字节）
	private static final int DEFAULT_SIZE = (int) (Runtime.getRuntime()
			.maxMemory() / 10);

	private static MemoryCache instance = new MemoryCache();
	private LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(
			DEFAULT_SIZE) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	public static MemoryCache getInstance() {
		return instance;
	}

	private MemoryCache() {
		
	}
	
	public void put(String key, Bitmap bm){
		lruCache.put(StringUtils.getKey(key), bm);
	}

	public Bitmap get(String key){
		return lruCache.get(StringUtils.getKey(key));
	}
	
	public void clear(){
		lruCache.evictAll();
	}
}
