/*
 * Configures logback when constructed and implements CarnetLogger on top of it. The constructor
 * resets the logger context, builds a rolling file appender and a logcat appender, and attaches
 * them to the root logger. Debug builds log at DEBUG to logcat and to a file under external
 * storage, and register a screenshot content observer; release builds set the root level to OFF.
 * Each logging method looks up an SLF4J logger named after the source, passes the text with 4000
 * to StringSplitter.split, and logs every returned piece as its own event.
 */
package de.tellero.carnet.oldapp.legacy.log;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.legacy.log.ScreenshotContentObserver;
import de.tellero.carnet.app.legacy.util.StringSplitter;
import de.tellero.carnet.oldapp.utils.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;

public class DefaultLogger implements CarnetLogger {
    /**
     * sendEmail uses this with the formatter set to UTC, so the quoted literal Z matches the
     * actual zone of the timestamp.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Computed when the class is initialised, from the external storage directory at that moment.
     * It ends in a MOD folder plus a trailing separator, so file names can be appended directly.
     */
    public static final String PATH = getPath();
    private static final String PATTERN_LAYOUT_LOGCAT = "[%thread] %msg%n";
    private static final int MAX_BACKUP_FILES = 5;
    private static final String MAX_FILE_SIZE = "10MB";
    /**
     * Also evaluated during class initialisation, so ModApp.getInstance() must already return a
     * usable instance when DefaultLogger is first touched.
     */
    public static final String FILENAME_CRASH_LOG = "CRASH_" + getPackageName() + "_MOD";
    public static final String FILENAME_DEBUG_LOG = "DEBUG_MOD";
    /**
     * The fixed window policy replaces %i with the rollover index, giving names such as
     * DEBUG_MOD.1.log.
     */
    public static final String FILENAME_SUFFIX_INDEX_BASED_ROLLOVER = ".%i.log";
    public static final String FILENAME_SUFFIX_TIME_BASED_ROLLOVER = ".%d.log";
    public static final String FILENAME_SUFFIX_STANDARD = ".log";
    public static final String EMAIL = "crash-reports@mail.example";
    private static final String CRASH_CHECKED = "Crash_checked";
    public static final String TITLE_CRASH = "The app crashed. Please select an email client to send a crash log or press the back button to not send a crash log.";
    public static final String DIALOG_MESSAGE = "App crashed.\nDo you want to send a crash report via e-mail?";

    public DefaultLogger() {
        /**
         * reset the default context (which may already have been initialized)
         * since we want to reconfigure it
         */

        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        lc.reset();

        /**
         *  setup FileAppender
         *  */
        PatternLayoutEncoder encoder1 = new PatternLayoutEncoder();
        encoder1.setContext(lc);
        encoder1.setPattern(PATTERN_LAYOUT_LOGCAT);
        encoder1.start();

        // The active debug file is PATH + DEBUG_MOD.log, and it is appended to across app starts
        // rather than truncated.
        RollingFileAppender<ILoggingEvent> rollingFileAppender = new RollingFileAppender<ILoggingEvent>();
        rollingFileAppender.setAppend(true);
        rollingFileAppender.setContext(lc);
        rollingFileAppender.setEncoder(encoder1);
        rollingFileAppender.setFile(PATH + DefaultLogger.FILENAME_DEBUG_LOG + FILENAME_SUFFIX_STANDARD);

        // Creating rolling policy using given context
        FixedWindowRollingPolicy fileLoggerRollingPolicy = new FixedWindowRollingPolicy();
        // Once the active file exceeds 10MB it is renamed to DEBUG_MOD.1.log, earlier backups
        // shift up one index, and the file at index 5 is dropped, so at most five backups sit
        // beside the active file.
        fileLoggerRollingPolicy.setFileNamePattern(PATH + DefaultLogger.FILENAME_DEBUG_LOG + FILENAME_SUFFIX_INDEX_BASED_ROLLOVER);
        fileLoggerRollingPolicy.setParent(rollingFileAppender);
        fileLoggerRollingPolicy.setContext(lc);
        fileLoggerRollingPolicy.setMaxIndex(MAX_BACKUP_FILES);
        fileLoggerRollingPolicy.start();

        SizeBasedTriggeringPolicy<ILoggingEvent> sizeBasedTriggeringPolicy = new SizeBasedTriggeringPolicy<ILoggingEvent>();
        sizeBasedTriggeringPolicy.setMaxFileSize(ch.qos.logback.core.util.FileSize.valueOf(MAX_FILE_SIZE));
        sizeBasedTriggeringPolicy.start();

        // Both policies are set before the start() call below, which expects them to be in place.
        rollingFileAppender.setTriggeringPolicy(sizeBasedTriggeringPolicy);
        rollingFileAppender.setRollingPolicy(fileLoggerRollingPolicy);

        // In release builds the file appender is never started or added to the root logger, so no
        // debug file is written.
        if (BuildConfig.DEBUG) {
            rollingFileAppender.start();
        }

        /**
         * PatternLayoutEncoder for LogCat
         */
        PatternLayoutEncoder encoder2 = new PatternLayoutEncoder();
        encoder2.setContext(lc);
        encoder2.setPattern(PATTERN_LAYOUT_LOGCAT);
        encoder2.start();

        LogcatAppender logcatAppender = new LogcatAppender();
        logcatAppender.setContext(lc);
        logcatAppender.setEncoder(encoder2);
        // The logcat appender is attached in every build, but in release builds the OFF root level
        // stops events before they reach it.
        logcatAppender.start();

        // add the newly created appenders to the root logger;
        // qualify Logger to disambiguate from org.slf4j.Logger
        ch.qos.logback.classic.Logger root = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        root.addAppender(logcatAppender);
        if (BuildConfig.DEBUG) {
            root.addAppender(rollingFileAppender);
            root.setLevel(Level.DEBUG);
            setupLogMarker();
        } else{
            root.setLevel(Level.OFF);
        }
    }

