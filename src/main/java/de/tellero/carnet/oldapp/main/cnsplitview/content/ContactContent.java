/*
 * Shows a contact's details in the lower area of a split view. It puts the name in the headline
 * and the address in an address text view. The address view either gets the stored address or
 * resolves one itself. A distance binding keeps the distance text current. A right-hand area with
 * a send-to-car button is shown or hidden depending on demo mode and user state. The view listens
 * on the default EventBus while attached, so that data-sync changes refresh that right-hand area.
 * bind must be called after the views and managers are set, and before any event or toolbar update
 * reads the contact.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnsearch.model.contacts.CnContactGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.search.model.contacts.ContactGeoModel;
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

/**
 * Lower Container for Contact
 */
public class ContactContent extends AbstractSplitViewContent {

    /**
     * The contact currently shown; it is null until bind runs, and updateToolbar and
     * updateRightLayoutContent dereference it without a check.
     */
    private CnContactGeoModel contact;

    /**
     * Views that stay null until the layout is inflated and looked up by id.
     */
    GeoCoderTextView tvAddress;
    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;
    SendToCarButtonView sendToCarButtonView;
    TextView tvDistance;

    /**
     * Shared managers and bindings that stay null until assigned during construction.
     */
    CnLocationManager locationManager;
    DataSyncManager dataSyncManager;
    AccountManager accountManager;
    UnitSpec unitSpec;
    DistanceViewModelBinding distanceBinding;

    MoreButtonContainer moreButtonContainer;
    MoreNavigateToHereButton btnNavigateToHere;
    MoreRouteToHereButton btnRouteToHere;
    MoreShareButton btnShare;
    MoreSetAsGeoFenceButton btnSetAsGeofence;

    /**
     * Stacks the content vertically, filling the parent's width and growing only as tall as its
     * children need.
     */
    public ContactContent(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so events arrive
        // only while the view is on screen. The default EventBus throws if the same subscriber is
        // registered twice without unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters first so that no event handler runs against the binding after it is
        // disposed.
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
        // Uses the bound contact's name as the title and shows a back arrow. Returning true
        // reports that this content handled the toolbar.
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElements = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(contact.getName())
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
        EventBus.getDefault().post(configureToolbarElements);
        return true;
    }

    /**
     * Delivered on the main thread because the handler changes view visibility and rebinds a view.
     * Only parking-position or metadata changes trigger a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        if (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged()) {
            updateRightLayoutContent();
        }
    }

    /**
     * The parameter named context is the contact model. The order matters: the distance binding
     * gets its destination before it gets its text view. When the contact has no address,
     * tvAddress is asked to find one for it instead of being given text. The right-hand area and
     * the more-option buttons are set up last, from the stored contact.
     */
    public void bind(CnContactGeoModel context, Main.InteractionMode mode) {
        this.contact = context;
        distanceBinding.setDestination(contact);
        setHeadlineText(contact.getName());
        if (contact.hasAddress()) {
            tvAddress.setText(contact.getAddress().getFormattedAddress());
        } else {
            tvAddress.getAddressFor(contact);
        }
        distanceBinding.setDestination(contact);
        distanceBinding.setTextView(tvDistance);
        updateRightLayoutContent();
        createMoreOptionButtons(mode);
    }

    private void updateRightLayoutContent() {
        // In demo mode, visibility depends on whether the current vehicle is accessible. Otherwise
        // it depends on the user manager's isOcu flag. The shown branches are the same in every
        // other respect.
        if (ModApp.getInstance().getDemo()) {
            Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
            if (VehicleUtil.isAccessible(currentVehicle)) {
                llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
                // Builds a separate ContactGeoModel from the contact's image URI, name, address
                // and distance. Its LatLng is a new object made from the contact's latitude and
                // longitude, and this model is what the send-to-car button is bound to.
                ContactGeoModel tempContactGeoModel = new ContactGeoModel(contact.getUriPathOfImage(getContext()), contact.getName(), contact.getAddress());
                tempContactGeoModel.setDistance(contact.getDistance());
                tempContactGeoModel.setLatLng(new LatLng(contact.getLatLng().latitude, contact.getLatLng().longitude));
                sendToCarButtonView.bind(tempContactGeoModel);
            } else {
                llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
            }
        } else {
            if (AppUserManager.getInstance().isOcu()) {
                llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
                ContactGeoModel tempContactGeoModel = new ContactGeoModel(contact.getUriPathOfImage(getContext()), contact.getName(), contact.getAddress());
                tempContactGeoModel.setDistance(contact.getDistance());
                tempContactGeoModel.setLatLng(new LatLng(contact.getLatLng().latitude, contact.getLatLng().longitude));
                sendToCarButtonView.bind(tempContactGeoModel);
            } else {
                llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each button is set up from the bound contact, and only the route button also gets the
     * interaction mode. The divider margin is applied after all buttons are set up.
     */
    private void createMoreOptionButtons(Main.InteractionMode mode) {
        btnNavigateToHere.useLocationToCreateRouteIntent(contact.getLatLng());
        btnRouteToHere.initRouteToButtonFor(contact, mode);
        btnShare.initMoreShareButton(contact);
        btnSetAsGeofence.initMoreSetAsGeoFenceButton(contact);
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }
}
