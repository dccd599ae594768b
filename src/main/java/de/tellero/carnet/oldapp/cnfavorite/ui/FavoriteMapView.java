/*
 * Map view for placing a favorite; once the map is ready it allows all gestures and shows the
 * compass. It adds a marker for a favorite at a search result's position. A new-area mode shows or
 * hides a fixed marker image that FavoriteMapView_ binds.
 */
package de.tellero.carnet.oldapp.cnfavorite.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import de.tellero.carnet.oldapp.base.ui.CnMapView;
import de.tellero.carnet.oldapp.cnfavorite.model.Favorite;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;

public class FavoriteMapView extends CnMapView {

    ImageView markerForNewArea;

    private boolean isNewAreaMode = false;

    public FavoriteMapView(Context context, AttributeSet aatrs) {
        super(context, aatrs);
    }

    @Override
    protected void onMainMapReady() {
        UiSettings settings = aMap.getUiSettings();
        settings.setAllGesturesEnabled(true);
        settings.setCompassEnabled(true);
    }

    /**
     * HOME and WORK map to their marker types, and any other type passes null as the type. The
     * position is copied from geoModel into a new LatLng.
     */
    public Marker addFavoriteMapMarker(Favorite favorite, CnGeoModel geoModel) {
        GeoModel.GeoModelType type = null;
        if (favorite.getType() == Favorite.Type.HOME) {
            type = GeoModel.GeoModelType.FAVORITE_HOME;
        } else if (favorite.getType() == Favorite.Type.WORK) {
            type = GeoModel.GeoModelType.FAVORITE_WORK;
        }

        return addMapMarker(type, new LatLng(geoModel.getLatLng().latitude, geoModel.getLatLng().longitude), true);
    }

    /**
     * markerForNewArea must already be bound by onViewChanged before this is called.
     */
    public void setNewAreaMode(boolean isInNewAreaMode) {
        isNewAreaMode = isInNewAreaMode;

        if (isInNewAreaMode) {
            markerForNewArea.setVisibility(View.VISIBLE);
        } else {
            markerForNewArea.setVisibility(View.GONE);
        }
    }

    public boolean isNewAreaMode() {
        return isNewAreaMode;
    }
}
