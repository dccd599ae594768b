/*
 * One tappable row in the vehicle-selection dialog: it shows a vehicle's alias, and the dialog can
 * adjust the left margin of its divider. The textLabel and dividerView fields must be set before
 * bind or the margin setter are called.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

/**
 * Item row in the {@link SelectVehicleDialog}
 */
public class SelectVehicleItemView extends RelativeLayout {
    TextView textLabel;
    DividerView dividerView;

    public SelectVehicleItemView(Context context) {
        super(context);
    }

    /**
     * The whole row is clickable, not only the label.
     */
    public void bind(VehicleMetadata vehicleMetadata, View.OnClickListener clickListener) {
        textLabel.setText(vehicleMetadata.getAlias(getContext()));
        setOnClickListener(clickListener);
    }

    /**
     * Converts the dp value with LayoutUtils and changes the divider's existing layout params in
     * place, keeping its other margins.
     */
    public void setDividerLeftMarginInDp(int leftMarginInDp) {
        int leftMarginInPx = (int) LayoutUtils.convertDPToPixel(getContext(), leftMarginInDp);

        RelativeLayout.LayoutParams params = (LayoutParams) dividerView.getLayoutParams();
        params.setMargins(leftMarginInPx, params.topMargin, params.rightMargin, params.bottomMargin);
    }
}
