/*
 * Sets up the route panel's extra option buttons for the current destination, showing or hiding
 * each one by what the destination provides and who is signed in. createMoreOptionButtons reads
 * routeMapObject and dataSyncManager and fills the button fields it inherits, while accountManager
 * and btnCollection are assigned from outside this class before it runs. A main-thread event
 * handler hides the collection button again whenever a dealer UI update event arrives.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreDealresCollectionButton;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouteContent extends AbstractRouteContent {
    AccountManager accountManager;

    MoreDealresCollectionButton btnCollection;

    public RouteContent(Context context) {
        super(context);
    }

    @Override
    protected void createMoreOptionButtons() {
        // The destination drives every button below.
        GeoModel geoModel = routeMapObject.getDestination();

        // Only these three destination types carry website and phone data, so other types leave
        // both buttons as they already are.
        if (geoModel.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE
                || geoModel.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.DEALRE_COLLECTION
                || geoModel.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.DEALRE) {
            // All three types above must be GooglePlaceGeoModel instances, or this cast throws
            // ClassCastException.
            GooglePlaceGeoModel googlePlace = (GooglePlaceGeoModel) geoModel;

            // A null or empty website hides the button rather than parsing an empty Uri.
            if (googlePlace.getWebsite() == null || "".equals(googlePlace.getWebsite())) {
                btnOpenWebsite.setVisibility(View.GONE);
            } else {
                btnOpenWebsite.initMoreWebsiteButton(Uri.parse(googlePlace.getWebsite()));
                btnOpenWebsite.setVisibility(View.VISIBLE);
            }

            // A null or empty phone number hides the call button the same way.
            if (googlePlace.getInternational_phone_number() == null || "".equals(googlePlace.getInternational_phone_number())) {
                btnCallGooglePlace.setVisibility(View.GONE);
            } else {
                btnCallGooglePlace.initMoreCallButtonWith(googlePlace.getInternational_phone_number());
                btnCallGooglePlace.setVisibility(View.VISIBLE);
            }
        }

        btnNavigateToHere.useRouteManagerCreateRouteIntent();

        btnShare.initMoreShareButton(geoModel);

        // Geofences are offered only to a logged-in user whose role on the current vehicle is
        // PRIMARY_USER; everyone else gets the button hidden.
        if (accountManager.isUserLoggedIn()) {
            // check user role
            if (dataSyncManager.getCurrentVehicle().getMetadata().getOperationList().getRole() == UserRole.PRIMARY_USER) {
                btnSetAsGeofence.setVisibility(View.VISIBLE);
                btnSetAsGeofence.initMoreSetAsGeoFenceButton(geoModel);
            } else {
                btnSetAsGeofence.setVisibility(View.GONE);
            }
        } else {
            btnSetAsGeofence.setVisibility(View.GONE);
        }

        // The collection button stays hidden on this panel whatever the destination type.
        btnCollection.setVisibility(View.GONE);

        // set margin of last More-option-button
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }

    /**
     * Delivered on the main thread because the handler changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.DealresUIUpdateEvent event) {
        btnCollection.setVisibility(View.GONE);
    }
}
