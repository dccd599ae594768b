/*
 * Vehicle-status row for the oil service: it sets the oil-service label and info colour, and feeds
 * the oil-service kilometres and days from vehicleStatus into the parent
 * SplitViewVehicleStatusItemView, in the same way as the inspection row.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

public class SplitViewOilServiceView extends SplitViewVehicleStatusItemView {

    public SplitViewOilServiceView(Context context) {
        super(context);
    }

    /**
     * Must run only after simpleItemInfo and simpleItemName are assigned, or it throws a
     * NullPointerException.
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
