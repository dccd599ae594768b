/*
 * Plain row showing a point-of-interest name with a distance and forwarding taps on its container
 * to a listener.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SplitViewPoiItemView
    extends LinearLayout
{

    LinearLayout simpleItemContainer;
    TextView simpleItemName;
    TextView simpleItemInfo;

    public SplitViewPoiItemView(Context context) {
        super(context);
    }

    /**
     * The pair is value then unit, so "350" and "m" show as "350 m". The three view fields must be
     * set first.
     */
    public void bind(String poiName, Pair<String, String> distanceAndUnit, View.OnClickListener callback) {
        simpleItemName.setText(poiName);
        simpleItemInfo.setText(distanceAndUnit.first + " " + distanceAndUnit.second);
        simpleItemContainer.setOnClickListener(callback);
    }

}
