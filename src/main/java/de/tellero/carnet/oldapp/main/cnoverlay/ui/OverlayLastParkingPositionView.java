/*
 * Map-overlay tile for the vehicle's last parking position: either a button that routes to it or
 * shows it, or error text explaining why it cannot be used. The view subscribes to the default
 * EventBus only while attached. It rebuilds its state through initOverlayLastParkingPositionView
 * whenever a DataChangedEvent concerns that service or the metadata. The views and the three
 * managers must be set before that method runs. Each rebuild sets the container visibility, icon,
 * title and click listener again.
 */
package de.tellero.carnet.oldapp.main.cnoverlay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverlayLastParkingPositionView extends LinearLayout {

    LinearLayout clickContainer;

    ImageView ivIcon;

    TextView tvTitle;

    TextView tvErrorHeadline;

    TextView tvErrorText;

    DataSyncManager dataSyncManager;

    CnLocationManager locationManager;

    CnRouteManager routeManager;

    public OverlayLastParkingPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, so events reach the view only while it is on screen;
        // onDetachedFromWindow undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    void initOverlayLastParkingPositionView() {
        VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
        // Without metadata the whole tile is hidden and nothing else is touched, so the old icon,
        // title and listener stay until metadata arrives.
        if (vehicleMetadata == null) {
            L.w("OverlayErrorView initialized with vehicle metadata = null");
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
            // Re-shows the container that the poi-only error branch may have hidden during an
            // earlier rebuild.
            clickContainer.setVisibility(View.VISIBLE);
        }

        if (isLastParkingPositionAvailable(vehicleMetadata)) {
            showLastParkingPositionButton();
        } else {
            showErrorState(vehicleMetadata);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Events for other services are ignored. The handler runs on the main thread because it
        // changes views.
        if (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged()) {
            initOverlayLastParkingPositionView();
        }
    }

    private void showErrorState(VehicleMetadata vehicleMetadata) {
        setSizeOfIcon(R.drawable.a_icn_mapov_car_02, R.string.Map_Overlay_Title_NoLPP, 41);
        // Drops a route or show listener left from an earlier button state, so tapping the error
        // tile does nothing.
        clickContainer.setOnClickListener(null);

        // The branches are checked in this order, so a vehicle in both flight and garage mode
        // shows the flight-mode texts. Poi-only comes first and hides the container and both
        // texts.
        if (vehicleMetadata.isPoiOnly()) {
            clickContainer.setVisibility(View.GONE);
            tvErrorHeadline.setVisibility(View.GONE);
            tvErrorText.setVisibility(View.GONE);

        } else if (vehicleMetadata.isInFlightMode()) {
            setText(
                    R.string.Disabled_Headline_Flightmode,
                    R.string.Disabled_Text_Flightmode
            );
        } else if (vehicleMetadata.isInGarageMode()) {
            setText(
                    R.string.Disabled_Headline_Garagemode,
                    R.string.Disabled_Text_Garagemode
            );
        } else if (!dataSyncManager.getCurrentVehicle().getLastParkingPosition().isAvailable()) {
            setText(R.string.Map_Overlay_Text_NoLPP);
        } else if (vehicleMetadata.getFeatureLastParkingPosition() != null && vehicleMetadata.getFeatureLastParkingPosition().isDeactivated()) {
            Pair<String, String> message = vehicleMetadata.getFeatureLastParkingPosition().getDefaultLongDeactivatedTitleWithMessage(getContext());
            setText(message.first, message.second);
        } else {
            // Reached when none of the conditions above holds; the title and icon set above stay,
            // with no explanation text.
            L.w("Unmapped ErrorState in OverlayErrorView");
            tvErrorHeadline.setVisibility(View.GONE);
            tvErrorText.setVisibility(View.GONE);
        }
    }

    private void showLastParkingPositionButton() {
        tvErrorHeadline.setVisibility(View.GONE);
        tvErrorText.setVisibility(View.GONE);

        // With a known current location, a tap builds a route to the parking position. Without
        // one, a tap only asks for the position to be shown. In both cases the overlay is popped
        // afterwards.
        if (locationManager.hasCurrentLocation()) {
            setSizeOfIcon(R.drawable.a_icn_mapov_car, R.string.Map_Overlay_Label_RouteToLPP, 37);
            clickContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    routeManager.createNewRouteTo(locationManager.getLastParkingPositionContextModel(), Main.InteractionMode.ROUTE_TO_LAST_PARKING_POSITION);
                    EventBus.getDefault().post(new Main.PopFragmentEvent());
                }
            });
        } else {
            setSizeOfIcon(R.drawable.a_icn_mapov_car, R.string.Map_Overlay_Label_ShowLPP, 37);
            clickContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
                    EventBus.getDefault().post(new Main.PopFragmentEvent());
                }
            });
        }
    }

    /**
     * iconSize is passed through LayoutUtils.convertDPToPixel and truncated to int before it is
     * set as the icon height and width.
     */
    private void setSizeOfIcon(int icon, int resourcesString, int iconSize) {
        ivIcon.setImageResource(icon);

        int sizeOfIconInDP = (int) LayoutUtils.convertDPToPixel(getContext(), iconSize);
        // Height and width get the same value, so the icon stays square; the existing layout
        // params are changed in place.
        ivIcon.getLayoutParams().height = sizeOfIconInDP;
        ivIcon.getLayoutParams().width = sizeOfIconInDP;
        tvTitle.setText(getContext().getString(resourcesString));
    }

    private void setText(int errorHeadlineResId, int errorTextResId) {
        // Resolves both ids and defers to the String overload, which makes both texts visible.
        setText(getContext().getString(errorHeadlineResId), getContext().getString(errorTextResId));
    }

    public void setText(String errorHeadline, String errorText) {
        tvErrorHeadline.setVisibility(View.VISIBLE);
        tvErrorHeadline.setText(errorHeadline);
        tvErrorText.setVisibility(View.VISIBLE);
        tvErrorText.setText(errorText);
    }

    /**
     * Shows tvErrorText with the given text.
     */
    public void setText(int errorTextResId) {
        // Unlike the two-text overload, this hides the headline.
        tvErrorHeadline.setVisibility(View.GONE);
        tvErrorText.setVisibility(View.VISIBLE);
        tvErrorText.setText(getContext().getString(errorTextResId));
    }

    private boolean isLastParkingPositionAvailable(VehicleMetadata vehicleMetadata) {
        // True only if all four checks pass: not in flight mode, not in garage mode, position
        // reported available, and the feature either absent or not deactivated. Example: garage
        // mode with an available position gives false, so showErrorState runs and picks the
        // garage-mode texts.
        return !vehicleMetadata.isInFlightMode() &&
                !vehicleMetadata.isInGarageMode() &&
                dataSyncManager.getCurrentVehicle().getLastParkingPosition().isAvailable() &&
                (vehicleMetadata.getFeatureLastParkingPosition() == null || !vehicleMetadata.getFeatureLastParkingPosition().isDeactivated());
    }
}
