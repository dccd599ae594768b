/*
 * Renders one vehicle row in an account list, showing the alias, an optional VIN line and, for the
 * active vehicle, a larger layout with the vehicle image and a connecting-to label. bindVehicle
 * serves stored vehicles and shows the VIN whenever one exists, while bindDemoVehicle serves demo
 * vehicles and shows the model code and VIN only in debug builds. Both hide the row when the
 * metadata is null, and both make the whole row run the given runnable on click. The child views
 * are filled in by MultiAccountCarView_ after inflation.
 */
package de.tellero.carnet.app.login.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.LayoutUtils;

/**
 * A View class to display information about a paired vehicle.
 */
@SuppressLint("ViewConstructor")
public class MultiAccountCarView extends LinearLayout {

    /**
     * These values are passed through LayoutUtils.convertDPToPixel and truncated to int before
     * updateUIForActiveVehicle applies them.
     */
    private static final int CONNECTED_CAR_MINIMUM_HEIGHT_IN_PX = 81;

    private static final int CONNECTED_CAR_PADDING_LEFT_IN_PX = 35;

    private static final int CONNECTED_CAR_IMAGE_WIDTH_IN_PX = 106;
    private static final int CONNECTED_CAR_IMAGE_HEIGHT_IN_PX = 77;

    LinearLayout carContainer;
    TextView tvConnectingTo;
    ImageView ivCarIcon;
    TextView tvUserCarName;
    TextView tvVin;
    View divider;

    public MultiAccountCarView(Context context) {
        super(context);
    }

    public void bindVehicle(PersistentVehicleMetadata vehicleMetadata, final Runnable runnable) {
        if (vehicleMetadata == null) {
            L.e("Trying to bind vehicleMetaData which is null");
            this.setVisibility(GONE);
            return;
        }

        // Only the active vehicle gets the enlarged container and image; other rows just lose the
        // connecting-to label and keep the sizes and image from the layout.
        if (vehicleMetadata.isActiveVehicle()) {
            int vehicleImage = vehicleMetadata.getVehicleModel().getLargeImageResourceId(getContext());
            updateUIForActiveVehicle(vehicleImage);
        } else { // Hide Connecting to
            tvConnectingTo.setVisibility(GONE);
        }

        this.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                runnable.run();
            }
        });

        tvUserCarName.setText(vehicleMetadata.getAlias(getContext()));
        String vin = vehicleMetadata.getVin();
        // A null VIN hides the line instead of showing empty text.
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
            this.setVisibility(GONE);
            return;
        }

        if (vehicleMetadata.isActiveVehicle()) {
            int vehicleImage = vehicleMetadata.getVehicleModel().getLargeImageResourceId(getContext());
            updateUIForActiveVehicle(vehicleImage);
        } else { // Hide Connecting to
            tvConnectingTo.setVisibility(GONE);
        }

        this.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                runnable.run();
            }
        });

        tvUserCarName.setText(vehicleMetadata.getAlias(getContext()));
        // In debug builds the line reads the model code, " - ", then the VIN, so getCarportData
        // must return a non-null value there; release builds hide the line.
        if (BuildConfig.DEBUG) {
            tvVin.setVisibility(VISIBLE);
            tvVin.setText(vehicleMetadata.getCarportData().getModelCode() + " - " + vehicleMetadata.getVin());
        } else {
            tvVin.setVisibility(GONE);
        }
    }

    /**
     * Raises the container's minimum height and left padding and resizes the icon, using the
     * constants above converted with convertDPToPixel; the top, right and bottom padding stay as
     * they were. The icon's layout params are edited in place.
     */
    private void updateUIForActiveVehicle(int vehicleImage) {
        tvConnectingTo.setVisibility(VISIBLE);

        carContainer.setMinimumHeight((int) LayoutUtils.convertDPToPixel(MultiAccountCarView.this.getContext(), CONNECTED_CAR_MINIMUM_HEIGHT_IN_PX));
        carContainer.setPadding((int) LayoutUtils.convertDPToPixel(MultiAccountCarView.this.getContext(), CONNECTED_CAR_PADDING_LEFT_IN_PX),
                carContainer.getPaddingTop(), carContainer.getPaddingRight(), carContainer.getPaddingBottom());

        ivCarIcon.getLayoutParams().width = (int) LayoutUtils.convertDPToPixel(MultiAccountCarView.this.getContext(), CONNECTED_CAR_IMAGE_WIDTH_IN_PX);
        ivCarIcon.getLayoutParams().height = (int) LayoutUtils.convertDPToPixel(MultiAccountCarView.this.getContext(), CONNECTED_CAR_IMAGE_HEIGHT_IN_PX);

        ivCarIcon.setImageResource(vehicleImage);
    }

    public void setDividerLeftMarginInDp(int marginLeftInDp) {
        int paddingLeftPx = (int) LayoutUtils.convertDPToPixel(getContext(), marginLeftInDp);
        // The cast requires the divider to sit in a LinearLayout; only the left margin changes, in
        // whole pixels.
        LayoutParams params = (LayoutParams) divider.getLayoutParams();
        params.setMargins(paddingLeftPx, params.topMargin, params.rightMargin, params.bottomMargin);
        divider.setLayoutParams(params);
    }

}
