package de.tellero.carnet.oldapp.utils;

import android.content.Context;

import com.qualatra.vw.common.NetworkCheckState;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Network state checks made before a legacy login.
 */
public final class OldNetworkCheckState {

    private OldNetworkCheckState() {
    }

    /** Whether any network is available (it may still be connecting). */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /** Whether the active network is connected. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isAirplaneMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** Whether a mobile (cellular) network is available. */
    public static boolean isMobileConnected(Context context) {
        return NetworkCheckState.isMobileConnected(context);
    }

    /** Whether the active network is a mobile network in roaming. */
    public static boolean isMobileDataRoaming(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.isRoaming();
    }

    /** Records the current connection states in the shared network state. */
    public static void setNetwork(Context context) {
        NetworkCheckState.setNetwork(context);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
