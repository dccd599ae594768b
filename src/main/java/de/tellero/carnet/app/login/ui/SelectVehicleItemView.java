/*
 * Shows one selectable vehicle row: it displays the vehicle's alias, forwards row clicks to the
 * given listener and lets callers indent its divider.
 */
package de.tellero.carnet.app.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.main.ui.DividerView;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.LayoutUtils;

public class SelectVehicleItemView extends RelativeLayout{

    TextView textLabel;

    DividerView dividerView;

    public SelectVehicleItemView(Context context) {
        super(context);
    }

    public void bind(VehicleMetadata vehicleMetadata, View.OnClickListener clickListener) {
        // The whole row, not just the label, receives the click listener.
        textLabel.setText(vehicleMetadata.getAlias(getContext()));
        setOnClickListener(clickListener);
    }

    /**
     * Converts dp to pixels with LayoutUtils and changes only the left margin of the divider's
     * current layout params, keeping the top, right and bottom margins.
     */
    public void setDividerLeftMarginInDp(int leftMarginInDp) {
        int leftMarginInPx = (int) LayoutUtils
                .convertDPToPixel(getContext(), leftMarginInDp);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) dividerView.getLayoutParams();
        layoutParams.setMargins(leftMarginInPx, layoutParams.topMargin, layoutParams.rightMargin,
                layoutParams.bottomMargin);
    }
}
