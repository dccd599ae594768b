/*
 * Stubs the Robolectric ConnectivityManager so the Wi-Fi network is available but DISCONNECTED. It
 * then checks that NetworkCheckState.setNetwork records Wi-Fi as not connected, a static state
 * that isWifiConnected reads back.
 */
package com.qualatra.vw.common;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network state: what setNetwork records for the Wi-Fi radio. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckStateTest {

    @Test
    public void wifiOnButNotAssociatedIsNotConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The newInstance arguments are detailed state DISCONNECTED, type Wi-Fi, subtype 0,
        // isAvailable true and state DISCONNECTED. Passing true for isAvailable is what makes this
        // a radio that is on but not associated.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));

        NetworkCheckState.setNetwork(context);

        assertFalse(NetworkCheckState.isWifiConnected());
    }
}
