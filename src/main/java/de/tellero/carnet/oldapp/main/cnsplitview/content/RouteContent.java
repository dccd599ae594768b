/*
 * Sets up the more-option buttons for a route's destination, taken from the routeMapObject held by
 * the superclass. For Google place destinations, the website and call buttons appear only when the
 * place has a non-empty value for them. Navigate, share and geofence are set up for every
 * destination type.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.net.Uri;

import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;

public class RouteContent extends AbstractRouteContent {

    public RouteContent(Context context) {
        super(context);

    }

    @Override
    protected void createMoreOptionButtons() {
        CnGeoModel destination = routeMapObject.getDestination();
        // Only Google place destinations are cast and checked; for other types the website and
        // call buttons keep their current visibility.
        if (destination.getType() == GeoModel.GeoModelType.GOOGLE_PLACE) {
            CnGooglePlaceGeoModel googlePlace = (CnGooglePlaceGeoModel) destination;

            // A null or empty website hides the button; for example, a website of "" leaves it
            // GONE.
            if (googlePlace.getWebsite() != null
                    && !"".equals(googlePlace.getWebsite())) {
                btnOpenWebsite
                        .initMoreWebsiteButton(Uri.parse(googlePlace.getWebsite()));
                btnOpenWebsite.setVisibility(VISIBLE);
            } else {
                btnOpenWebsite.setVisibility(GONE);
            }
            // The call button uses the same null-or-empty rule for the international phone number.
            if (googlePlace.getInternational_phone_number() != null
                    && !"".equals(googlePlace.getInternational_phone_number())) {
                btnCallGooglePlace.initMoreCallButtonWith(googlePlace
                        .getInternational_phone_number());
                btnCallGooglePlace.setVisibility(VISIBLE);
            } else {
                btnCallGooglePlace.setVisibility(GONE);
            }
        }
        // Navigation builds its intent through the route manager rather than from a fixed
        // location.
        btnNavigateToHere.useRouteManagerCreateRouteIntent();
        btnShare.initMoreShareButton(destination);
        btnSetAsGeofence.initMoreSetAsGeoFenceButton(destination);

        // Runs after all buttons are configured, so the divider margin is adjusted for the final
        // button.
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }
}
