/*
 * Oil-service row of the vehicle status split view. initView colours the info text and sets the
 * title, and the two getters pass the oil-service figures of the bound VehicleStatus to the base
 * class updateView.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

public class SplitViewOilServiceView extends SplitViewVehicleStatusItemView {

    public SplitViewOilServiceView(Context context) {
        super(context);
    }

    /**
     * Needs both TextViews already found; SplitViewOilServiceView_.onViewChanged calls it right
     * after the lookup.
     */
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
