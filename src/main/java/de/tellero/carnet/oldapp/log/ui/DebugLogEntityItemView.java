/*
 * One row view for a LogEntry. AndroidAnnotations inflates debug_log_entity_item and injects the
 * two TextViews. bind then writes the entry's time, formatted to the millisecond, and its text.
 * bind works only after injection, because the views are null before it.
 */
package de.tellero.carnet.oldapp.log.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.log.model.LogEntry;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import java.text.SimpleDateFormat;
import java.util.Locale;

@EViewGroup(R.layout.debug_log_entity_item)
public class DebugLogEntityItemView
    extends LinearLayout
{

    /**
     * SimpleDateFormat keeps internal state, so each view holds its own instance, used here only
     * from bind.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS", Locale.GERMAN);

    @ViewById(R.id.debug_log_time)
    TextView tvTime;

    @ViewById(R.id.debug_log_text)
    TextView tvText;

    public DebugLogEntityItemView(Context context) {
        super(context);
    }

    public void bind(final LogEntry object) {

        tvTime.setText(simpleDateFormat.format(object.getTime()));

        tvText.setText(object.getText());

    }

}
