/*
 * Shows one contact in the split view panel: name, address, distance, a send-to-car control and a
 * row of action buttons. bind stores the contact and fills every part. updateToolbar and the
 * data-change handler read the stored contact, so bind must come first. While attached, the view
 * listens on EventBus and refreshes the send-to-car area when the last parking position or
 * metadata changes. Detaching unregisters and disposes the distance binding.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.search.model.contacts.ContactGeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactContent extends AbstractSplitViewContent {

    /**
     * Assigned by the subclass after construction; bind and the event handler expect them to be
     * non-null.
     */
    GeoCoderTextView tvAddress;
    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;
    SendToCarButtonView sendToCarButtonView;
    TextView tvDistance;
    MoreButtonContainer moreButtonContainer;
    MoreNavigateToHereButton btnNavigateToHere;
    MoreRouteToHereButton btnRouteToHere;
    MoreShareButton btnShare;
    MoreSetAsGeoFenceButton btnSetAsGeofence;

    LocationManager locationManager;
    DataSyncManager dataSyncManager;
    AccountManager accountManager;
    UnitSpec unitSpec;

    DistanceViewModelBinding distanceBinding;

    private ContactGeoModel contact;

    public ContactContent(Context context) {
        super(context);
        super.setOrientation(LinearLayout.VERTICAL);
        super.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with attach and unregistration with detach, so each attach is
        // balanced by one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        distanceBinding.dispose();

        super.onDetachedFromWindow();
    }

    @Override
    public SplitViewContent.Type getType() {
        return SplitViewContent.Type.CONTACT_DETAIL;
    }

    @Override
    public boolean updateToolbar() {
        // Reads the stored contact's name, so this only works after bind.
        ToolbarEvent.ConfigureToolbarElementsEvent tooltipEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(contact.getName())
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
        EventBus.getDefault().post(tooltipEvent);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        // Either a parking position change or a metadata change is enough to recheck vehicle
        // access.
        if (dataChangedEvent.isDataChangedForService(Service.LAST_PARKING_POSITION) || dataChangedEvent.isMetaDataChanged()) {
            updateRightLayoutContent();
        }
    }

    public void bind(ContactGeoModel contactGeoModel, Main.InteractionMode interactionMode) {
        this.contact = contactGeoModel;
        distanceBinding.setDestination(contactGeoModel);

        setHeadlineText(contactGeoModel.getName());
        Log.e("address","333");
        // A stored address is shown directly; otherwise the address view is asked to resolve one
        // for the contact.
        if (contactGeoModel.hasAddress()) {
            tvAddress.setText(contact.getAddress().getFormattedAddress());
        } else {
            tvAddress.getAddressFor(contact);
        }

        distanceBinding.setDestination(contact);
        distanceBinding.setTextView(tvDistance);

        updateRightLayoutContent();

        createMoreOptionButtons(interactionMode);
    }

    /**
     * If the current vehicle is accessible, the container with the send-to-car button and the
     * distance text is shown and the button gets the contact. Otherwise the whole container,
     * distance included, is hidden.
     */
    private void updateRightLayoutContent() {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        if (VehicleUtil.isAccessible(currentVehicle)) {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(VISIBLE);
            sendToCarButtonView.bind(contact);
        } else {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(GONE);
        }
    }

    /**
     * Navigate needs only the coordinates. Route, share and geofence take the whole contact, and
     * only route also gets the interaction mode. The divider margin is set after all buttons are
     * set up.
     */
    private void createMoreOptionButtons(Main.InteractionMode interactionMode) {
        btnNavigateToHere.useLocationToCreateRouteIntent(contact.getLatLng());
        btnRouteToHere.initRouteToButtonFor(contact, interactionMode);
        btnShare.initMoreShareButton(contact);
        btnSetAsGeofence.initMoreSetAsGeoFenceButton(contact);
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }
}
