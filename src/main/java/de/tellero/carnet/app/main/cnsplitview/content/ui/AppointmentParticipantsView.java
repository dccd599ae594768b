/*
 * Shows participant names joined by newlines in one TextView created in code, and hides the whole
 * view when the list is null or empty.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The participants of an appointment, one name a line. Hidden when there are none.
 */
public class AppointmentParticipantsView extends LinearLayout {

    private final TextView tvParticipants;

    public AppointmentParticipantsView(Context context) {
        this(context, null);
    }

    public AppointmentParticipantsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvParticipants = new TextView(context);
        addView(tvParticipants, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bind(List<String> participants) {
        if (participants == null || participants.isEmpty()) {
            // The text is cleared as well as hidden, so nothing from an earlier bind stays behind.
            tvParticipants.setText(null);
            setVisibility(GONE);
            return;
        }
        // For example, ["A", "B"] shows two lines, "A" then "B".
        tvParticipants.setText(TextUtils.join("\n", participants));
        setVisibility(VISIBLE);
    }
}
