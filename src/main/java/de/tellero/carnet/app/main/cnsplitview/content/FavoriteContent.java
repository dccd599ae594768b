/*
 * Fills the more-options row for a route whose destination is a saved favorite. It reads the
 * destination from the route manager, looks up the matching home or work favorite for the edit
 * button, sets up navigate and share, and shows the geofence button only for a logged-in primary
 * user of the current vehicle. The route manager, the data sync manager and the other buttons are
 * inherited; only the collection and edit-favorite buttons are declared here.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.cnfavorite.FavoriteManager_;
import de.tellero.carnet.app.cnfavorite.model.Favorite;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreCollectionButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreEditFavoriteButton;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;

public class FavoriteContent extends AbstractRouteContent {
  MoreCollectionButton btnCollection;
  MoreEditFavoriteButton btnEditFavorite;

  public FavoriteContent(Context context) {
    super(context);
  }

  @Override
  protected void createMoreOptionButtons() {
    GeoModel destination = routeManager.getRouteObject().getDestination();
    Favorite favorite = getFavorite(destination.getType());
    btnEditFavorite.initWithFavorite(favorite);
    btnNavigateToHere.useRouteManagerCreateRouteIntent();
    btnShare.initMoreShareButton(destination);
    if (AccountManager_.getInstance_(getContext()).isUserLoggedIn()) {
      if (dataSyncManager.getCurrentVehicle().getMetadata().getOperationList().getRole() == UserRole.PRIMARY_USER) {
        btnSetAsGeofence.setVisibility(VISIBLE);
        btnSetAsGeofence.initMoreSetAsGeoFenceButton(destination);
      } else {
        btnSetAsGeofence.setVisibility(GONE);
      }
    } else {
      btnSetAsGeofence.setVisibility(GONE);
    }
    moreButtonContainer.setDividerMarginLeftForLastMoreButton();
  }

  /**
   * Maps FAVORITE_HOME to the HOME favorite and FAVORITE_WORK to WORK. Any other type yields null,
   * which is passed to the edit button as is, and a null type throws at the switch.
   */
  private Favorite getFavorite(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType type) {
    Favorite favorite = null;

    switch (type) {
      case FAVORITE_HOME : {
        favorite = FavoriteManager_.getInstance_(getContext()).getFavorite(Favorite.Type.HOME);
        break;
      }
      case FAVORITE_WORK: {
        favorite = FavoriteManager_.getInstance_(getContext()).getFavorite(Favorite.Type.WORK);
        break;
      }
    }
    return favorite;
  }
}
