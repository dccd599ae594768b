/*
 * Runs background work on one static pool of five fixed threads with an unbounded queue. init must
 * run before any task is accepted: until then, and after shutdownNow, both execute methods return
 * without running anything. Calling init again builds a fresh pool.
 */
package com.qualatra.vw.core.base;

import com.qualatra.vw.business.base.task.NIBaseAsyncTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NIRequestExecutor {

	private static ThreadPoolExecutor taskExecutor = null;

	public static void execute(NIBaseAsyncTask task) {
		if (task.getListener() != null) {
			// onPreExecute runs on the caller's thread even when the pool is missing or shut down
			// and the task is then not queued.
			task.getListener().onPreExecute();
		}

		if (taskExecutor != null && !taskExecutor.isShutdown()) {
			taskExecutor.execute(task);
		}
	}

	public static void execute(Runnable task) {
		if (taskExecutor != null && !taskExecutor.isShutdown()) {
			taskExecutor.execute(task);
		}
	}

	public static void init() {
		taskExecutor = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
				new DefaultThreadFactory(Thread.currentThread().getPriority() - 1));
	}

	public static void shutdownNow() {
		if (taskExecutor != null) {
			taskExecutor.shutdownNow();
		}
	}

	public static boolean isShutdown() {
		if (taskExecutor != null) {
			return taskExecutor.isShutdown();
		}
		// Reports false before init has ever run.
		return false;
	}

	private static final class DefaultThreadFactory implements ThreadFactory {
		private ThreadGroup group;
		private final AtomicInteger mCount = new AtomicInteger(1);
		private int threadPriority;

		DefaultThreadFactory(int threadPriority) {
			this.threadPriority = threadPriority;
			SecurityManager s = System.getSecurityManager();
			// Threads join the security manager's group when one is installed, else the group of
			// the thread that calls init.
			group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
		}

		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(group, runnable, "NIRequestExecutor#" + mCount.getAndIncrement(), 0);
			if (thread.isDaemon()) {
				thread.setDaemon(false);
			}
			thread.setPriority(threadPriority);
			return thread;
		}
	}

}
