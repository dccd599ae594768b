package de.tellero.carnet.oldapp.vehicle.ranges;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.utils.AndroidUtils;

/**
 * Shared base for the range views. The fields are package-private so that generated subclasses can
 * assign them after inflation.
 */
public class RangeBaseView extends RelativeLayout {

    private static final String C00 = "c00";
    private static final String ICN_CONSUMPTION = "icn_consumption_";

    private static final String IMG_CONSUMPTION = "img_consumption_";

    private static final String RANGE = "range_";
    private static final String PREFIX_22_17 = "a_";
    UnitSpec unitSpec;
    TextView tvRangeUnit;
    TextView tvRangeValue;
    ImageView ivRangeProgress;
    RelativeLayout rangeClickContainer;
    RelativeLayout ivRangeProgressRelativeLayout;

    public RangeBaseView(Context context) {
        super(context);
    }

    public RangeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Click handler of the range container; does nothing by default.
     */
    public void rangeClickContainer() {
    }

    /**
     * If the data is invalid - update the imageview with the matching no data value one, e.g.
     * PREFIX_22_17 + ev_ + range_ + 00
     *
     */
    protected void updateInvalidStateWithImagePrefix(String resourceIdPrefix) {
        // First sets the background for progress 0 ("img_consumption_000"), then replaces the
        // foreground with the no-data image.
        setRangeStatusImageWithProgress(resourceIdPrefix, 0);

        // For example, the prefix "ev_" gives "a_ev_range_00".
        String resourceIdStr = PREFIX_22_17 + resourceIdPrefix + RANGE + "00";

        ivRangeProgress.setImageResource(AndroidUtils.getImageResourceDefault(
                this.getContext(), resourceIdStr));
        tvRangeValue.setText(this.getContext().getString(R.string.VALUE_NO_DATA));
        // Even without a value, the unit shown matches the current distance unit setting.
        tvRangeUnit.setText(unitSpec.distanceMetricsUnitString());
    }

    /**
     * Sets the value and unit to the TextViews for value and unit
     *
     */
    protected void setDistanceAndUnit(Pair<String, String> distanceAndUnit) {
        tvRangeValue.setText(distanceAndUnit.first);
        tvRangeUnit.setText(distanceAndUnit.second);
    }

    /**
     * e.g. img_consumption_050 background and icn_consumption_ev_c00 foreground; the
     * resourceId is usually e.g. ev_ or fuel_
     *
     */
    protected void setRangeStatusImageWithProgress(String resourceId, int progress) {
        // Pads to three digits so the names match images such as img_consumption_050. For example,
        // 5 becomes "005" and 100 stays "100".
        String progressFormat = String.format("%03d", progress);

        String resourceIdStrFg = ICN_CONSUMPTION + resourceId + C00;
        String resourceIdStrBg = IMG_CONSUMPTION + progressFormat;

        // This uses de.tellero.carnet.app.utils.AndroidUtils, not the imported oldapp AndroidUtils.
        int imageResourceDefault = de.tellero.carnet.app.utils.AndroidUtils
                .getImageResourceDefault(this.getContext(), resourceIdStrBg);
        ivRangeProgressRelativeLayout.setBackgroundResource(imageResourceDefault);
        ivRangeProgress.setImageResource(de.tellero.carnet.app.utils.AndroidUtils
                .getImageResourceDefault(this.getContext(), resourceIdStrFg));
    }
}
