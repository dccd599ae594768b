/*
 * Dialog content that lists vehicles as tappable rows and reports the chosen one to a listener. It
 * also offers a logout button, which posts a sticky logout event. The vehicle list is stored by
 * the constructor, and initViews later builds one row per vehicle once the view fields are set.
 * show creates the AlertDialog that the row clicks and logout use to close.
 * setSelectVehicleListener should run before a row is tapped.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.login.LoginManager;
import de.tellero.carnet.oldapp.login.event.LoginUserInterface;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog used for making the user select the car he wants to log in
 */
public class SelectVehicleDialog extends LinearLayout {
    /**
     * Divider margin given to every row except the last.
     */
    private static final int LEFT_MARGIN_OF_DIVIDE_IN_PX = 22;
    LinearLayout contentContainer;
    TextView tvHeadline;

    LoginManager loginManager;

    /**
     * Read only in initViews, so it must be non-null by then. An empty list adds no rows.
     */
    private List<VehicleMetadata> vehicleMetadataList;
    private Dialog dialog;
    private SelectVehicleListener selectVehicleListener;

    public SelectVehicleDialog(Context context, List<VehicleMetadata> vehicleMetadataList) {
        super(context);
        this.vehicleMetadataList = vehicleMetadataList;
    }

    /**
     * Adds rows in list order. Each click handler captures its own vehicleMetadata.
     */
    void initViews() {
        tvHeadline.setText(getContext().getString(R.string.Login_Label_Process_Vehicledata));

        int sizeOfVehicleMetaDataList = vehicleMetadataList.size();
        for (int i = 0; i < sizeOfVehicleMetaDataList; i++) {
            final VehicleMetadata vehicleMetadata = vehicleMetadataList.get(i);

            SelectVehicleItemView selectVehicleItemView = SelectVehicleItemView_.build(getContext());
            selectVehicleItemView.bind(vehicleMetadata, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing and the dialog stays open.
                    if (selectVehicleListener != null) {
                        selectVehicleListener.vehicleSelected(vehicleMetadata);
                        // Dismissing here relies on show having set dialog before any tap.
                        dialog.dismiss();
                    }
                }
            });

            contentContainer.addView(selectVehicleItemView);

            // Example: with three vehicles, indexes 0 and 1 get the margin and index 2 keeps the
            // layout's default.
            boolean isLastElement = (i == sizeOfVehicleMetaDataList - 1);
            if (!isLastElement) {
                selectVehicleItemView.setDividerLeftMarginInDp(LEFT_MARGIN_OF_DIVIDE_IN_PX);
            }
        }
    }

    /**
     * Closes the dialog, then posts a sticky event so a subscriber that registers later still
     * receives it.
     */
    void logoutClicked() {
        dialog.dismiss();
        EventBus.getDefault().postSticky(new LoginUserInterface.LogoutFromVehicleSelectDialog());
    }

    public void setSelectVehicleListener(SelectVehicleListener selectVehicleListener) {
        this.selectVehicleListener = selectVehicleListener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(getContext())
                .setView(this)
                .create();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so choosing a vehicle or logging out are the only actions in this class
        // that close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public interface SelectVehicleListener {
        void vehicleSelected(VehicleMetadata vehicleMetadata);
    }
}
