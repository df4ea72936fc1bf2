/*
 * A process-wide singleton that holds image items and related cache entries. clearAll resets all
 * of it: it clears the task queue, releases the bitmap cache and drops the lists. After that,
 * getImageItems lazily starts a new empty list.
 */
package com.beldalin.gps.drivercommunity.media;

import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaCache {
	private static MediaCache instance;

	/**
	 * The columns to request from the MediaStore images table: display name, file path, date
	 * added, id, bucket id and bucket name.
	 */
	private static final String[] IMAGE_PROJECTION = { MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID,
			MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME };

	private List<ImageItem> imageItems;
	private List<EmptyCacheEntry> entries;
	private EmptyCacheEntry current;

	public static MediaCache getInstance() {
		//双重锁定
		if (instance == null) {
			synchronized (MediaCache.class) {
				// The second null check inside the lock keeps two threads from both creating an
				// instance.
				if (instance == null) {
					instance = new MediaCache();
				}
			}
		}
		return instance;
	}

	public List<ImageItem> getImageItems() {
		if (imageItems == null) {
			imageItems = new ArrayList<ImageItem>();
		}
		return imageItems;
	}

	public void clearAll() {
		TaskQueue.clearTasks();
		BitmapLruCache.releaseInstance();
		// Each list is emptied before it is dropped, so a caller still holding the old list sees
		// it empty.
		if (imageItems != null) {
			imageItems.clear();
			imageItems = null;
		}
		if (current != null) {
			current = null;
		}
		if (entries != null) {
			entries.clear();
			entries = null;
		}
	}

}
