/*
 * Shows a list of participant names as one line of text, separated by commas, and collapses the
 * view when the list is null or empty.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * Names of the appointment's participants on one line, comma separated. Hidden when there are
 * none.
 */
public class AppointmentParticipantsView extends AppCompatTextView {

    public AppointmentParticipantsView(Context context) {
        super(context);
    }

    public AppointmentParticipantsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(List<String> participants) {
        if (participants == null || participants.isEmpty()) {
            // The text is cleared as well as hidden, so a reused view bound to an appointment with
            // no participants keeps no old names.
            setText(null);
            setVisibility(View.GONE);
        } else {
            setText(TextUtils.join(", ", participants));
            setVisibility(View.VISIBLE);
        }
    }
}
