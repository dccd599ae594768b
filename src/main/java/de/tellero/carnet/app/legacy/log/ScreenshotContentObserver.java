package de.tellero.carnet.app.legacy.log;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import de.tellero.carnet.app.ModApp;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Purpose of this class is to detect that the user took a screenshot.
 * Since this implementation does not rely on internal Android classes (and compares creation date from image to current time) it is by design a very defensive implementation.
 *
 * This class will do nothing if it is not able to compare screenshot date to current time or if the user did not take a screenshot from a certain period of now.
 */
public class ScreenshotContentObserver extends ContentObserver {

    private static final String TAG = ScreenshotContentObserver.class.getSimpleName();
    /**
     * Used as a regex with matches(), which must match the whole string. Only notifications for
     * the collection URI itself pass; per-image URIs are ignored.
     */
    private static final String EXTERNAL_CONTENT_URI_MATCHER = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    private static final String[] PROJECTION = new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
    private static final String SELECTION = MediaStore.Images.ImageColumns.DISPLAY_NAME + " like 'Screenshot%'";
    /**
     * DATE_ADDED holds seconds since the epoch. Only the newest matching row is needed.
     */
    private static final String SORT_ORDER = MediaStore.Images.ImageColumns.DATE_ADDED + " desc limit 1";
    /**
     * Maximum distance in seconds, in either direction, between the time the image was added and
     * now.
     */
    private static final long DEFAULT_DETECT_WINDOW_SECONDS = 10;
    private SimpleDateFormat dateFormat;

    public ScreenshotContentObserver(Handler handler) {
        super(handler);
        dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", ModApp.getInstance().getResources().getConfiguration().locale);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri.toString().matches(EXTERNAL_CONTENT_URI_MATCHER)) {
            // we are getting quiet a lot of notifications here, therefore we restrict our search to the last element sorted by date_added in our desired folder
            Cursor cursor = null;
            try {
                // Throws SecurityException when storage read permission is missing. It is caught
                // below, and nothing is logged.
                cursor = ModApp.getInstance().getContentResolver().query(uri, PROJECTION, SELECTION, null, SORT_ORDER);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                        long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                        // Converted to seconds to compare with DATE_ADDED. For example, an image
                        // added at 1000 is logged at 1008 but not at 1011.
                        long currentTime = System.currentTimeMillis() / 1000;
                        if (Math.abs(currentTime - dateAdded) <= DEFAULT_DETECT_WINDOW_SECONDS) {
                            // Multiplied back to milliseconds, which is what Date expects.
                            LoggingManager.d(TAG, dateFormat.format(new Date(dateAdded * 1000)) + " phone screenshot: " + displayName);
                        }
                    }
                }
            } catch (SecurityException ex) {
                // permission for READ_EXTERNAL_STORAGE was not given
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        super.onChange(selfChange, uri);
    }
}
