/*
 * Route detail content for a favourite destination, adding an edit-favourite button to the
 * more-option buttons of AbstractRouteContent. createMoreOptionButtons reads the destination from
 * routeMapObject and looks up the matching stored favourite through favoriteManager. It then
 * configures each button and sets the divider margin of the last one.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;

import de.tellero.carnet.oldapp.cnfavorite.FavoriteManager;
import de.tellero.carnet.oldapp.cnfavorite.model.Favorite;
import de.tellero.carnet.oldapp.main.cnroute.RouteMapObject;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreEditFavoriteButton;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;

public class FavoriteContent
		extends AbstractRouteContent {

	FavoriteManager favoriteManager;

	MoreEditFavoriteButton btnEditFavorite;

	public FavoriteContent(Context context) {
		super(context);
	}

	@Override
	protected void createMoreOptionButtons() {
		CnGeoModel destination = routeMapObject.getDestination();
		Favorite favorite = getFavorite(routeMapObject);
		
		btnEditFavorite.initWithFavorite(favorite);

		btnNavigateToHere.useRouteManagerCreateRouteIntent();
		btnShare.initMoreShareButton(destination);
		btnSetAsGeofence.initMoreSetAsGeoFenceButton(destination);

		moreButtonContainer.setDividerMarginLeftForLastMoreButton();
	}

	/**
	 * Maps the destination's type to a favourite slot: FAVORITE_HOME to HOME and FAVORITE_WORK to
	 * WORK. Any other type returns null, and that null is passed on to initWithFavorite.
	 */
	private Favorite getFavorite(RouteMapObject routeMapObject) {
		Favorite favorite = null;
		GeoModel.GeoModelType favoriteType = routeMapObject.getDestination().getType();
		switch (favoriteType) {
			case FAVORITE_HOME:
				favorite = favoriteManager.getFavorite(Favorite.Type.HOME);
				break;
			case FAVORITE_WORK:
				favorite = favoriteManager.getFavorite(Favorite.Type.WORK);
				break;
			default:
				break;
		}
		return favorite;
	}

}
