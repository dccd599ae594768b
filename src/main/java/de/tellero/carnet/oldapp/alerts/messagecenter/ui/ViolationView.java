/*
 * Shows one alert violation as a row with an icon, a name, extra info and a timestamp. bind picks
 * the icon through getIconByType and applies a different pair of text styles and name colour when
 * the violation is a DWA_ALERT. All displayed text comes from the Violation itself, resolved
 * against the view's context.
 */
package de.tellero.carnet.oldapp.alerts.messagecenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.model.Violation;
import de.tellero.carnet.oldapp.alerts.base.model.ViolationType;
import de.tellero.carnet.oldapp.utils.AndroidUtils;

public class ViolationView extends RelativeLayout {

    TextView tvViolationName;

    TextView tvViolationInfo;

    TextView tvViolationTimestamp;

    ImageView ivViolationType;

    public ViolationView(Context context) {
        super(context);
    }

    /**
     * Fills the four child views from the violation. The type is read twice: once to pick the icon
     * and once to pick the styling branch.
     */
    public void bind(Violation violation) {
        int iconRes = getIconByType(violation.getViolationType());
        // A negative result is the "no icon" marker from getIconByType. Hiding the icon with
        // INVISIBLE rather than GONE keeps its space, so the text stays aligned with rows that do
        // show an icon.
        if (iconRes < 0) {
            ivViolationType.setVisibility(View.INVISIBLE);
        } else {
            ivViolationType.setImageResource(iconRes);
        }

        Context context = getContext();
        // For DWA alerts the two text styles are swapped between name and info, and the name gets
        // colour t5 instead of t1.
        if (violation.getViolationType() == ViolationType.DWA_ALERT) {
            AndroidUtils.setTextAppearance(tvViolationName, R.style.typo_02_t1);
            AndroidUtils.setTextAppearance(tvViolationInfo, R.style.typo_03_t1);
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

    // Returns the icon for the given type, or -1 if there is none
    private int getIconByType(ViolationType violationType) {
        switch (violationType) {
            case GEO_ALERT:
                return R.drawable.icn_boundaries;
            case RSA_ALERT:
                return R.drawable.icn_speedalert;
            case DWA_ALERT:
                return R.drawable.a_icn_dwa;
            default:
                return -1;
        }
    }
}
