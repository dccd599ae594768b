/*
 * Receives the crash text in the ERROR_MSG extra. onCreate stores that text as a successful SERVER
 * entry of the debug log, with latitude and longitude values replaced by zeros, and keeps the raw
 * text in mMsg. Confirming collects the SERVER, PUSH and WATCH logs and hands them with mMsg to
 * L.sendLog before closing; cancelling only closes.
 */
package de.tellero.carnet.app.legacy.log;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObject;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.utils.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Modal Activity that is shown when the app crashed and users can confirm to send an error report.
 */

public class CrashActivity extends Activity implements View.OnClickListener {

    private Button mConfirmButton;
    private Button mCancelButton;
    private String mMsg;
    public static final String INTENT = "de.tellero.carnet.app.legacy.log.REPORT";
    public static final String ERROR_MSG = "UncaughtException.msg";
    /**
     * Holds the log interfaces whose entries go into the report; onClick fills it on confirm.
     */
    private List<LogObjectData.Interface> filterInterfaces = new ArrayList<LogObjectData.Interface>();

    DebugLogManager debugLogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.dialog_activity);
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_alert);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(ERROR_MSG)) {
                mMsg = intent.getStringExtra(ERROR_MSG);
                debugLogManager = new DebugLogManager(null);
                // These three calls run in order: open a new entry of type SERVER, fill it with
                // the masked text, then mark it as SUCCESS.
                debugLogManager.logNewAction("CRASH_LOG_MESSAGE", LogObjectData.Interface.SERVER);
                // Masks coordinates before saving, so a fragment like "latitude": 52.1234, becomes
                // "latitude": 00.000000, and the same happens for longitude. Only values made of
                // digits, minus, dot or E and followed by a comma match. mMsg keeps the unmasked
                // text.
                String pushstring=mMsg.replaceAll("\"latitude\": [-0-9.E]+,","\"latitude\": 00.000000,").replaceAll("\"longitude\": [-0-9.E]+,","\"longitude\": 00.000000,");
                debugLogManager.saveLogEntry(pushstring);
                debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            }
        }

        mConfirmButton = (Button) findViewById(R.id.confirm);
        mCancelButton = (Button) findViewById(R.id.cancel);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // Both buttons are disabled first, so another tap cannot start a second send while
                // the activity closes.
                mConfirmButton.setEnabled(false);
                mCancelButton.setEnabled(false);
                filterInterfaces.add(LogObjectData.Interface.SERVER);
                filterInterfaces.add(LogObjectData.Interface.PUSH);
                filterInterfaces.add(LogObjectData.Interface.WATCH);
                List<LogObject> logObjects = new DebugLogManager(null).getFilteredLogs(filterInterfaces);
                try {
                    // An IOException from sending is only printed, and the activity still
                    // finishes.
                    L.sendLog(this, mMsg, logObjects);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            // The confirm case has no break, so after sending it falls through to here and
            // finishes as well.
            case R.id.cancel:
                finish();
                break;
        }
    }
}
