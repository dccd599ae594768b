/*
 * Uncaught-exception handler that keeps the default handler installed when it was constructed. On
 * each uncaught exception it prints one console line, then forwards the thread and the exception
 * to that kept handler.
 */
package com.qualatra.vw.common;

public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    public AppExceptionHandler() {
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        System.out.println("uncaughtException ");
        uncaughtExceptionHandler.uncaughtException(thread, ex);

    }
}
