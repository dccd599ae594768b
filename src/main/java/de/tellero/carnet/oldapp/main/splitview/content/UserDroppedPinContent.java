/*
 * Shows a pin the user dropped on the map: its geocoded address, a distance and send-to-car row,
 * and a set of more-option buttons. bindSelectedModel fills the view for a known pin.
 * bindSharedModel shows a loading text and hides the row while a shared pin loads, and a later
 * ShareUserDroppedErrorEvent swaps in an error text. While attached to a window the view receives
 * EventBus events, and data changes make it decide again whether the distance row is shown.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDroppedPinContent extends AbstractSplitViewContent {

    DataSyncManager dataSyncManager;

    UnitSpec unitSpec;

    DistanceViewModelBinding distanceBinding;

    LinearLayout distanceAndSendContainer;

    TextView tvDistance;

    GeoCoderTextView tvAddress;

    MoreButtonContainer moreButtonContainer;

    SendToCarButtonView sendToCarButtonView;

    MoreNavigateToHereButton btnNavigateToHere;

    MoreRouteToHereButton btnRouteToHere;

    MoreShareButton btnShare;

    MoreSetAsGeoFenceButton btnSetAsGeofence;

    /**
     * Set only by bindSelectedModel. On the shared-pin path it stays null, so
     * updateRightLayoutContent keeps the row hidden.
     */
    private GeoModel userDroppedPin;

    public UserDroppedPinContent(Context context) {
        super(context);
        // Vertical and full width so that it stacks inside the manager's LinearLayout container.
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void init() {
        // Connects the distance binding to its text view; updateRightLayoutContent repeats this
        // each time the row is shown.
        distanceBinding.setTextView(tvDistance);
    }

    @Override
    public SplitViewContent.Type getType() {
        return SplitViewContent.Type.USER_DROPPED_PIN_DETAIL;
    }

    @Override
    public boolean updateToolbar() {
        // Sets the dropped-pin title and a back arrow, then returns true.
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
            .showTitle(getContext().getString(R.string.Splitview_Title_DroppedPIN))
            .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
        EventBus.getDefault().post(event);

        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so events reach only a view that is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering comes before dispose, so no event handler can use the distance binding
        // after it has been disposed.
        EventBus.getDefault().unregister(this);
        distanceBinding.dispose();
        super.onDetachedFromWindow();
    }

    public void bindSelectedModel(GeoModel userDroppedPinGeoModel, Main.InteractionMode currentInteractionMode) {
        this.userDroppedPin = userDroppedPinGeoModel;
        // The address text is filled by the geocoder view from the pin model.
        tvAddress.getAddressFor(userDroppedPinGeoModel);
        updateRightLayoutContent();
        createMoreOptionButtons(currentInteractionMode);
    }

    public void bindSharedModel() {
        tvAddress.setText(R.string.Splitview_Text_SharePOI_Loading);
        distanceAndSendContainer.setVisibility(GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // A change to the last parking position or to metadata can affect the current vehicle's
        // accessibility, so the row visibility is checked again.
        if (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged()) {
            updateRightLayoutContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeeplinkEvents.ShareUserDroppedErrorEvent event) {
        // Only the text changes; the distance row stays hidden from bindSharedModel.
        tvAddress.setText(R.string.Splitview_Text_SharePOI_Error);
    }

    private void createMoreOptionButtons(Main.InteractionMode currentInteractionMode) {
        // Navigation uses only the pin's coordinates, while the other buttons take the whole
        // model.
        btnNavigateToHere.useLocationToCreateRouteIntent(userDroppedPin.getLatLng());
        btnRouteToHere.initRouteToButtonFor(userDroppedPin, currentInteractionMode);
        btnShare.initMoreShareButton(userDroppedPin);
        btnSetAsGeofence.initMoreSetAsGeoFenceButton(userDroppedPin);

        // Runs after all buttons are set up, adjusting the divider of the last button in the
        // container.
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }

    private void updateRightLayoutContent() {
        // The distance and send-to-car row is shown only when a pin is bound and the current
        // vehicle is accessible; otherwise it is hidden.
        if (userDroppedPin == null || !VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())) {
            distanceAndSendContainer.setVisibility(GONE);
        } else {
            distanceAndSendContainer.setVisibility(VISIBLE);
            // Binding and destination are set every time the row is shown, so the shown values
            // match the current pin.
            sendToCarButtonView.bind(userDroppedPin);
            distanceBinding.setTextView(tvDistance);
            distanceBinding.setDestination(userDroppedPin);
        }
    }

}
