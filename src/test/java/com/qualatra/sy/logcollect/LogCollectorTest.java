/*
 * Checks the crash capture that LogCollector.install sets up. The install makes CrashHandler's
 * instance the default uncaught-exception handler. A crash given to that handler is then passed on
 * to the handler that was default before, and it is written as one file in the log directory.
 */
package com.qualatra.sy.logcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.qualatra.sy.logcollect.capture.CrashHandler;
import com.qualatra.sy.logcollect.utils.ExternalStorageUtils;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The crash capture installed at start-up: a crash is written to the log directory and passed on. */
@RunWith(RobolectricTestRunner.class)
public class LogCollectorTest {

    @Test
    public void crashIsSavedAndHandedToThePreviousHandler() {
        // External storage is marked mounted so the crash can be written to the log directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final AtomicReference<Throwable> forwarded = new AtomicReference<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // This recording handler must be the default before install runs, so that it is the
        // earlier handler that CrashHandler hands the crash to.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                forwarded.set(e);
            }
        });
        try {
            LogCollector.install(RuntimeEnvironment.getApplication(), "crashtest", null);
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            IllegalStateException crash = new IllegalStateException("boom at start-up");

            // The crash is handed to the handler directly instead of being thrown, so no thread
            // dies during the test.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertSame(crash, forwarded.get());
            String[] logs = ExternalStorageUtils.getFileContentList(LogCollector.getLogDirPath());
            assertNotNull(logs);
            // Exactly one log file is expected, and it must hold the crash message.
            assertEquals(1, logs.length);
            assertTrue(logs[0], logs[0].contains("boom at start-up"));
        } finally {
            // The original default handler is put back even when an assertion fails, so later
            // tests run with it.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
