/*
 * Map view for favorites. It enables every gesture and the compass when the map is ready, places
 * HOME and WORK markers, and shows or hides an overlay image while choosing a new area.
 */
package de.tellero.carnet.oldapp.favorite.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.m4b.maps.UiSettings;
import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.oldapp.base.ui.MapView;
import de.tellero.carnet.oldapp.favorite.model.Favorite;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;

public class FavoriteMapView extends MapView {

    ImageView markerForNewArea;

    private boolean isNewAreaMode = false;

    public FavoriteMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMainMapReady() {
        UiSettings mapSettings = googleMap.getUiSettings();
        mapSettings.setAllGesturesEnabled(true);
        mapSettings.setCompassEnabled(true);
    }

    /**
     * Returns null and adds no marker when either argument is null. The position comes from
     * geoModel, not from favorite.getLocation(). A type other than HOME or WORK passes a null
     * GeoModelType to addMapMarker.
     */
    public Marker addFavoriteMapMarker(Favorite favorite, GeoModel geoModel) {
        if (favorite == null || geoModel == null) {
            return null;
        }

        GeoModel.GeoModelType type = null;

        if (favorite.getType() == Favorite.Type.HOME) {
            type = GeoModel.GeoModelType.FAVORITE_HOME;
        } else if (favorite.getType() == Favorite.Type.WORK) {
            type = GeoModel.GeoModelType.FAVORITE_WORK;
        }

        return addMapMarker(type, geoModel.getLatLng(), true);
    }

    /**
     * markerForNewArea must already be set, since both branches dereference it.
     */
    public void setNewAreaMode(boolean value) {
        this.isNewAreaMode = value;

        if (value == true) {
            markerForNewArea.setVisibility(View.VISIBLE);
        } else {
            markerForNewArea.setVisibility(View.GONE);
        }
    }

    public boolean isNewAreaMode() {
        return isNewAreaMode;
    }
}
