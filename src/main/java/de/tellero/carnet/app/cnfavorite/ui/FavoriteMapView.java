/*
 * Map view for the favorite screens. It configures the AMap UI once the main map is ready, adds
 * markers whose icon depends on a favorite's type, and shows or hides the markerForNewArea image
 * in new-area mode. The imported GeoModel is the cnsearch one, so the marker type enum from the
 * search package's GeoModel is written with its full name.
 */
package de.tellero.carnet.app.cnfavorite.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;

import de.tellero.carnet.app.base.ui.CnMapView;
import de.tellero.carnet.app.cnfavorite.model.Favorite;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;

public class FavoriteMapView extends CnMapView
{
    /**
     * Bound by FavoriteMapView_. setNewAreaMode dereferences it, so calling that before binding
     * throws NullPointerException.
     */
    ImageView markerForNewArea;

    private boolean isNewAreaMode = false;

    public FavoriteMapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMainMapReady()
    {
        UiSettings uiSettings = aMap.getUiSettings();

        // All gestures are enabled first and rotate and tilt are turned off afterwards, because
        // the reverse order would enable them again.
        uiSettings.setAllGesturesEnabled(true);

        uiSettings.setCompassEnabled(true);
        uiSettings.setZoomControlsEnabled(false);

        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);

        uiSettings.setScaleControlsEnabled(true);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Same type mapping as the three-argument overload, with selected fixed to true.
     */
    public Marker addFavoriteMapMarker(Favorite favorite, GeoModel geoModel)
    {
        de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType type;
        if (favorite.getType() == Favorite.Type.HOME)
        {
            type = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.FAVORITE_HOME;
        } else if (favorite.getType() == Favorite.Type.WORK)
        {
            type = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.FAVORITE_WORK;
        } else
        {
            type = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION;
        }
        return addMapMarker(type, new LatLng(geoModel.getLatLng().latitude, geoModel.getLatLng().longitude), true);
    }

    public Marker addFavoriteMapMarker(Favorite favorite, GeoModel geoModel, boolean selected)
    {
        de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType type;
        // HOME and WORK get their favorite pin types, and any other type, including UNDEFINED,
        // falls back to GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION.
        if (favorite.getType() == Favorite.Type.HOME)
        {
            type = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.FAVORITE_HOME;
        } else if (favorite.getType() == Favorite.Type.WORK)
        {
            type = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.FAVORITE_WORK;
        } else
        {
            type = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION;
        }
        // Copies latitude and longitude from the GeoModel into a new AMap LatLng for addMapMarker.
        return addMapMarker(type, new LatLng(geoModel.getLatLng().latitude, geoModel.getLatLng().longitude), selected);
    }

    /**
     * Only the flag and the marker image's visibility change, and the map itself is left as it is.
     */
    public void setNewAreaMode(boolean newAreaMode)
    {
        this.isNewAreaMode = newAreaMode;
        if (isNewAreaMode)
        {
        	markerForNewArea.setVisibility(VISIBLE);
        } else
        {
        	markerForNewArea.setVisibility(GONE);
        }
    }

    public boolean isNewAreaMode()
    {
        return isNewAreaMode;
    }
}
