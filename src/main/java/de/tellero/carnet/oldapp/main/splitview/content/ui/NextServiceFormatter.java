/*
 * Turns the kilometres or days left until the next service into display text. Integer.MAX_VALUE
 * marks missing data, and zero or less yields the service-now text. Any other value becomes a
 * number followed by a unit. noData, serviceNow, unitSpec and context must be set before either
 * method is used.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.util.Pair;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;

public class NextServiceFormatter {

    String noData;

    String serviceNow;

    UnitSpec unitSpec;

    Context context;

    public String formatDistance(int nextServiceInKm) {
        if (nextServiceInKm == Integer.MAX_VALUE) {
            // The no-data text still carries the current distance unit, so the label keeps the
            // same shape as a real value.
            return noData +" " + unitSpec.distanceMetricsUnitString();
        } else if (nextServiceInKm <= 0) {
            return serviceNow;
        } else {
            final Pair<String, String> distanceAndUnit =
                    unitSpec.distanceWithUnitFor(nextServiceInKm, 100);
            return distanceAndUnit.first + " " + distanceAndUnit.second;
        }

    }

    public String formatDay(int nextServiceInDays) {
        if (nextServiceInDays == Integer.MAX_VALUE) {
            return noData +" " + context.getString(R.string.Overall_Units_135);
        } else if (nextServiceInDays <= 0) {
            return serviceNow;
        } else if (nextServiceInDays == 1) {
            // Exactly one day uses a different unit string from every other count. The no-data
            // case reuses the string for other counts.
            return "1 " + context.getString(R.string.Overall_Units_130);
        } else {
            return nextServiceInDays + " " + context.getString(R.string.Overall_Units_135);
        }
    }
}
