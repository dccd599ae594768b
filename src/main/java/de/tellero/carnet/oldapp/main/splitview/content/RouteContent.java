/*
 * Route-detail panel content that sets up its "more" option buttons from the route's destination.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.net.Uri;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;

public class RouteContent extends AbstractRouteContent {

    public RouteContent(Context context) {
        super(context);
    }

    @Override
    protected void createMoreOptionButtons() {
        // The cast below relies on the GOOGLE_PLACE check. The website and call buttons are only
        // made visible when the place supplies a value, and nothing here hides them.
        GeoModel geoModel = routeMapObject.getDestination();
        if (geoModel.getType() == GeoModel.GeoModelType.GOOGLE_PLACE) {
            GooglePlaceGeoModel googlePlaceGeoModel = (GooglePlaceGeoModel) geoModel;
            if (googlePlaceGeoModel.getWebsite() != null) {
                btnOpenWebsite.initMoreWebsiteButton(Uri.parse(googlePlaceGeoModel.getWebsite()));
                btnOpenWebsite.setVisibility(VISIBLE);
            }
            if (googlePlaceGeoModel.getInternational_phone_number() != null) {
                btnCallGooglePlace.initMoreCallButtonWith(googlePlaceGeoModel.getInternational_phone_number());
                btnCallGooglePlace.setVisibility(VISIBLE);
            }
        }
        // The navigate, share and geofence buttons are set up for every destination type. The
        // divider margin comes last, after all buttons are configured.
        btnNavigateToHere.useRouteManagerCreateRouteIntent();
        btnShare.initMoreShareButton(geoModel);
        btnSetAsGeofence.initMoreSetAsGeoFenceButton(geoModel);
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }

}
