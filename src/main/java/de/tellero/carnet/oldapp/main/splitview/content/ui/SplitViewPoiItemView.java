/*
 * Point-of-interest row: shows a name and a ready-computed distance, and passes container taps to
 * the given listener.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SplitViewPoiItemView extends LinearLayout {

    LinearLayout simpleItemContainer;
    TextView simpleItemName;
    TextView simpleItemInfo;

    public SplitViewPoiItemView(Context context) {
        super(context);
    }

    /**
     * The three views must be assigned before bind. The pair is shown as number, space, unit, so
     * ("300", "m") becomes "300 m".
     */
    public void bind(String poiName, Pair<String, String> distanceWithUnit, OnClickListener clickListener) {
        simpleItemName.setText(poiName);
        simpleItemInfo.setText(distanceWithUnit.first  + " " +distanceWithUnit.second);
        simpleItemContainer.setOnClickListener(clickListener);
    }
}
