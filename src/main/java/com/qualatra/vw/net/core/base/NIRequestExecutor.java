/*
 * Holds one shared thread pool that runs request tasks and plain Runnables in the background. init
 * must run before execute. Before init, or after shutdownNow, both execute methods drop the task
 * without any error. For NIBaseAsyncTask, the listener's onPreExecute runs first on the caller's
 * thread.
 */
package com.qualatra.vw.net.core.base;

import com.qualatra.vw.net.business.base.task.NIBaseAsyncTask;
import com.qualatra.vw.net.core.common.NILog;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NIRequestExecutor {
	private static final String TAG = NIRequestExecutor.class.getSimpleName();

	/**
	 * Null until init runs. Each init call replaces it with a new pool.
	 */
	private static ThreadPoolExecutor taskExecutor = null;

	private NIRequestExecutor() {
	}

	public static void execute(NIBaseAsyncTask task) {
		if (task.getListener() != null) {
			// If onPreExecute throws, the task is logged and never queued, so its background work
			// does not start.
			try {
				task.getListener().onPreExecute();
			} catch (RuntimeException re) {
				NILog.e(TAG, re.getMessage(), re);
				return;
			}
		}
		// 执行任务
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
		// There are 6 core threads and the queue holds 10 tasks; extra threads up to 128 start
		// only when the queue is full. Example: with 6 tasks running, tasks 7 to 16 wait in the
		// queue, and task 17 starts a seventh thread. Threads above the core count stop after 1
		// idle second. Threads run one priority step below the thread that called init.
		taskExecutor = new ThreadPoolExecutor(6, 128, 1, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(10),
				new DefaultThreadFactory(Thread.currentThread()
						.getPriority() - 1));
	}

	public static void shutdownNow() {
		if (taskExecutor != null) {
			// This interrupts the running tasks. The queued tasks it returns are never run.
			List<Runnable> waitTasks = taskExecutor.shutdownNow();
			if (waitTasks != null) {
				for (Runnable task : waitTasks) {
					taskExecutor.remove(task);
				}
			}
		}
	}

	public static boolean isShutdown() {
		// Also reports true before init has ever run.
		if (taskExecutor == null || taskExecutor.isShutdown()) {
			return true;
		}
		return false;
	}

	private static final class DefaultThreadFactory implements ThreadFactory {

		private final AtomicInteger mCount = new AtomicInteger(1);
		private ThreadGroup group;
		private int threadPriority;

		DefaultThreadFactory(int threadPriority) {
			this.threadPriority = threadPriority;
			// The thread group comes from the security manager when one is installed, otherwise
			// from the constructing thread.
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() : Thread.currentThread()
					.getThreadGroup();
		}

		public Thread newThread(Runnable r) {
			// Names count up from NIRequestExecutor#1. A stack size of 0 means the platform
			// default.
			Thread t = new Thread(group, r, "NIRequestExecutor#"
					+ mCount.getAndIncrement(), 0);
			// New threads inherit daemon status from their creator, so this forces them to be
			// non-daemon.
			if (t.isDaemon())
				t.setDaemon(false);
			t.setPriority(threadPriority);
			return t;
		}
	}

}
