/*
 * An overlay panel that either offers an action for the vehicle's last parking position or
 * explains why none is available. initOverlayLastParkingPositionView reads the current vehicle's
 * metadata and picks the button state or an error state. It runs once after the views are bound,
 * and again on each DataChangedEvent for the parking service or metadata while the view is
 * attached. The subclass supplies the managers and view fields before the first call.
 */
package de.tellero.carnet.app.main.cnoverlay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnroute.RouteManager;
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
    RouteManager routeManager;

    public OverlayLastParkingPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    LinearLayout clickContainer;

    ImageView ivIcon;

    TextView tvTitle;

    TextView tvErrorHeadline;

    TextView tvErrorText;

    DataSyncManager dataSyncManager;

    CnLocationManager locationManager;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to the window, so events arrive only while the view is on screen.
        // Onscreen state is rebuilt from scratch on each event.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Safe to call again. It resets visibility each time, so a hidden earlier state does not
     * stick.
     */
    void initOverlayLastParkingPositionView() {
        VehicleMetadata currentVehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
        // Without metadata the whole panel is removed from layout instead of showing an empty
        // button.
        if (currentVehicleMetadata == null) {
            L.w("OverlayErrorView initialized with vehicle metadata = null");
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Restored here because the POI-only error branch sets it to GONE.
        clickContainer.setVisibility(VISIBLE);
        if (isLastParkingPositionAvailable(currentVehicleMetadata)) {
            showLastParkingPositionButton();
        } else {
            showErrorState(currentVehicleMetadata);
        }
    }

    /**
     * Runs on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        if (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged()) {
            initOverlayLastParkingPositionView();
        }
    }

    private void showErrorState(VehicleMetadata currentVehicleMetadata) {
        // The error icon is 33 + 8 = 41 dp square, against 37 dp for the normal car icon.
        setSizeOfIcon(R.drawable.a_icn_mapov_car_02, R.string.Map_Overlay_Title_NoLPP, 33 + 8);
        // Clears any earlier route or show listener, so the error state cannot be tapped.
        clickContainer.setOnClickListener(null);

        // The checks follow the same order as isLastParkingPositionAvailable. The first condition
        // that matches sets the message, and POI-only vehicles hide the panel's contents instead.
        if(currentVehicleMetadata.isPoiOnly()){
            clickContainer.setVisibility(GONE);
            tvErrorHeadline.setVisibility(GONE);
            tvErrorText.setVisibility(GONE);
        } else if (currentVehicleMetadata.isInFlightMode()) {
            setText(R.string.Disabled_Headline_Flightmode, R.string.Disabled_Text_Flightmode);
        } else if (currentVehicleMetadata.isInGarageMode()) {
            setText(R.string.Disabled_Headline_Garagemode, R.string.Disabled_Text_Garagemode);
        } else if (!dataSyncManager.getCurrentVehicle().getLastParkingPosition().isAvailable()) {
            setText(R.string.Map_Overlay_Text_NoLPP);
        } else if (currentVehicleMetadata.getFeatureLastParkingPosition() == null || currentVehicleMetadata.getFeatureLastParkingPosition().isDeactivated()) {
            Pair<String, String> text = currentVehicleMetadata.getFeatureLastParkingPosition().getDefaultLongDeactivatedTitleWithMessage(getContext());
            setText(text.first, text.second);
        } else {
            L.w("Unmapped ErrorState in OverlayErrorView");
            tvErrorHeadline.setVisibility(GONE);
            tvErrorText.setVisibility(GONE);
        }
    }

    private void showLastParkingPositionButton() {
        tvErrorHeadline.setVisibility(GONE);
        tvErrorText.setVisibility(GONE);
        // With a known current location the tap starts a route to the parking position. Without
        // one it only asks for the position to be shown. Both then post PopFragmentEvent to close
        // the overlay.
        if (locationManager.hasCurrentLocation()) {
            setSizeOfIcon(R.drawable.a_icn_mapov_car, R.string.Map_Overlay_Label_RouteToLPP, 37);
            clickContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    routeManager.createNewRouteTo(locationManager.getLastParkingPositionContextModel(), Main.InteractionMode.ROUTE_TO_LAST_PARKING_POSITION);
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
     * Converts sizeOfIcon from dp to pixels and writes the result into the existing layout params
     * for width and height, so the icon stays square. For example, 37 dp at a density of 2 gives
     * 74 px.
     */
    private void setSizeOfIcon(int icon, int title, int sizeOfIcon) {
        ivIcon.setImageResource(icon);



        int sizeOfIconInDP = (int) LayoutUtils.convertDPToPixel(getContext() ,sizeOfIcon);

        ivIcon.getLayoutParams().height = sizeOfIconInDP;
        ivIcon.getLayoutParams().width = sizeOfIconInDP;
        tvTitle.setText(getContext().getString(title));

    }

    /**
     * Resolves both string resources and shows headline and text together.
     */
    private void setText(int errorHeadline, int errorText) {
        setText(getContext().getString(errorHeadline), getContext().getString(errorText));
    }

    public void setText(String errorHeadline, String errorText) {
        tvErrorHeadline.setVisibility(VISIBLE);
        tvErrorHeadline.setText(errorHeadline);
        tvErrorText.setVisibility(VISIBLE);
        tvErrorText.setText(errorText);
    }

    /**
     * Hides the headline and shows tvErrorText with the given text.
     */
    public void setText(int text) {
        tvErrorHeadline.setVisibility(GONE);
        tvErrorText.setVisibility(VISIBLE);
        tvErrorText.setText(getContext().getString(text));
    }

    /**
     * True only when the vehicle is in neither flight nor garage mode, its parking position is
     * available, and the feature is absent or not deactivated.
     */
    private boolean isLastParkingPositionAvailable(VehicleMetadata currentVehicleMetadata) {
        return !currentVehicleMetadata.isInFlightMode() && !currentVehicleMetadata.isInGarageMode() && dataSyncManager.getCurrentVehicle().getLastParkingPosition().isAvailable() && (currentVehicleMetadata.getFeatureLastParkingPosition() == null || !currentVehicleMetadata.getFeatureLastParkingPosition().isDeactivated());
    }
}
