/*
 * Turns the distance or number of days left until the next service into display text.
 * Integer.MAX_VALUE means no data and gives the no-data string with a unit; zero or less gives the
 * service-now text. context, noData, serviceNow and unitSpec must be set before use, which the
 * subclass does.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;

public class NextServiceFormatter {

    Context context;

    String noData;
    String serviceNow;

    UnitSpec unitSpec;


    public String formatDistance(int nextServiceInKm) {
        if (nextServiceInKm == Integer.MAX_VALUE) {
            return noData + " "
                    + unitSpec.distanceMetricsUnitString();
        }

        if (nextServiceInKm <= 0) {
            return serviceNow;
        }

        // Positive distances are formatted by unitSpec and returned as number, space, unit.
        Pair<String, String> distanceWithUnit = unitSpec.distanceWithUnitFor(nextServiceInKm, 100);
        return distanceWithUnit.first + " " + distanceWithUnit.second;
    }

    public String formatDay(int nextServiceInDays) {
        if (nextServiceInDays == Integer.MAX_VALUE) {
            return noData + " " + context.getString(R.string.Overall_Units_135);
        }

        if (nextServiceInDays <= 0) {
            return serviceNow;
        }

        // Exactly one day uses the Overall_Units_130 string. Any other positive count uses
        // Overall_Units_135, the same unit as the no-data case; for example, 14 gives "14 "
        // followed by that string.
        if (nextServiceInDays == 1) {
            return "1" + " " + context.getString(R.string.Overall_Units_130);
        }
        return nextServiceInDays + " " + context.getString(R.string.Overall_Units_135);
    }
}
