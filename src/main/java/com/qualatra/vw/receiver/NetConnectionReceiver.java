/*
 * Passes its context to NetworkCheckState.setNetwork on every broadcast, without reading the
 * intent.
 */
package com.qualatra.vw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualatra.vw.common.NetworkCheckState;

public class NetConnectionReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkCheckState.setNetwork(context);
    }
}
