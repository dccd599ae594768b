/*
 * Row view for one vehicle in an account list: it shows the vehicle's alias, its image and a
 * secondary text line, and runs a caller-supplied action when the row is tapped. Two bind methods
 * cover stored vehicles and demo vehicles. Both enlarge the row and show the connecting label for
 * the active vehicle, and they differ in what the secondary line shows. Widget fields must be
 * assigned by the inflating subclass before binding.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

public class MultiAccountCarView extends LinearLayout {

    /**
     * Although named in px, these values go through convertDPToPixel, so they are scaled from dp
     * to pixels.
     */
    private static final int CONNECTED_CAR_PADDING_LEFT_IN_PX = 35;
    private static final int CONNECTED_CAR_IMAGE_HEIGHT_IN_PX = 77;
    private static final int CONNECTED_CAR_IMAGE_WIDTH_IN_PX = 106;
    private static final int CONNECTED_CAR_MINIMUM_HEIGHT_IN_PX = 81;


    LinearLayout carContainer;

    ImageView ivCarIcon;

    TextView tvConnectingTo;

    TextView tvUserCarName;

    TextView tvVin;

    View divider;

    public MultiAccountCarView(Context context) {
        super(context);
    }

    public void bindVehicle(PersistentVehicleMetadata vehicleMetadata, final Runnable runnable) {
        // A null vehicle is logged and the whole row is hidden instead of binding empty text.
        if (vehicleMetadata == null) {
            L.e("Trying to bind vehicleMetaData which is null");
            setVisibility(View.GONE);
            return;
        }
        if (vehicleMetadata.isActiveVehicle()) {
            int imageResourceId = vehicleMetadata.getVehicleModel().getLargeImageResourceId(getContext());
            updateUIForActiveVehicle(imageResourceId);
        } else {
            tvConnectingTo.setVisibility(View.GONE);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
        tvUserCarName.setText(vehicleMetadata.getAlias(getContext()));
        String vin = vehicleMetadata.getVin();
        // The secondary line shows the VIN when one is present and is hidden otherwise.
        if (vin != null) {
            tvVin.setVisibility(VISIBLE);
            tvVin.setText(vin);
        } else {
            tvVin.setVisibility(GONE);
        }
    }

    public void bindDemoVehicle(VehicleMetadata vehicleMetadata, final Runnable runnable) {
        if (vehicleMetadata == null) {
            L.e("Trying to bind vehicleMetaData which is null");
            setVisibility(View.GONE);
            return;
        }
        if (vehicleMetadata.isActiveVehicle()) {
            int imageResourceId = vehicleMetadata.getVehicleModel().getLargeImageResourceId(getContext());
            updateUIForActiveVehicle(imageResourceId);
        } else {
            tvConnectingTo.setVisibility(View.GONE);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
        tvUserCarName.setText(vehicleMetadata.getAlias(getContext()));
        // For demo vehicles the secondary line appears only in debug builds, showing the model
        // code and the VIN joined by " - ".
        if (BuildConfig.DEBUG) {
            tvVin.setVisibility(VISIBLE);
            tvVin.setText(vehicleMetadata.getCarportData().getModelCode()+" - "+vehicleMetadata.getVin());
        } else {
            tvVin.setVisibility(GONE);
        }
    }

    /**
     * Marks the row as the current vehicle: it shows the connecting label, raises the minimum
     * height, widens the left padding and enlarges the car image to fixed sizes, each converted
     * from dp to pixels.
     */
    private void updateUIForActiveVehicle(int imageResourceId) {
        // Active vehicle for current Session
        tvConnectingTo.setVisibility(VISIBLE);
        carContainer.setMinimumHeight((int) LayoutUtils.convertDPToPixel(getContext(), CONNECTED_CAR_MINIMUM_HEIGHT_IN_PX));
        carContainer.setPadding((int) LayoutUtils.convertDPToPixel(getContext(), CONNECTED_CAR_PADDING_LEFT_IN_PX),
                carContainer.getPaddingTop(), carContainer.getPaddingRight(), carContainer.getPaddingBottom());

        ivCarIcon.getLayoutParams().width = (int) LayoutUtils.convertDPToPixel(getContext(), CONNECTED_CAR_IMAGE_WIDTH_IN_PX);
        ivCarIcon.getLayoutParams().height = (int) LayoutUtils.convertDPToPixel(getContext(), CONNECTED_CAR_IMAGE_HEIGHT_IN_PX);
        ivCarIcon.setImageResource(imageResourceId);
    }

    /**
     * The same left-margin change as the account row divider: dp are converted to pixels and the
     * other margins are kept.
     */
    public void setDividerLeftMarginInDp(int marginLeftInDp) {
        int paddingLeftPx = (int) LayoutUtils.convertDPToPixel(getContext(), marginLeftInDp);
        LayoutParams lp = (LayoutParams) divider.getLayoutParams();
        lp.setMargins(paddingLeftPx, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        divider.setLayoutParams(lp);
    }
}
