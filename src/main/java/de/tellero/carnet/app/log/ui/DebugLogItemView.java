/*
 * Shows one LogObject as a list row, filled by DebugLogAdapter through bind: the title, the time,
 * an icon for the interface it used and a bullet whose colour reflects its state. Because rows are
 * recycled, bind writes the text and the bullet colour anew on each call.
 */
package de.tellero.carnet.app.log.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.log.model.LogObject;
import de.tellero.carnet.app.log.model.LogObjectData;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DebugLogItemView extends LinearLayout {

    /**
     * Filled circle character; only its text colour changes with state.
     */
    private static final String BULLET_BIG = "\u25CF";
    TextView debug_log_component;

    TextView debug_log_status;

    TextView debug_log_time;

    ImageView debug_log_interface;

    /**
     * Day, month and year, then time to the millisecond, the same pattern as the entry rows.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS", Locale.GERMAN);

    public DebugLogItemView(Context context) {
        super(context);
    }

    public void bind(LogObject object) {
        debug_log_component.setText(object.getTitle());
        debug_log_time.setText(simpleDateFormat.format(object.getTime()));

        // The bullet text is the same for every state; only its colour, set below, differs.
        debug_log_status.setText(BULLET_BIG);
        // An interface outside these three, including null, leaves whatever image the view already
        // had.
        if (object.getInterface() == LogObjectData.Interface.SERVER) {
            debug_log_interface.setImageResource(R.drawable.ic_phone_android_black_36dp);
        } else if (object.getInterface() == LogObjectData.Interface.PUSH) {
            debug_log_interface.setImageResource(R.drawable.ic_message_black_36dp);
        } else if (object.getInterface() == LogObjectData.Interface.WATCH) {
            debug_log_interface.setImageResource(R.drawable.ic_watch_black_36dp);
        }
        // A null state is shown gray before the switch, because switching on a null enum throws
        // NullPointerException and the state column allows null. NO_RESPONSE and UNKNOWN fall
        // through to gray.
        if (object.getTaskState() == null) {
            debug_log_status.setTextColor(Color.GRAY);
            return;
        }
        // A state added to LogObjectData.State without a case here is shown gray through the
        // default branch.
        switch (object.getTaskState()) {
            case ERROR:
                debug_log_status.setTextColor(Color.RED);
                break;
            case POLLING:
                debug_log_status.setTextColor(Color.YELLOW);
                break;
            case SUCCESS:
                debug_log_status.setTextColor(Color.GREEN);
                break;
            case UPDATING:
                debug_log_status.setTextColor(Color.BLUE);
                break;
            default:
                debug_log_status.setTextColor(Color.GRAY);
                break;
        }
    }
}
