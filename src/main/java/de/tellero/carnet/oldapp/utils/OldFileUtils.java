/*
 * Reads and writes a file in the app's private internal storage through Context.openFileOutput and
 * openFileInput, by default LOGIN_FILE. Failures are logged and not rethrown, so a writer gets no
 * signal and a reader gets null.
 */
package de.tellero.carnet.oldapp.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File operation
 *
 */
public class OldFileUtils {

    public static final String LOGIN_FILE = "loginInfoFile.txt";

    private static final String TAG = OldFileUtils.class.getSimpleName();

    private OldFileUtils() {
    }

    /**
     * 文件写入
     */
    public static void writeFiles(Context context, String content) {
        // MODE_PRIVATE replaces any existing content instead of appending to it.
        writeFiles(context, LOGIN_FILE, content, Context.MODE_PRIVATE);
    }

    public static void writeFiles(Context context, String file, String content, int mode) {
        // Try-with-resources closes the stream even when the write throws.
        try (FileOutputStream outputStream = context.openFileOutput(file, mode)) {
            // getBytes() encodes with the platform default charset. A null content throws
            // NullPointerException, which neither catch handles.
            outputStream.write(content.getBytes());
        } catch (FileNotFoundException e) {
            OldLogUtils.eInfo(TAG, e);
        } catch (IOException e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * 文件读取
     */
    public static InputStream readFiles(Context context) {
        FileInputStream in = null;
        try {
            in = context.openFileInput(LOGIN_FILE);
        } catch (FileNotFoundException e) {
            OldLogUtils.eInfo(TAG, e);
        }
        // Null when the file cannot be opened; otherwise the caller owns the open stream and must
        // close it.
        return in;

    }

}
