/*
 * Row view for one alert message. bind sets the type icon, text styles and colors, name, extra
 * info and timestamp from a Violation. Text appearance is reset on every bind because a recycled
 * row may still carry the styling of a different violation type.
 */
package de.tellero.carnet.app.alerts.messagecenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.model.Violation;
import de.tellero.carnet.app.alerts.base.model.ViolationType;
import de.tellero.carnet.app.utils.AndroidUtils;

public class ViolationView
        extends RelativeLayout {

    ImageView ivViolationType;

    TextView tvViolationName;

    TextView tvViolationInfo;

    TextView tvViolationTimestamp;

    public ViolationView(Context context) {
        super(context);
    }

    public void bind(Violation violation) {

        // getIconByType returns -1 for types without an icon.
        int violationIcon = getIconByType(violation.getViolationType());

        if (violationIcon < 0) {
            // INVISIBLE rather than GONE keeps the icon's space, so text stays aligned across
            // rows.
            ivViolationType.setVisibility(View.INVISIBLE);
        } else {
            ivViolationType.setImageResource(violationIcon);
            ivViolationType.setVisibility(View.VISIBLE);
        }

        Context context = getContext();

        // DWA alerts swap the two text styles between name and info, and color the name with t5
        // instead of t1.
        if (violation.getViolationType() == ViolationType.DWA_ALERT) {
            AndroidUtils.setTextAppearance(tvViolationName, R.style.typo_02_t1);
            AndroidUtils.setTextAppearance(tvViolationInfo, R.style.typo_03_t1);
            // The color is set after setTextAppearance, because applying an appearance can replace
            // the text color.
            tvViolationName.setTextColor(ContextCompat.getColor(getContext(), R.color.t5));
        } else {
            AndroidUtils.setTextAppearance(tvViolationName, R.style.typo_03_t1);
            AndroidUtils.setTextAppearance(tvViolationInfo, R.style.typo_02_t1);
            tvViolationName.setTextColor(ContextCompat.getColor(getContext(), R.color.t1));
        }

        tvViolationName.setText(violation.getDefinitionName(context));
        tvViolationInfo.setText(violation.getAdditionalInfo(context));
        tvViolationTimestamp.setText(violation.getTimestamp(context));

    }

    private int getIconByType(ViolationType type) {
        switch (type) {
            case GEO_ALERT:
                return R.drawable.icn_boundaries;
            case RSA_ALERT:
                return R.drawable.icn_speedalert;
            case DWA_ALERT:
                return R.drawable.a_icn_dwa;
            default:
                // -1 is the sentinel checked in bind. Any type not listed above gets no icon.
                return -1;
        }
    }
}
