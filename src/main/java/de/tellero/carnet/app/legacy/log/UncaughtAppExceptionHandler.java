package de.tellero.carnet.app.legacy.log;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Debug builds' handler for uncaught exceptions: opens the crash report screen with the stack
 * trace, then hands the exception to the handler that was set before.
 */
public class UncaughtAppExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public UncaughtAppExceptionHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        try {
            Intent intent = new Intent(context, CrashActivity.class);
            intent.setAction(CrashActivity.INTENT);
            intent.putExtra(CrashActivity.ERROR_MSG, trace.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // the report screen could not be opened; the exception still goes on below
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
