/*
 * Vehicle-status row for the next inspection: it sets the row label and info colour, and supplies
 * the inspection kilometres and days from vehicleStatus to the parent
 * SplitViewVehicleStatusItemView.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

public class SplitViewNextInspectionView extends SplitViewVehicleStatusItemView {

    public SplitViewNextInspectionView(Context context) {
        super(context);
    }

    /**
     * Called from SplitViewNextInspectionView_.onViewChanged after both text views are found.
     */
    void initView() {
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
