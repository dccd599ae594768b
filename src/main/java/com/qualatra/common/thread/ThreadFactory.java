/*
 * Keeps one fixed pool of 10 threads, created on first use and shared through static methods. All
 * the methods are synchronized on the class, so creation and shutdown cannot race. shutDown
 * interrupts the running tasks, blocks until the pool has terminated, then clears the reference,
 * so the next getExecutorService call builds a new pool.
 */
package com.qualatra.common.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 创建线程池
 */
public class ThreadFactory {

	static private ThreadPoolExecutor executorService = null;
	
	private static int size = 10;
	
	public synchronized static ThreadPoolExecutor getExecutorService() {
        if (executorService == null) {
            executorService = (ThreadPoolExecutor)Executors.newFixedThreadPool(size);
        } 
        return executorService;
    }
    
    public synchronized static void shutDown() {
        if (executorService != null) {
        	executorService.shutdownNow(); //立即停止所有任务
        	// This polls once a second while holding the class lock, so every other call waits
        	// until all tasks have ended.
        	while(!executorService.isTerminated()){
        		try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
        	}
        	executorService = null;
        }
    }
    public synchronized static void  print(){
    	if (executorService == null) {
    		return;
    	}
    	long count = executorService.getTaskCount();
		int count2 =executorService.getActiveCount();
		// When two or more pool threads are running tasks at that moment, the whole pool is shut
		// down.
		if(count2 >= 2){
			shutDown();
		}
    }
}
