/*
 * Map overlay card that offers a route to, or a view of, the vehicle's last parking position, or
 * explains why it is not available. Its data comes from DataSyncManager and LocationManager, which
 * the subclass assigns before the views are bound. initOverlayLastParkingPositionView picks one of
 * two states. It runs first when the views are bound and again on every matching DataChangedEvent,
 * which the view receives only while it is attached to a window.
 */
package de.tellero.carnet.app.main.overlay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.LocationManager;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.route.RouteManager;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.LayoutUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverlayLastParkingPositionView extends LinearLayout {
    DataSyncManager dataSyncManager;
    RouteManager routeManager;
    LocationManager locationManager;

    LinearLayout clickContainer;
    ImageView ivIcon;
    TextView tvTitle;
    TextView tvErrorHeadline;
    TextView tvErrorText;

    public OverlayLastParkingPositionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregister on detach, so a detached view gets no events and
        // can be released.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * With no vehicle metadata the whole card is hidden. Otherwise the container is made visible
     * again, because an earlier poi-only error state may have hidden it.
     */
    void initOverlayLastParkingPositionView() {
        VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
        if (vehicleMetadata == null) {
            L.w("OverlayErrorView initialized with vehicle metadata = null");
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        clickContainer.setVisibility(VISIBLE);

        if (isLastParkingPositionAvailable(vehicleMetadata)) {
            showLastParkingPositionButton();

        } else {
            showErrorState(vehicleMetadata);
        }
    }

    /**
     * Delivered on the main thread, so the view updates below can run directly from the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Other data changes are ignored, and only changes to the last parking position or to the
        // metadata rebuild the card.
        if (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged()) {
            initOverlayLastParkingPositionView();
        }
    }

    /**
     * The order of the checks sets which message wins. A flight-mode vehicle that also has no
     * parking position shows the flight-mode text, for example. The click listener is cleared
     * first so that the error card does nothing when tapped.
     */
    private void showErrorState(VehicleMetadata vehicleMetadata) {
        setSizeOfIcon(R.drawable.a_icn_mapov_car_02, R.string.Map_Overlay_Title_NoLPP, 41);

        clickContainer.setOnClickListener(null);

        // Poi-only vehicles get no card body at all: the container and both texts are hidden,
        // while the card itself stays visible.
        if (vehicleMetadata.isPoiOnly()) {
            clickContainer.setVisibility(GONE);
            tvErrorHeadline.setVisibility(GONE);
            tvErrorText.setVisibility(GONE);

        } else if (vehicleMetadata.isInFlightMode()) {
            setText(R.string.Disabled_Headline_Flightmode, R.string.Disabled_Text_Flightmode);

        } else if (vehicleMetadata.isInGarageMode()) {
            setText(R.string.Disabled_Headline_Garagemode, R.string.Disabled_Text_Garagemode);

        } else if (!dataSyncManager.getCurrentVehicle().getLastParkingPosition().isAvailable()) {
            setText(R.string.Map_Overlay_Text_NoLPP);

        } else if (vehicleMetadata.getFeatureLastParkingPosition() != null && !vehicleMetadata.getFeatureLastParkingPosition().isDeactivated()) {
            L.w("Unmapped ErrorState in OverlayErrorView");
            tvErrorHeadline.setVisibility(GONE);
            tvErrorText.setVisibility(GONE);

        } else {
            // This branch shows the title and message that the deactivated feature itself
            // supplies.
            Pair<String, String> message = vehicleMetadata.getFeatureLastParkingPosition().getDefaultLongDeactivatedTitleWithMessage(getContext());
            setText(message.first, message.second);
        }
    }

    /**
     * The click action depends on the device location. With a current location, a tap builds a
     * route to the parking position. Without one, a tap only asks for the parking position to be
     * shown. Either way the overlay is closed afterwards.
     */
    private void showLastParkingPositionButton() {
        tvErrorHeadline.setVisibility(GONE);
        tvErrorText.setVisibility(GONE);
        if (locationManager.hasCurrentLocation()) {
            setSizeOfIcon(R.drawable.a_icn_mapov_car, R.string.Map_Overlay_Label_RouteToLPP, 37);
            clickContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    routeManager.createNewRouteTo(
                            locationManager.getLastParkingPositionContextModel(),
                            Main.InteractionMode.ROUTE_TO_LAST_PARKING_POSITION
                    );
                    EventBus.getDefault().post(new Main.PopFragmentEvent());
                }
            });

        } else {
            setSizeOfIcon(R.drawable.a_icn_mapov_car, R.string.Map_Overlay_Label_ShowLPP, 37);
            clickContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
                    EventBus.getDefault().post(new Main.PopFragmentEvent());
                }
            });
        }
    }

    /**
     * sizeOfIcon is in dp and is converted to pixels for the layout height. The error icon uses 41
     * dp and the button icon 37 dp.
     */
    private void setSizeOfIcon(int iconResource, int stringResource, int sizeOfIcon) {
        ivIcon.setImageResource(iconResource);
        int sizeOfIconInDP = (int) LayoutUtils.convertDPToPixel(getContext(), sizeOfIcon);
        ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
        layoutParams.height = sizeOfIconInDP;
        ivIcon.getLayoutParams().height = sizeOfIconInDP;
        tvTitle.setText(getContext().getString(stringResource));
    }

    private void setText(int errorHeadlineResId, int errorTextResId) {
        setText(getContext().getString(errorHeadlineResId), getContext().getString(errorTextResId));
    }

    public void setText(String errorHeadline, String errorText) {
        tvErrorHeadline.setVisibility(VISIBLE);
        tvErrorHeadline.setText(errorHeadline);
        tvErrorText.setVisibility(VISIBLE);
        tvErrorText.setText(errorText);
    }

    /**
     * The one-argument form shows only the body text and hides the headline.
     */
    public void setText(int errorTextResId) {
        tvErrorHeadline.setVisibility(GONE);
        tvErrorText.setVisibility(VISIBLE);
        tvErrorText.setText(getContext().getString(errorTextResId));
    }

    /**
     * Available means not in flight or garage mode, a parking position is present, and the feature
     * is missing or not deactivated. A missing feature therefore does not block the button.
     */
    private boolean isLastParkingPositionAvailable(VehicleMetadata vehicleMetadata) {
        return !vehicleMetadata.isInFlightMode()
                && !vehicleMetadata.isInGarageMode()
                && dataSyncManager.getCurrentVehicle().getLastParkingPosition().isAvailable()
                && (vehicleMetadata.getFeatureLastParkingPosition() == null
                        || !vehicleMetadata.getFeatureLastParkingPosition().isDeactivated());
    }
}
