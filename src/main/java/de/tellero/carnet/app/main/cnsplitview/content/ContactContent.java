/*
 * Shows the detail of a contact or saved place in the split view: headline, icon, address,
 * distance, a send-to-car area and a row of extra action buttons. After the views are bound, bind
 * stores the model and fills the widgets, then calls updateRightLayoutContent and
 * createMoreOptionButtons. updateToolbar and later DataChangedEvent handling both read that stored
 * contact. While attached, the view listens on the default EventBus, so vehicle or metadata
 * changes re-evaluate whether the send-to-car area is shown. bind also reads and clears state in
 * the shared ContactSearchConst singleton, whose selection overrides the passed model for icon and
 * address.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.contacts.ContactGeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreContactCollectionButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.vehicle.VehicleUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactContent extends AbstractSplitViewContent {


    /**
     * Puts the distance to the destination set in bind into tvDistance; disposed when the view
     * leaves the window.
     */
    DistanceViewModelBinding distanceBinding;

    ImageView ivDragPanelIcon;

    GeoCoderTextView tvAddress;

    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;

    SendToCarButtonView sendToCarButtonView;

    TextView tvDistance;

    MoreButtonContainer moreButtonContainer;

    MoreNavigateToHereButton btnNavigateToHere;

    MoreRouteToHereButton btnRouteToHere;

    MoreShareButton btnShare;

    MoreSetAsGeoFenceButton btnSetAsGeofence;

    MoreContactCollectionButton btnCollection;

    CnLocationManager locationManager;

    DataSyncManager dataSyncManager;

    AccountManager accountManager;

    UnitSpec unitSpec;

    /**
     * Model from the latest bind. It is null before the first bind, yet updateToolbar,
     * updateRightLayoutContent and createMoreOptionButtons all dereference it.
     */
    private ContactGeoModel contact;

    public ContactContent(Context context) {
        super(context);
        // Vertical, full width and wrapping its height, so the panel grows with its inflated
        // children.
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow; EventBus keeps registered subscribers,
        // so a detached view left registered would stay reachable and keep receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before the super call, so no event is delivered during the rest of detach.
        EventBus.getDefault().unregister(this);
        distanceBinding.dispose();
        super.onDetachedFromWindow();
    }

    @Override
    public Type getType() {
        return Type.CONTACT_DETAIL;
    }

    /**
     * Sets the toolbar title to the contact's name with a back arrow and reports handling by
     * returning true; bind must have run first, since this reads contact.
     */
    @Override
    public boolean updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(contact.getName())
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
        EventBus.getDefault().post(event);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Other DataChangedEvents are ignored. ThreadMode.MAIN delivers this on the UI thread,
        // which the handler needs because it changes view visibility.
        if (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged()) {
            // The vehicle may be not accessible now -> update right container
            updateRightLayoutContent();
        }
    }

    /**
     * Precondition: views must already be bound, as build on the subclass does. The headline
     * always uses contextModel's name, and contact is always contextModel; the shared selection
     * only decides which model supplies the icon and address.
     */
    public void bind(ContactGeoModel contextModel, Main.InteractionMode interactionMode) {

        // Selection stored globally through setGeoModelSelected; when present it wins over
        // contextModel for icon and address.
        GeoModel contactModel=ContactSearchConst.getInstence().getGeoModelSelected();
        contact=contextModel;
        distanceBinding.setDestination(contextModel);
        setHeadlineText(contextModel.getName());
        // The icon is picked by model type: COLLECTION gets the favourite pin, CONTACT the user
        // icon, and any other type the plain pin. Address text is used directly when the model has
        // one; otherwise tvAddress is asked to look it up.
        if (contactModel==null){
            Log.e("bind -> ","=====bind----null");
            if (contextModel.getType()== de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.COLLECTION) {
                ivDragPanelIcon.setImageResource(R.drawable.a_icn_pin_list_fav);
            } else if (contextModel.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.CONTACT) {
                ivDragPanelIcon.setImageResource(R.drawable.a_icn_user);
            } else {
                ivDragPanelIcon.setImageResource(R.drawable.a_icn_pin_list);
            }
            Log.e("address","6666");
            if (contextModel.hasAddress()) {
                tvAddress.setText(contact.getAddress().getFormattedAddress());
            } else {
                tvAddress.getAddressFor(contact);
            }

        }else {
            Log.e("bind -> ","=====bind----Notnull");
            if (contactModel.getType()== de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.COLLECTION) {
                ivDragPanelIcon.setImageResource(R.drawable.a_icn_pin_list_fav);
            } else if (contactModel.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.CONTACT) {
                ivDragPanelIcon.setImageResource(R.drawable.a_icn_user);
            } else {
                ivDragPanelIcon.setImageResource(R.drawable.a_icn_pin_list);
            }
            Log.e("address","7777");
            if (contactModel.hasAddress()) {
                tvAddress.setText(contactModel.getAddress().getFormattedAddress());
            } else {
                tvAddress.getAddressFor(contactModel);
            }
            // Only the flag is reset here; the selected model stays in ContactSearchConst, so a
            // later bind also takes this branch.
            ContactSearchConst.getInstence().setContact(false);
        }



        // Sets the destination to contact, the same model as contextModel, then attaches
        // tvDistance as the target for the distance text.
        distanceBinding.setDestination(contact);
        distanceBinding.setTextView(tvDistance);

        updateRightLayoutContent();

        createMoreOptionButtons(interactionMode);
    }

    /**
     * Shows the send-to-car and distance container only when VehicleUtil reports the current
     * vehicle accessible; otherwise it is set to GONE so it takes no space. Called from bind and
     * from each matching DataChangedEvent.
     */
    private void updateRightLayoutContent() {
        final Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        if (VehicleUtil.isAccessible(vehicle)) {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(VISIBLE);

            // newBind takes a ContactGeoModel from the search.model package alongside the cnsearch
            // one. The copy is built from contact's image URI, name, address, distance and
            // coordinates, with a new LatLng made from contact's latitude and longitude.
            final de.tellero.carnet.app.main.search.model.contacts.ContactGeoModel tempContactGeoModel =
                    new de.tellero.carnet.app.main.search.model.contacts.ContactGeoModel(contact.getUriPathOfImage(getContext()), contact.getName(), contact.getAddress());
            tempContactGeoModel.setDistance(contact.getDistance());
            tempContactGeoModel.setLatLng(new LatLng(contact.getLatLng().latitude, contact.getLatLng().longitude));
            sendToCarButtonView.newBind(tempContactGeoModel, contact);
        } else {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(GONE);
        }
    }

    /**
     * Runs after contact is set; each button is configured from it.
     */
    private void createMoreOptionButtons(Main.InteractionMode interactionMode) {
        btnNavigateToHere.useLocationToCreateRouteIntent(contact.getLatLng());
        btnRouteToHere.initRouteToButtonFor(contact, interactionMode);
        btnShare.initMoreShareButton(contact);
        // Worked case: for a logged-in user whose vehicle role is anything but PRIMARY_USER, the
        // geofence button is hidden; for a logged-out user it is always hidden.
        if(accountManager.isUserLoggedIn()){
            // With a logged-in user, this needs a current vehicle with metadata and an operation
            // list; a null anywhere in that chain hides the button.
            final Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
            if(currentVehicle != null && currentVehicle.getMetadata() != null
                    && currentVehicle.getMetadata().getOperationList() != null
                    && currentVehicle.getMetadata().getOperationList().getRole() == UserRole.PRIMARY_USER){
                btnSetAsGeofence.setVisibility(VISIBLE);
                btnSetAsGeofence.initMoreSetAsGeoFenceButton(contact);
            }else{
                btnSetAsGeofence.setVisibility(GONE);
            }
        }else{
            btnSetAsGeofence.setVisibility(GONE);
        }
        // The collection button needs a current user with an email; a user whose email is null
        // hides it the same way as having no user.
        if(accountManager.getCurrentUser() != null) {
            if(accountManager.getCurrentUser().getEmail() != null) {
                btnCollection.initCollectionButton(contact);
                btnCollection.setVisibility(VISIBLE);
            }else{
                btnCollection.setVisibility(GONE);
            }
        }else{
            btnCollection.setVisibility(GONE);
        }



        // Runs last, after every visibility change in this method.
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }


}
