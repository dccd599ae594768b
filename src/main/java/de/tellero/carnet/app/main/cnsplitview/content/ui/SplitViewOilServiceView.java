/*
 * Oil-service variant of the vehicle-status row. initView colours the info text and sets the
 * oil-service label, and the two overrides pass the vehicle status's oil-service distance and day
 * counts to the base class.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;

public class SplitViewOilServiceView extends SplitViewVehicleStatusItemView {
    public SplitViewOilServiceView(Context context) {
        super(context);
    }

    void initView() {
        simpleItemInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.t3));
        simpleItemName.setText(getContext().getString(R.string.Splitview_Text_OilService));
    }

    @Override
    protected int getNextServiceInKm() {
        return vehicleStatus.getNextOilServiceInKm();
    }

    @Override
    protected int getNextServiceInDays() {
        return vehicleStatus.getNextOilServiceInDays();
    }
}
