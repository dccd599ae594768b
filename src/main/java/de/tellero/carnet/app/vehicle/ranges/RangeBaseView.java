/*
 * Base view for a range gauge: value and unit text, plus a ring drawn as a background image with
 * an icon on top. Subclasses bind the view fields and unitSpec first. They then call
 * setDistanceAndUnit and setRangeStatusImageWithProgress when there is data, or
 * updateInvalidStateWithImagePrefix when there is none. Images are looked up by name through
 * AndroidUtils.getImageResourceDefault.
 */
package de.tellero.carnet.app.vehicle.ranges;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.utils.AndroidUtils;

public class RangeBaseView extends RelativeLayout {

    UnitSpec unitSpec;

    TextView tvRangeUnit;

    TextView tvRangeValue;

    ImageView ivRangeProgress;

    RelativeLayout rangeClickContainer;

    RelativeLayout ivRangeProgressRelativeLayout;

    private static final String PREFIX_22_17 = "a_";
    private static final String ICN_CONSUMPTION = "icn_consumption_";
    private static final String IMG_CONSUMPTION = "img_consumption_";
    private static final String C00 = "c00";
    private static final String RANGE = "range_";


    public RangeBaseView(Context context) {
        super(context);
    }

    public RangeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void updateInvalidStateWithImagePrefix(String resourceIdPrefix) {
        // update ranging circle view every time in case of error
        setRangeStatusImageWithProgress(resourceIdPrefix, 0);

        // With prefix "fuel_" the icon is icn_consumption_fuel_c00 and the background is
        // img_consumption_000, the same names the call above produces for progress 0.
        String resourceName = ICN_CONSUMPTION + resourceIdPrefix + C00;
        String bgresourceName = IMG_CONSUMPTION + "000";

        ivRangeProgressRelativeLayout.setBackgroundResource(AndroidUtils.getImageResourceDefault(getContext(), bgresourceName));
        ivRangeProgress.setImageResource(AndroidUtils.getImageResourceDefault(getContext(), resourceName));
        tvRangeValue.setText(getContext().getString(R.string.VALUE_NO_DATA));
        // The unit text comes from unitSpec, so the no-data state still shows the user's distance
        // unit.
        tvRangeUnit.setText(unitSpec.distanceMetricsUnitString());
    }

    protected void setDistanceAndUnit(Pair<String, String> distanceAndUnit) {
        // Keeps only the text before the first '.', truncating rather than rounding: "347.9" shows
        // 347. The string must contain a '.', or substring(0, -1) throws.
        String result = distanceAndUnit.first.substring(0, distanceAndUnit.first.indexOf("."));
        tvRangeValue.setText(result);
        tvRangeUnit.setText(distanceAndUnit.second);
    }

    protected void setRangeStatusImageWithProgress(String resourceId, int progress) {
        // Pads to three digits: 7 gives img_consumption_007 and 100 gives img_consumption_100. The
        // icon name does not depend on progress.
        String valueString = String.format("%03d", progress);
        String resourceName = ICN_CONSUMPTION + resourceId + C00;
        String bgresourceName = IMG_CONSUMPTION + valueString;

        ivRangeProgressRelativeLayout.setBackgroundResource(AndroidUtils.getImageResourceDefault(getContext(), bgresourceName));
        ivRangeProgress.setImageResource(AndroidUtils.getImageResourceDefault(getContext(), resourceName));
    }

    public void rangeClickContainer() {
        // click hook for the range container; does nothing by default
    }

}
