/*
 * Inspection variant of the vehicle status row. initView recolours the info text and sets the
 * inspection label, and the overrides supply the next-service distance and day count read from the
 * inherited vehicleStatus.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

public class SplitViewNextInspectionView extends SplitViewVehicleStatusItemView {
    public SplitViewNextInspectionView(Context context) {
        super(context);
    }

    /**
     * Needs the child views assigned first, since it writes to both simpleItemInfo and
     * simpleItemName.
     */
    void initView(){
        simpleItemInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.t3));
        simpleItemName.setText(getContext().getString(R.string.Splitview_Text_Inspection));
    }

    @Override
    protected int getNextServiceInKm() {
        return vehicleStatus.getNextServiceInKm();
    }

    @Override
    protected int getNextServiceInDays() {
        return vehicleStatus.getNextServiceInDays();
    }
}
