/*
 * Turns the remaining kilometres or days until a service into display strings. Integer.MAX_VALUE
 * is treated as no data and any value of zero or less as service due now. The fields context,
 * noData, serviceNow and unitSpec are filled by NextServiceFormatter_ before use.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.Pair;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;

public class NextServiceFormatter {
    Context context;
    String noData;
    String serviceNow;
    UnitSpec unitSpec;

    public String formatDistance(int nextServiceInKm) {
        // Integer.MAX_VALUE marks a missing value
        if (nextServiceInKm == Integer.MAX_VALUE) {
            return noData + " " + unitSpec.distanceMetricsUnitString();
        }
        // Zero and negative (overdue) distances give the service-now text. Positive distances go
        // through unitSpec with 100 as its second argument, and the value and unit are joined by a
        // space.
        if (nextServiceInKm <= 0) {
            return serviceNow;
        } else {
            Pair<String, String> distanceString = unitSpec.distanceWithUnitFor(nextServiceInKm, 100);
            return distanceString.first + " " + distanceString.second;
        }
    }

    public String formatDay(int nextServiceInDays) {
        if (nextServiceInDays == Integer.MAX_VALUE) {
            return noData + " " + context.getString(R.string.Overall_Units_135);
        }
        if (nextServiceInDays <= 0) {
            return serviceNow;
        } else if (nextServiceInDays == 1) {
            return 1 + " " + context.getString(R.string.Overall_Units_130);
        } else {
            return nextServiceInDays + " " + context.getString(R.string.Overall_Units_135);
        }
    }
}
