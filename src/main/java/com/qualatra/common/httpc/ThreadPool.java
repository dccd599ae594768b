package com.qualatra.common.httpc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * @description 线程池，提交任务时使用信号量
 *
 */
public class ThreadPool {

	private static final int MAX_ACTIVE = 5;// 最大信号量
	private static final ThreadPool threadPool = new ThreadPool();// 创建实例只创建一次
	private ExecutorService executorService;// jdk排队功能
	private Semaphore semaphore;// 信号量
	
	/**
	 * 构造函数
	 */
	private ThreadPool() {
		// The pool runs at most MAX_ACTIVE tasks at once; later ones wait in its queue.
		executorService = Executors.newFixedThreadPool(MAX_ACTIVE);
		semaphore = new Semaphore(ThreadPool.MAX_ACTIVE);
	}
	/**
	 * 获取单例
	 */
	public static ThreadPool getInstance() {
		return threadPool;
	}

	public void execute(Runnable command) throws Exception {// 给进线程池
		try {
			semaphore.acquire();// 请求信号量的排队数量，出队一个，队列数量减1
			// The permit is released as soon as the task is handed off, so it limits concurrent
			// submissions, not running tasks.
			executorService.execute(command);
			semaphore.release();// 释放信号量的排队数量，进队一个，队列数量加一
		} catch (InterruptedException e) {
			throw new Exception("应用程序错误");
		}
	}
}
