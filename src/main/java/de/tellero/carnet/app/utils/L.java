/*
 * Logs messages to Logcat under one tag and, for debug, info, warning and error, also to
 * LoggingManager; it can also send collected log records by email. Every public level method
 * funnels into log. In release builds, log drops anything below error unless it came through p. It
 * then prefixes a timestamp and the caller's class, line and method, and formats the message.
 * sendLog writes up to fifty LogObject records into a UTF-8 file on external storage, zips it, and
 * opens a chooser with the intent from buildSendIntent.
 */
package de.tellero.carnet.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.legacy.log.LoggingManager;
import de.tellero.carnet.app.log.model.LogObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class L {
    public static final String EMAIL_DEBUG_TEXT = "Bitte teilen Sie uns mit, warum Sie uns dieses Log schicken.\n" +
            "Please tell us why you are sending the log file.";
    public static final String FILENAME_DEBUG_LOG = "DEBUG_MOD"; //$NON-NLS-1$
    public static final String FILENAME_SUFFIX_STANDARD = ".log";
    private static final String APP_LOG_TAG = "carnet";//$NON-NLS-1$
    private static final String OUT_FILE_NAME = "Log";
    /**
     * Internal pseudo level used only by p; it is not a Log constant, so log maps it to INFO once
     * the build filter has let it through.
     */
    private static final int PRODUCTION_LOG = 999;
    /**
     * SimpleDateFormat is not thread-safe, so every use below locks on this shared instance.
     */
    private static DateFormat formatter = new SimpleDateFormat("HH:mm:ss:SSS");//$NON-NLS-1$

    private L() {
    }

    /**
     * verbose log
     *
     * @param pThrowable An Exception
     */
    public static void v(Throwable pThrowable) {
        log(Log.VERBOSE, pThrowable, null);
    }

    /**
     * verbose log
     *
     * @param pMsg Log message
     */
    public static void v(Object pMsg, Object... pArgs) {
        log(Log.VERBOSE, null, pMsg, pArgs);
    }

    /**
     * verbose log
     *
     * @param pThrowable An Exception
     * @param pMsg       Log message
     */
    public static void v(Throwable pThrowable, Object pMsg, Object... pArgs) {
        log(Log.VERBOSE, pThrowable, pMsg, pArgs);
    }

    /**
     * debug log
     *
     * @param pThrowable An Exception
     */
    public static void d(Throwable pThrowable) {
        log(Log.DEBUG, pThrowable, null);
    }

    /**
     * debug log
     *
     * @param pMsg Log message
     */
    public static void d(Object pMsg, Object... pArgs) {
        log(Log.DEBUG, null, pMsg, pArgs);
    }

    /**
     * debug log
     *
     * @param pThrowable An Exception
     * @param pMsg       Log message
     */
    public static void d(Throwable pThrowable, Object pMsg, Object... pArgs) {
        log(Log.DEBUG, pThrowable, pMsg, pArgs);
    }

    /**
     * info log
     *
     * @param pThrowable An Exception
     */
    public static void i(Throwable pThrowable) {
        log(Log.INFO, pThrowable, null);
    }

    /**
     * info log
     *
     * @param pMsg Log message
     */
    public static void i(Object pMsg, Object... pArgs) {
        log(Log.INFO, null, pMsg, pArgs);
    }

    /**
     * info log
     *
     * @param pThrowable An Exception
     * @param pMsg       Log message
     */
    public static void i(Throwable pThrowable, Object pMsg, Object... pArgs) {
        log(Log.INFO, pThrowable, pMsg, pArgs);
    }

    /**
     * warning log
     *
     * @param pThrowable An Exception
     */
    public static void w(Throwable pThrowable) {
        log(Log.WARN, pThrowable, null);
    }

    /**
     * warning log
     *
     * @param pMsg Log message
     */
    public static void w(Object pMsg, Object... pArgs) {
        log(Log.WARN, null, pMsg, pArgs);
    }

    /**
     * warning log
     *
     * @param pThrowable An Exception
     * @param pMsg       Log message
     */
    public static void w(Throwable pThrowable, Object pMsg, Object... pArgs) {
        log(Log.WARN, pThrowable, pMsg, pArgs);
    }

    /**
     * error log
     *
     * @param pThrowable An Exception
     */
    public static void e(Throwable pThrowable) {
        log(Log.ERROR, pThrowable, null);
    }

    /**
     * error log
     *
     * @param pMsg Log message
     */
    public static void e(Object pMsg, Object... pArgs) {
        log(Log.ERROR, null, pMsg, pArgs);
    }

    /**
     * error log
     *
     * @param pThrowable An Exception
     * @param pMsg       Log message
     */
    public static void e(Throwable pThrowable, Object pMsg, Object... pArgs) {
        log(Log.ERROR, pThrowable, pMsg, pArgs);
    }

    /**
     * print log info
     */
    public static void p(Object pMsg, Object... pArgs) {
        log(PRODUCTION_LOG, null, pMsg, pArgs);
    }

    /**
     * Builds one line such as "12:03:45:123-MapUtils:525/getDistanceBetweenTwoPointsInKilometer():
     * get Distance to null location" and routes it by level. VERBOSE goes to Logcat only; the
     * other handled levels also go to LoggingManager, without the throwable.
     */
    private static void log(int pType, Throwable pThrowable, Object pMsg, Object... pArgs) {
        
        // Errors and p messages pass in every build; verbose, debug, info and warning pass only
        // when BuildConfig.DEBUG is set.
        if (pType == Log.ERROR || BuildConfig.DEBUG || pType == PRODUCTION_LOG) {

            if(pType == PRODUCTION_LOG) {
                pType = Log.INFO;
            }

            // index 4 is the caller of the public logging method
            StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
            String testClass = ste.getClassName();
            // Keeps the simple name, e.g. "de.tellero.carnet.app.utils.MapUtils" becomes "MapUtils".
            // With no dot, lastIndexOf gives -1, so the whole name is kept.
            String className = testClass.substring(testClass.lastIndexOf('.') + 1);
            int line = ste.getLineNumber();
            String methodname = ste.getMethodName();
            String classLinemethod = className + ":" + line + "/";
            StringBuilder messageBuilder = new StringBuilder();

            synchronized (formatter) {
                messageBuilder.append(formatter.format(new Date()));
            }
            messageBuilder.append("-");//$NON-NLS-1$
            
            messageBuilder.append(classLinemethod);
            messageBuilder.append(methodname);
            messageBuilder.append("(): ");//$NON-NLS-1$

            // With a null message, as from the one-argument overloads, the line ends right after
            // "(): ".
            if (pMsg != null) {
                String message;
                try {
                    // Arguments are applied only to a String message with at least one argument;
                    // otherwise "%" stays literal. So L.d("100%") prints "100%", while L.d("speed
                    // %d", 5) prints "speed 5".
                    if(pArgs == null || pArgs.length == 0 || !(pMsg instanceof String)) {
                        message = pMsg.toString();
                    }
                    else {
                        // A format string with more specifiers than arguments throws, which falls
                        // into the catch.
                        message = String.format((String)pMsg,pArgs);
                    }
                } catch (Exception e) {
                    // This inner call passes through log again, and by the same stack count its
                    // own line names L.log as the source; the raw message is still written
                    // afterwards.
                    e(e);
                    message = pMsg.toString();
                }
                messageBuilder.append(message);
            }

            switch (pType) {
                case Log.VERBOSE:
                    if (pThrowable != null) {
                        Log.v(APP_LOG_TAG, messageBuilder.toString(), pThrowable);
                    } else {
                        Log.v(APP_LOG_TAG, messageBuilder.toString());
                    }
                    break;
                case Log.DEBUG:
                    if (pThrowable != null) {
                        Log.d(APP_LOG_TAG, messageBuilder.toString(), pThrowable);
                    } else {
                        Log.d(APP_LOG_TAG, messageBuilder.toString());
                    }
                    LoggingManager.d(APP_LOG_TAG, messageBuilder.toString());
                    break;

                case Log.INFO:

                    if (pThrowable != null) {
                        Log.i(APP_LOG_TAG, messageBuilder.toString(), pThrowable);
                    } else {
                        Log.i(APP_LOG_TAG, messageBuilder.toString());
                    }
                    LoggingManager.i(APP_LOG_TAG, messageBuilder.toString());
                    break;

                case Log.WARN:
                    if (pThrowable != null) {
                        Log.w(APP_LOG_TAG, messageBuilder.toString(), pThrowable);
                    } else {
                        Log.w(APP_LOG_TAG, messageBuilder.toString());
                    }
                    LoggingManager.w(APP_LOG_TAG, messageBuilder.toString());
                    break;

                case Log.ERROR:
                    if (pThrowable != null) {
                        Log.e(APP_LOG_TAG, messageBuilder.toString(), pThrowable);
                    } else {
                        Log.e(APP_LOG_TAG, messageBuilder.toString());
                    }
                    LoggingManager.e(APP_LOG_TAG, messageBuilder.toString());
                    break;
                // PRODUCTION_LOG was already mapped to INFO above, so none of the public methods
                // reaches this branch.
                default:

                    break;
            }
        }
    }

    private static String getPackageName() {
        return "com.qualatra.vw";
    }

    /**
     * listLog must not be null, and only its first 50 records are written: each as a Stage line,
     * an Account line, then a time line and a text line per log entity. An IOException from
     * creating or writing the file reaches the caller before any chooser is shown.
     */
    public static void sendLog(Context context, String logName, List<LogObject> listLog) throws IOException {

        File logFile;
        File zippedFile = null;


        StringBuffer stringBLog = new StringBuffer();
        int endIndex;

        // For example, a list of 120 records writes indices 0 to 49, a list of 3 writes all three,
        // and an empty list still produces an empty file that is zipped and sent.
        if (listLog.size() > 50) {
            endIndex = 50;
        } else {
            endIndex = listLog.size();
        }

        for (int i = 0; i < endIndex; i++) {
            listLog.get(i).toLogEntities();

            stringBLog.append("Stage: ");
            stringBLog.append(listLog.get(i).getStage());
            stringBLog.append(System.getProperty("line.separator"));
            stringBLog.append("Account: ");
            stringBLog.append(listLog.get(i).getUser());
            stringBLog.append(System.getProperty("line.separator"));

            for (int k = 0; k < listLog.get(i).getLogEntities().size(); k++) {
                stringBLog.append(listLog.get(i).getLogEntities().get(k).getTime());
                stringBLog.append(System.getProperty("line.separator"));
                stringBLog.append(listLog.get(i).getLogEntities().get(k).getText());
                stringBLog.append(System.getProperty("line.separator"));
            }
        }

        // The log always goes to the fixed path MOD/DEBUG_MOD.log under the external storage root,
        // so each call replaces the previous log.
        String extPath = Environment.getExternalStorageDirectory() + File.separator + "MOD" + File.separator;

        logFile = new File(extPath, FILENAME_DEBUG_LOG + FILENAME_SUFFIX_STANDARD);

        // The file is replaced when it already exists and created, with its folder, otherwise.
        logFile.getParentFile().mkdirs();
        if (logFile.exists()) {
            logFile.delete();
        }
        logFile.createNewFile();

        // If creation left no file, nothing is written or zipped and zippedFile stays null, so the
        // intent is sent without an attachment.
        if (logFile.exists()) {
            //Write log in log file
            FileOutputStream fos = new FileOutputStream(logFile);
            try {
                OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");

                osw.write(stringBLog.toString());
                osw.flush();
                fos.flush();
                // Closing the writer also closes fos; the finally still closes fos when write or
                // flush throws first.
                osw.close();
            } finally {
                fos.close();
            }


            zippedFile = zipLogFile(logFile);
        }

        // The recipient is read from the DebugPreferences file under the key named by
        // pref_debug_log_mail; an empty or missing value is handled by the fallback in
        // buildSendIntent.
        SharedPreferences sharedPreferences = ModApp.getInstance().getSharedPreferences("DebugPreferences", Context.MODE_PRIVATE);
        String mailAddress = sharedPreferences.getString(context.getString(R.string.pref_debug_log_mail), "");
        // logName becomes the mail body text, and the chooser lets the user pick the sending app.
        context.startActivity(Intent.createChooser(buildSendIntent(zippedFile, mailAddress, logName, context), "Select an email client"));
    }

    /**
     * Zips the given log file.
     */
    private static File zipLogFile(File logFile) {

		/*===== Init zipUtils =====*/
        ZipFileUtils zipUtil = new ZipFileUtils();
        // ZipFileUtils is handed the log file and OUT_FILE_NAME, and the result is whatever
        // getZippedFile reports after that call.
        zipUtil.zipFile(logFile, OUT_FILE_NAME);

        return zipUtil.getZippedFile();
    }

    /**
     * Builds the send intent with the optional log attachment.
     */
    private static Intent buildSendIntent(File toFile, String pReceiver, String msgLog, Context context) {
        // The receiver goes into EXTRA_EMAIL as a one-element array; a null or empty receiver is
        // replaced by a fixed default recipient.
        Intent itSend = new Intent();
        itSend.setAction(Intent.ACTION_SEND);

        itSend.setType("application/octet-stream");
        if (pReceiver != null && !pReceiver.equals("")) {
            itSend.putExtra(Intent.EXTRA_EMAIL, new String[]{pReceiver});
        }else{
            itSend.putExtra(Intent.EXTRA_EMAIL, new String[]{"debug-log@mail.example"});
        }
        String subjectTime;
        synchronized (formatter) {
            subjectTime = formatter.format(new Date());
        }
        // The subject carries only the time of day, e.g. "14:05:09:321 Android DebugLog", with no
        // date.
        itSend.putExtra(Intent.EXTRA_SUBJECT, subjectTime + " Android DebugLog");
        itSend.putExtra(Intent.EXTRA_TEXT, msgLog);

        if (toFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri outputFileUri = FileProvider.getUriForFile(context, "de.tellero.carnet.app.fileprovider", toFile);
                itSend.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            } else {
                itSend.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(toFile));
            }
        }

        return itSend;
    }
}
