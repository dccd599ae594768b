/*
 * Shows one debug log entry: InitView inflates the row layout and binds four child views, and bind
 * fills them from a LogObject. bind sets the title, the time formatted to the millisecond, an icon
 * for the interface the entry came from and a bullet colored by its task state. Calling bind again
 * repaints the same views with another entry.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.LogObject;
import com.brivebex.vzt.library.bean.LogObjectData;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VztDebugLogItemView extends LinearLayout {

    /**
     * Formats as day.month.year hours:minutes:seconds.milliseconds; each row owns its own
     * formatter instance.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS", Locale.GERMAN);

    TextView debug_log_component;
    TextView debug_log_time;
    TextView debug_log_status;
    ImageView debug_log_interface;

    /**
     * The status text is always this one character; only its color carries the task state.
     */
    private static final String BULLET_BIG = "\u25cF";

    public VztDebugLogItemView(Context context) {
        super(context);
        InitView(context);
    }

    public void InitView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_list_item_debuglog_selection, this);

        debug_log_component = (TextView) findViewById(R.id.debug_log_component);
        debug_log_time = (TextView) findViewById(R.id.debug_log_time);
        debug_log_status = (TextView) findViewById(R.id.debug_log_status);
        debug_log_interface = (ImageView) findViewById(R.id.debug_log_interface);

    }


    public void bind(LogObject logObject) {

        debug_log_component.setText(logObject.getTitle());
        debug_log_time.setText(simpleDateFormat.format(logObject.getTime()));

        debug_log_status.setText(BULLET_BIG);
        // If the interface is none of the three, the icon is not set, so a reused row keeps the
        // icon of its previous entry.
        if (logObject.getInterface() == LogObjectData.Interface.SERVER) {
            debug_log_interface.setImageResource(R.mipmap.ic_phone_android_black_36dp);
        } else if (logObject.getInterface() == LogObjectData.Interface.PUSH) {
            debug_log_interface.setImageResource(R.mipmap.ic_message_black_36dp);
        } else if (logObject.getInterface() == LogObjectData.Interface.WATCH) {
            debug_log_interface.setImageResource(R.mipmap.ic_watch_black_36dp);
        }

        // Green, yellow, red and blue mark the four named states; any other state is drawn gray.
        switch (logObject.getTaskState()) {
            case SUCCESS:
                debug_log_status.setTextColor(Color.GREEN);
                break;
            case POLLING:
                debug_log_status.setTextColor(Color.YELLOW);
                break;
            case ERROR:
                debug_log_status.setTextColor(Color.RED);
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
