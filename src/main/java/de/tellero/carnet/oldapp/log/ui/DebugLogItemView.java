/*
 * One row of the debug log list. AndroidAnnotations inflates debug_log_item and injects the four
 * views, and DebugLogAdapter calls bind for each LogObject it shows. bind sets the title, the time
 * formatted to the millisecond, an icon for the interface and a bullet whose colour follows the
 * task state. Rows are recycled, so each bind must overwrite everything a previous object set. The
 * icon is set only for SERVER, PUSH and WATCH, so any other interface value keeps the icon the
 * reused view last had.
 */
package de.tellero.carnet.oldapp.log.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.log.model.LogObject;
import de.tellero.carnet.oldapp.log.model.LogObjectData;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import java.text.SimpleDateFormat;
import java.util.Locale;

@EViewGroup(R.layout.debug_log_item)
public class DebugLogItemView
        extends LinearLayout {

    /**
     * Every row shows this same filled-circle character, and only its text colour changes to show
     * the state.
     */
    private static final String BULLET_BIG = "\u25CF";


    @ViewById(R.id.debug_log_interface)
    ImageView debug_log_interface;

    @ViewById(R.id.debug_log_component)
    TextView debug_log_component;

    @ViewById(R.id.debug_log_time)
    TextView debug_log_time;

    @ViewById(R.id.debug_log_status)
    TextView debug_log_status;

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS", Locale.GERMAN);

    public DebugLogItemView(Context context) {
        super(context);
    }

    public void bind(LogObject object) {

        debug_log_component.setText(object.getTitle());
        // time is a non-null column, so rows read from the database always have a value to format.
        debug_log_time.setText(simpleDateFormat.format(object.getTime()));
        debug_log_status.setText(BULLET_BIG);
        if (object.getInterface() == LogObjectData.Interface.SERVER) {
            debug_log_interface.setImageResource(R.drawable.ic_phone_android_black_36dp);
        } else if (object.getInterface() == LogObjectData.Interface.PUSH) {
            debug_log_interface.setImageResource(R.drawable.ic_message_black_36dp);
        } else if (object.getInterface() == LogObjectData.Interface.WATCH) {
            debug_log_interface.setImageResource(R.drawable.ic_watch_black_36dp);
        }

        // A null state is shown grey before the switch, which would throw NullPointerException on
        // it. state is the only enum column of LogObject that may be null.
        if (object.getTaskState() == null) {
            debug_log_status.setTextColor(Color.GRAY);
            return;
        }
        // ERROR is red, POLLING yellow, SUCCESS green and UPDATING blue.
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
            // This branch covers NO_RESPONSE and UNKNOWN and uses the same grey as a null state.
            default:
                debug_log_status.setTextColor(Color.GRAY);
                break;
        }
    }

}
