/*
 * One row of the opening times list, holding a day label and a time label, with a fixed height of
 * 25dp and a 64dp left inset converted to pixels.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.utils.LayoutUtils;

public class OpeningTimesDayView extends LinearLayout {
    TextView tvDayLabel;

    TextView tvTimeLabel;

    public OpeningTimesDayView(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) LayoutUtils.convertDPToPixel(getContext(), 25)));
        setPadding((int) LayoutUtils.convertDPToPixel(getContext(), 64), 0, 0, 0);
    }

    /**
     * Only today's row gets its colors changed; other rows keep whatever colors their labels
     * already have.
     */
    public void bind(String dayStr, String timeStr, boolean isToday) {
        tvDayLabel.setText(dayStr);
        tvTimeLabel.setText(timeStr);

        if (isToday) {
            tvDayLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.t5));
            tvTimeLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.t5));
        }
    }
}
