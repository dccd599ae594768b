/*
 * Static helpers for Android chores: drawable lookup by name, hiding the keyboard, connectivity,
 * GPS and locale checks, API-level tests, display and window sizes, the version name, styled or
 * HTML text, and opening system screens. Every settings, calendar and link intent goes through
 * startSettings, which adds the new-task flag when the context is not an activity. Several lookups
 * guard a null system service or a lookup failure and return false, "" or a placeholder instead of
 * failing.
 */
package de.tellero.carnet.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import java.util.Locale;

public class AndroidUtils {

    private static final String DRAWABLE = "drawable";

    /**
     * Looks the name up as a drawable resource; a missing one gives the empty placeholder.
     */
    public static int getImageResourceDefault(Context context, String name) {
        try {
            // getIdentifier returns 0 for an unknown name, which maps to the placeholder; the
            // catch covers any other failure during the lookup.
            int id = context.getResources().getIdentifier(name, DRAWABLE, context.getPackageName());
            return id == 0 ? R.drawable.a_empty : id;
        } catch (Exception e) {
            return R.drawable.a_empty;
        }
    }

    public static void closeKeyboard(Context context, View view) {
        // Without a window token the view is not attached, so there is no keyboard to hide.
        if (context == null || view == null || view.getApplicationWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, in which case nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and counts as unavailable; a connection still being set up
        // counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static boolean isZh(Context context) {
        Locale locale = context.getApplicationContext().getResources().getConfiguration().locale;
        // Only the language code is compared, so Chinese locales of any region, such as zh_CN or
        // zh_TW, both give true.
        return locale.getLanguage().endsWith("zh");
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location alone does not count.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isMinimumAndroidVersionM() {
        return isMinimumAndroidVersion(Build.VERSION_CODES.M);
    }

    public static boolean isMinimumAndroidVersionLollipop() {
        return isMinimumAndroidVersion(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isMinimumAndroidVersion(int versionCode) {
        // For example, on API 23 both the M (23) and the LOLLIPOP (21) checks are true; on API 22
        // only the LOLLIPOP check is.
        return Build.VERSION.SDK_INT >= versionCode;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // Real metrics include the system bars; the fallback uses resource metrics, which can
            // be smaller because they exclude them.
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    /**
     * Height of the whole display in pixels, system bars included.
     */
    public static int getDisplayHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * Height of the area an app window gets, system bars excluded.
     */
    public static int getWindowHeight(Context context) {
        // Resource metrics describe the area given to the app, so this can be less than
        // getDisplayHeight.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The app's version name, or "" when the package can't be read.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A manifest without a version name gives null, mapped to "" just like an unreadable
            // package.
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static void setTextAppearance(TextView textView, int styleResId) {
        // From API 23 the context-free overload is used; older versions only have the deprecated
        // one that takes a context.
        if (isMinimumAndroidVersionM()) {
            textView.setTextAppearance(styleResId);
        } else {
            textView.setTextAppearance(textView.getContext(), styleResId);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setHtmlTextToTextView(TextView textView, String html) {
        // The flagless fromHtml is deprecated on newer APIs, hence the suppression;
        // LinkMovementMethod makes links in the text clickable.
        textView.setText(Html.fromHtml(html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void startSettings(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity can throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // No catch here: the settings helpers pass ActivityNotFoundException on to their caller;
        // only the calendar and link helpers catch it.
        context.startActivity(intent);
    }

    public static void openLocationSourceSettings(Context context) {
        startSettings(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void openAppSettingsScreen(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI with this app's package name selects this app's details screen.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        startSettings(context, intent);
    }

    public static void openSystemSettingsScreen(Context context) {
        startSettings(context, new Intent(Settings.ACTION_SETTINGS));
    }

    public static void openSecuritySettingsScreen(Context context) {
        startSettings(context, new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }

    public static void openAppNotificationSettings(Context context) {
        Intent intent;
        // The per-app notification screen exists from API 26; older versions open the app details
        // screen instead.
        if (isMinimumAndroidVersion(Build.VERSION_CODES.O)) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        startSettings(context, intent);
    }

    /**
     * Opens the calendar at the event with this id; an id of 0 opens the calendar at today.
     */
    public static void openCalendarEventById(Context context, long eventId) {
        Intent intent;
        // Only positive ids open an event; 0 and negative ids both take the today branch.
        if (eventId > 0) {
            intent = new Intent(Intent.ACTION_VIEW,
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId));
        } else {
            // Forms the calendar provider's time path with the current time in milliseconds
            // appended, which a calendar app opens at that moment.
            Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
            ContentUris.appendId(builder, System.currentTimeMillis());
            intent = new Intent(Intent.ACTION_VIEW, builder.build());
        }
        try {
            startSettings(context, intent);
        } catch (ActivityNotFoundException e) {
            // With no app able to show the calendar, the error is logged and the call returns
            // quietly.
            L.e(e);
        }
    }

    public static void openExternalLink(Context context, String url) {
        try {
            // Uri.parse does not validate the text; a URL no installed app handles ends as a
            // logged ActivityNotFoundException.
            startSettings(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            L.e(e);
        }
    }
}