    private void setupLogMarker(){
        // The observer's callbacks are delivered on this background thread through the handler's
        // looper; the handler adds nothing beyond the default message handling.
        HandlerThread handlerThread = new HandlerThread("screenshot_observer", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        // Watches the external images collection, including descendant URIs because of the true
        // argument.
        ModApp.getInstance().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, new ScreenshotContentObserver(handler));

    }

    private static String getPath() {
        return Environment.getExternalStorageDirectory() + File.separator + "MOD" + File.separator;
    }

    private static String getPackageName() {
        return ModApp.getInstance().getPackageName();
    }


    @Override
    public void i(Object from, String logText) {
        // The logger name is the simple class name of the source, so classes with the same simple
        // name in different packages share one logger; a null source throws NullPointerException.
        org.slf4j.Logger logger = LoggerFactory.getLogger(from.getClass().getSimpleName());
        List<String> split = StringSplitter.split(logText, 4000);
        for (String s : split) {
            logger.info(s);
        }
    }

    @Override
    public void d(Object from, String logText) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(from.getClass().getSimpleName());
        List<String> split = StringSplitter.split(logText, 4000);
        for (String s : split) {
            logger.debug(s);
        }
    }

    @Override
    public void w(Object from, String logText) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(from.getClass().getSimpleName());
        List<String> split = StringSplitter.split(logText, 4000);
        for (String s : split) {
            logger.warn(s);
        }
    }

    @Override
    public void e(Object from, String logText) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(from.getClass().getSimpleName());
        List<String> split = StringSplitter.split(logText, 4000);
        for (String s : split) {
            logger.error(s);
        }
    }

    @Override
    public void i(String from, String logText) {
        // The string variants use the given text as the logger name unchanged.
        org.slf4j.Logger logger = LoggerFactory.getLogger(from);
        List<String> split = StringSplitter.split(logText, 4000);
        for (String s : split) {
            logger.info(s);
        }
    }

    @Override
    public void d(String from, String logText) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(from);
        List<String> split = StringSplitter.split(logText, 4000);
        for (String s : split) {
            logger.debug(s);
        }
    }

    @Override
    public void w(String from, String logText) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(from);
        List<String> split = StringSplitter.split(logText, 4000);
        for (String s : split) {
            logger.warn(s);
        }
    }

    @Override
    public void e(String from, String logText) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(from);
        List<String> split = StringSplitter.split(logText, 4000);
        for (String s : split) {
            logger.error(s);
        }
    }

    @Override
    public void e(Object from, Throwable throwable) {
        // Only the stack frames are logged here, one error event per frame, split further when
        // needed; the throwable's message and cause chain are not written.
        org.slf4j.Logger logger = LoggerFactory.getLogger(from.getClass().getSimpleName());
        for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
            List<String> split = StringSplitter.split(stackTraceElement.toString(), 4000);
            for (String s : split) {
                logger.error(s);
            }
        }
    }

    @Override
    public void printGeneralAppInfo(Object from) {
        // Timezone
        TimeZone timeZone = TimeZone.getDefault();
        // The "Z" pattern gives the current offset, so a device on UTC+1 logs, for example,
        // "Timezone: Central European Standard Time (+0100)".
        String deviceTimeZone = new SimpleDateFormat("Z", Locale.getDefault()).format(new Date());
        LoggingManager.i(from, "Timezone: " + timeZone.getDisplayName() + " (" + deviceTimeZone + ")");

        // Appversion
        Context context = ModApp.getInstance();
        try {
            // Package name and version are logged only when the package manager returns info. A
            // NameNotFoundException is logged, and the remaining lines still print.
            if (context.getPackageManager() != null && context.getPackageManager().getPackageInfo(context.getPackageName(), 0) != null) {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                LoggingManager.i(from, "Package (Stage): " + context.getPackageName());
                LoggingManager.i(from, "Appversion: " + pInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            L.e(e);
        }
        // Androidversion
        LoggingManager.i(from, "Androidversion " + Build.VERSION.RELEASE);

        // Devicemodelname
        LoggingManager.i(from, "Device model: " + Build.BRAND + " " + Build.MODEL);
    }

    @Override
    public void sendEmail(String emailAdress, String subject, String message, String attachmentDebug, String attachmentCrash, String intentTitle) {
        // Starts as a plain text send with at most one attachment; the action is switched below
        // when two files are attached.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAdress});

        // Time of subject
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(DefaultLogger.TIME_FORMAT);
        timeStampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The subject is prefixed with the UTC send time in TIME_FORMAT: a four-digit year through
        // milliseconds, followed by Z.
        String timeStamp = timeStampFormat.format(new Date());
        intent.putExtra(Intent.EXTRA_SUBJECT, timeStamp + " " + subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);

        ArrayList<Uri> uris = new ArrayList<Uri>();
        //add value debug log
        if (null != (attachmentDebug)) {
            // Attachment names are resolved inside PATH, and a null name or a missing file is
            // skipped without error.
            File debugLog = new File(DefaultLogger.PATH, attachmentDebug);
            if (debugLog.exists()) {
                Uri uri = Uri.fromFile(debugLog);
                uris.add(uri);
            }
        }
        //add value crash log
        if (null != (attachmentCrash)) {
            File crashLog = new File(DefaultLogger.PATH, attachmentCrash);
            if (crashLog.exists()) {
                Uri uri = Uri.fromFile(crashLog);
                uris.add(uri);
            }
        }
        // Two found files switch the intent to ACTION_SEND_MULTIPLE with a list extra, and one
        // file goes out as a single stream extra. With none found, the mail has no attachment.
        if (uris.size() > 1) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else if (!uris.isEmpty()) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        //Show possible clients:
        Intent title = Intent.createChooser(intent, intentTitle);
        // Lets the chooser open as a new task, since it is started from ModApp.getInstance()
        // rather than from an activity.
        title.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ModApp.getInstance().startActivity(title);
    }

    @Override
    public void inspectJson(Object from, JSONObject json) throws JSONException {
        org.slf4j.Logger logger = LoggerFactory.getLogger(from.getClass().getSimpleName());
        // toString(2) pretty-prints with two spaces of indent per level, so large objects span
        // many lines and are split like other log text. A JSONException from it propagates to the
        // caller.
        List<String> split = StringSplitter.split(json.toString(2), 4000);
        for (String s : split) {
            logger.info(s);
        }
    }

    @Override
    public void inspectJson(String from, JSONObject json) throws JSONException {
        org.slf4j.Logger logger = LoggerFactory.getLogger(from);
        List<String> split = StringSplitter.split(json.toString(2), 4000);
        for (String s : split) {
            logger.info(s);
        }
    }
}
