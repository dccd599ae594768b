/*
 * Presents a dialog that can't be cancelled and lists the given vehicles, so the user either picks
 * one or logs out. initViews turns the list passed to the constructor into rows once the layout
 * views are set. A row click hands its vehicle to the registered listener and closes the dialog;
 * logout closes it and posts a sticky event on the default EventBus. show must run before any
 * click, since the clicks dismiss the dialog it creates.
 */
package de.tellero.carnet.app.login.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.login.LoginManager;
import de.tellero.carnet.app.login.event.LoginUserInterface;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectVehicleDialog extends LinearLayout{

    private static final int LEFT_MARGIN_OF_DIVIDE_IN_PX = 22;

    LinearLayout contentContainer;

    TextView tvHeadline;

    LoginManager loginManager;

    private SelectVehicleListener selectVehicleListener;

    private List<VehicleMetadata> vehicleMetadataList;

    private Dialog dialog;

    /**
     * The list must be non-null, because initViews reads its size.
     */
    public SelectVehicleDialog(Context context, List<VehicleMetadata> vehicleMetadataList) {
        super(context);
        this.vehicleMetadataList= vehicleMetadataList;
    }

    void initViews() {
        tvHeadline.setText(getContext().getString(R.string.Login_Label_Process_Vehicledata));

        final int sizeOfVehicleMetaDataList = vehicleMetadataList.size();
        for(int index=0; index<sizeOfVehicleMetaDataList; index++) {
            final VehicleMetadata vehicleMetadata = vehicleMetadataList.get(index);

            final SelectVehicleItemView selectVehicleItemView = SelectVehicleItemView_.build(getContext());
            selectVehicleItemView.bind(vehicleMetadata,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a listener, a row click does nothing and the dialog stays
                            // open. The listener is read at click time, so it can be set after the
                            // rows are built.
                            if (selectVehicleListener != null) {
                                selectVehicleListener.vehicleSelected(vehicleMetadata);
                                dialog.dismiss();
                            }
                        }
                    });
            contentContainer.addView(selectVehicleItemView);

            // Every row except the last gets the indented divider. With three vehicles, rows 0 and
            // 1 get 22 and row 2 keeps its layout margin.
            final boolean isLastElement = index == sizeOfVehicleMetaDataList -1;
            if(!isLastElement) {
                selectVehicleItemView.setDividerLeftMarginInDp(LEFT_MARGIN_OF_DIVIDE_IN_PX);
            }

        }
    }

    void logoutClicked() {
        dialog.dismiss();
        // Posted sticky, so EventBus keeps the event for subscribers that register afterwards.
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
        // Back presses and outside taps can't close the dialog, so choosing a vehicle or logging
        // out are the only ways out.
        dialog.setCancelable(false);
        dialog.show();
    }

    public interface SelectVehicleListener {
        void vehicleSelected(VehicleMetadata vehicleMetadata);
    }
}
