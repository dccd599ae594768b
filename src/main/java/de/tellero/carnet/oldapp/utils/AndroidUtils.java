/*
 * Static helpers for the legacy screens that wrap Android system services, resources and settings
 * intents; every method takes what it needs as arguments and keeps no state. Lookups fall back to
 * defaults instead of failing: the image lookup falls back to an empty drawable, the version to an
 * empty string, and the network and GPS checks to false when their service is missing. Each intent
 * helper sets the new-task flag, so it can start activities from a context that is not an
 * activity.
 */
package de.tellero.carnet.oldapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import java.util.Locale;

/**
 * Android helpers of the legacy platform: keyboard, network, GPS, display, settings screens.
 */
public class AndroidUtils {

    private static final String DRAWABLE = "drawable";

    /**
     * The constructor is private so the class is used only through its static methods.
     */
    private AndroidUtils() {
    }

    /**
     * Looks the name up as a drawable; an unknown name gives the empty placeholder.
     */
    public static int getImageResourceDefault(Context context, String name) {
        try {
            int id = context.getResources().getIdentifier(name, DRAWABLE, context.getPackageName());
            // getIdentifier returns 0 when no drawable has this name, and that case is mapped to
            // the placeholder.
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
        // getSystemService may return null; in that case the call is skipped.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static boolean isZh(Context context) {
        Locale locale = context.getApplicationContext().getResources().getConfiguration().locale;
        // Only the language code is checked, so any Chinese region or script variant counts.
        return locale.getLanguage().endsWith("zh");
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location does not count.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The value comes from the current configuration's display metrics, so it changes with
        // orientation.
        return metrics.heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static boolean isMinimumAndroidVersionM() {
        return isMinimumAndroidVersion(Build.VERSION_CODES.M);
    }

    public static boolean isMinimumAndroidVersionLollipop() {
        return isMinimumAndroidVersion(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isMinimumAndroidVersion(int versionCode) {
        // For example, on API 23 this is true for M (23) and LOLLIPOP (21) but false for 24.
        return Build.VERSION.SDK_INT >= versionCode;
    }

    /**
     * The app's version name, or "" when the package can't be read.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be null, so this guard makes sure callers always get a string.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            L.e(e);
            return "";
        }
    }

    public static void openAppSettingsScreen(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI selects this app's details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static void openAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification settings page reads the package name from this extra, not from a URI.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    public static void openSystemSettingsScreen(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openSecuritySettingsScreen(Context context) {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLocationSourceSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the calendar event with this id for editing, beginning now.
     */
    public static void openCalendarEventById(Context context, String eventId) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        // eventId is appended as given, so it must be the calendar provider's id for the event to
        // open.
        intent.setData(Uri.parse("content://com.android.calendar/events/" + eventId));
        intent.putExtra("beginTime", System.currentTimeMillis());
        // setFlags replaces the flags instead of adding to them, leaving only the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e(e);
        }
    }

    public static void openExternalLink(Context context, String url) {
        // Uri.parse does not check the text; if no app handles the result, the
        // ActivityNotFoundException is logged.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e(e);
        }
    }

    public static void setHtmlTextToTextView(TextView textView, String html) {
        // FROM_HTML_MODE_LEGACY separates block elements with blank lines.
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        // Links in the HTML respond to taps only with this movement method; setText alone only
        // styles them.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setTextAppearance(TextView textView, int styleResId) {
        // This overload takes only the style resource and resolves it through the view's own
        // context.
        textView.setTextAppearance(styleResId);
    }
}
