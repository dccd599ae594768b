/*
 * On any broadcast it receives, finishes all tracked activities through ModApp.getInstance(), then
 * kills its own process and calls System.exit, so no activity or in-memory state survives.
 */
package de.tellero.carnet.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LanguageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("LanguageReceiver", "onReceive");

        ModApp.getInstance().clearAndFinishAllActives();

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
