/*
 * Plain list row for a point of interest. bind writes the name, joins the distance pair as value,
 * space, unit (for example "2" and "km" become "2 km"), and sets the tap handler. The three view
 * fields and distanceAndUnit must be non-null when bind is called.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SplitViewPoiItemView extends LinearLayout {

    LinearLayout simpleItemContainer;
    TextView simpleItemName;
    TextView simpleItemInfo;

    public SplitViewPoiItemView(Context context) {
        super(context);
    }

    public void bind(String name, Pair<String, String> distanceAndUnit, View.OnClickListener onclick) {
        simpleItemName.setText(name);
        simpleItemInfo.setText(distanceAndUnit.first + " " + distanceAndUnit.second);
        simpleItemContainer.setOnClickListener(onclick);
    }
}
