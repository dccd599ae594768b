/*
 * One row of the weekly opening times list, holding a day label and a time label. It is sized in
 * code to full width and 25dp height with a 64dp left indent, and tinted with the t5 colour when
 * the row is today.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.utils.LayoutUtils;

public class OpeningTimesDayView extends LinearLayout {


    TextView tvDayLabel;

    TextView tvTimeLabel;

    public OpeningTimesDayView(Context context) {
        super(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.FILL_PARENT, (int) LayoutUtils.convertDPToPixel(getContext(), 25));

        setLayoutParams(params);
        setPadding( (int) LayoutUtils.convertDPToPixel(getContext(), 64), 0, 0, 0);
    }

    public void bind(String dayLabel, String timeLabel, boolean isCurrentDay) {

        tvDayLabel.setText(dayLabel);
        tvTimeLabel.setText(timeLabel);

        // Rows for other days keep the text colour from the layout, because only today is
        // recoloured.
        if (isCurrentDay) {
            tvDayLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.t5));
            tvTimeLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.t5));
        }

    }

}
