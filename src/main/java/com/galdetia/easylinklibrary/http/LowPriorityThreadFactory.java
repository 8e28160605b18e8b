/*
 * Thread factory that keeps the default executor factory's thread setup and only lowers each new
 * thread's priority to Thread.MIN_PRIORITY.
 */
package com.galdetia.easylinklibrary.http;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 创建最低优先级线程的线程工厂
 * */
class LowPriorityThreadFactory implements ThreadFactory {
	private final ThreadFactory defaultFactory = Executors
			.defaultThreadFactory();

	@Override
	public Thread newThread(Runnable r) {
		Thread t = defaultFactory.newThread(r);
		t.setPriority(Thread.MIN_PRIORITY);
		return t;
	}
}
