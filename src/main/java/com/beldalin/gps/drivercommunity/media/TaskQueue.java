/*
 * A static queue of Runnable tasks; clearTasks empties the shared instance's list while holding
 * its lock.
 */
package com.beldalin.gps.drivercommunity.media;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class TaskQueue {

	private final static TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;
	private static TaskQueue instance;

	private LinkedList<Runnable> tasks;

	public TaskQueue() {

	}

	public static void clearTasks() {
		// Returns quietly when no instance has been created.
		if (instance == null) {
			return;
		}
		synchronized (instance) {
			instance.tasks.clear();
		}
	}

}
