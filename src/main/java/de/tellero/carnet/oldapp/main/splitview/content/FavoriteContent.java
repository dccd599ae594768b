/*
 * Route detail panel for a favourite destination, adding an edit-favourite button to the other
 * extra actions it sets up on the route content.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;

import de.tellero.carnet.oldapp.favorite.FavoriteManager;
import de.tellero.carnet.oldapp.favorite.model.Favorite;
import de.tellero.carnet.oldapp.main.route.RouteMapObject;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreEditFavoriteButton;

public class FavoriteContent extends AbstractRouteContent
{
    MoreEditFavoriteButton btnEditFavorite;

    FavoriteManager favoriteManager;

    public FavoriteContent(Context context)
    {
        super(context);
    }

    /**
     * Reads the inherited routeMapObject, which must be non-null here, and sets up edit, navigate,
     * share and geofence buttons from its destination.
     */
    @Override
    protected void createMoreOptionButtons()
    {
        GeoModel destination = routeMapObject.getDestination();
        Favorite favorite = getFavorite(routeMapObject);

        btnEditFavorite.initWithFavorite(favorite);

        btnNavigateToHere.useRouteManagerCreateRouteIntent();
        btnShare.initMoreShareButton(destination);
        btnSetAsGeofence.initMoreSetAsGeoFenceButton(destination);

        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }


    /**
     * Maps the destination type to a stored favourite: FAVORITE_HOME gives the HOME entry and
     * FAVORITE_WORK the WORK entry. Any other type returns null, and that null is then passed to
     * initWithFavorite.
     */
    private Favorite getFavorite(RouteMapObject routeMapObject)
    {
        Favorite favorite = null;

        GeoModel.GeoModelType type = routeMapObject.getDestination().getType();
        switch (type)
        {
            case FAVORITE_HOME:
                favorite = favoriteManager.getFavorite(Favorite.Type.HOME);
                break;
            case FAVORITE_WORK:
                favorite = favoriteManager.getFavorite(Favorite.Type.WORK);
                break;
        }

        return favorite;
    }

}
