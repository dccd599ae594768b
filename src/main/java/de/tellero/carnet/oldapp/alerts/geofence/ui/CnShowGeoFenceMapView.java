/*
 * Read-only map view that draws one geofence, a circle or a rectangle, frames the camera on it and
 * drops a centre marker. Once the map is ready, gestures, compass and location are switched off.
 * Each shape can come from a geofence model or from a DBBoundaryData record. For records, the
 * string fields are parsed here and the corners are derived by offsetting from the centre with
 * MapUtils.computeOffset. The results are converted to com.amap coordinates via Tools before
 * drawing.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CircleOptions;

import de.tellero.carnet.oldapp.alerts.geofence.model.GeoEllipseArea;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeoRectangleArea;
import de.tellero.carnet.oldapp.alerts.geofence.tools.Tools;
import de.tellero.carnet.oldapp.base.ui.CnMapView;
import de.tellero.carnet.oldapp.manage.model.DBBoundaryData;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.MapUtils;

public class CnShowGeoFenceMapView extends CnMapView
{

    protected static final int KILOMETER_IN_METER = 1000;
    /**
     * ARGB colours: the fill shares the stroke's RGB with alpha 0x59 (89 of 255), so the shape
     * shows as a translucent tint with a solid outline.
     */
    private static final int STROKE_COLOR = 0xFFF39200;
    private static final int FILL_COLOR = 0x59F39200;
    private static final float STROKE_WIDTH = 3.0F;

    public CnShowGeoFenceMapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Invoked by the base class when its map is ready; afterViewMap relies on aMap being set by
     * then.
     */
    @Override
    protected void onMainMapReady()
    {
        afterViewMap();
    }

    public void afterViewMap()
    {
        UiSettings uiSettings = aMap.getUiSettings();

        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        setLocationServiceEnabled(false);
    }

    /**
     * Does nothing but log if the map is missing. The polygon is added only when both height and
     * width values are below 3000. The camera zoom (padding 50) and the centre marker happen
     * either way.
     */
    public void drawRectangle(GeoRectangleArea rectangle)
    {
        if (aMap == null)
        {
            L.e("Tying to draw geofence rectangle - google map null");
            return;
        }

        com.amap.api.maps.model.LatLng southWest = Tools.GetGaoDeLatLng(rectangle.getSouthWestLatLng());
        com.amap.api.maps.model.LatLng eastWest = Tools.GetGaoDeLatLng(rectangle.getEastWestLatLng());
        com.amap.api.maps.model.LatLng northEast = Tools.GetGaoDeLatLng(rectangle.getNorthEastLatLng());
        com.amap.api.maps.model.LatLng northSouth = Tools.GetGaoDeLatLng(rectangle.getNorthSouthLatLng());
        if(rectangle.getHeightInKilometer() < 3000 && rectangle.getWidthInMeter() < 3000)
        {
            aMap.addPolygon(new com.amap.api.maps.model.PolygonOptions()
                    .add(southWest, eastWest, northEast, northSouth)
                    .fillColor(FILL_COLOR)
                    .strokeColor(STROKE_COLOR)
                    .strokeWidth(STROKE_WIDTH));
        }

        // The bounds span the south-west and north-east corners, which are opposite each other and
        // so cover the whole rectangle.
        com.amap.api.maps.model.LatLngBounds rectangleBounds = new com.amap.api.maps.model.LatLngBounds(southWest,
                northEast);

        zoomToBoundary(rectangleBounds, false, 50);
        addMapMarker(Tools.GetGaoDeLatLng(rectangle.getLatLngCenter()), true);
    }

    /**
     * The circle is drawn only when the radius in kilometres is below 1500. The camera always
     * frames the circle's bounds with padding 25 and marks the centre.
     */
    public void drawCircle(GeoEllipseArea ellipse)
    {
        if (aMap == null)
        {
            L.e("Tying to draw geofence cirlce - google map null");
            return;
        }

        if(ellipse.getRadiusInKilometer() < 1500)
        {
            CircleOptions options = new CircleOptions()
                    .center(Tools.GetGaoDeLatLng(ellipse.getLatLngCenter()))
                    .radius(ellipse.getFirstRadius())
                    .strokeColor(STROKE_COLOR)
                    .strokeWidth(STROKE_WIDTH)
                    .fillColor(FILL_COLOR);
            aMap.addCircle(options);
        }
        zoomToBoundary(Tools.GetGaoDeLatLngBounds(ellipse.getCircleLatLngBounds()), false, 25);
        addMapMarker(Tools.GetGaoDeLatLng(ellipse.getLatLngCenter()), true);
    }

    /**
     * Same flow as the model overload, but the centre comes from the record's circle fields (type
     * 1) and the drawn radius from getFirstRadius.
     */
    public void drawCircle(DBBoundaryData circleArea)
    {
        if (aMap == null)
        {
            L.e("Tying to draw geofence cirlce - google map null");
            return;
        }

        if(getRadiusInKilometer(circleArea) < 1500)
        {
            CircleOptions options = new CircleOptions()
                    .center(Tools.GetGaoDeLatLng(getLatLngCenter(circleArea,1)))
                    .radius(getFirstRadius(circleArea))
                    .strokeColor(STROKE_COLOR)
                    .strokeWidth(STROKE_WIDTH)
                    .fillColor(FILL_COLOR);
            aMap.addCircle(options);
        }
        zoomToBoundary(Tools.GetGaoDeLatLngBounds(getCircleLatLngBounds(circleArea)), false, 25);
        addMapMarker(Tools.GetGaoDeLatLng(getLatLngCenter(circleArea,1)), true);
    }

    /**
     * The square's half side is r, so a centre-to-corner distance of hypot(r, r) = r·√2 at
     * headings 225 and 45 reaches opposite corners of a square around the circle. For example,
     * radius "2000" gives r = 2.0 and a distance of about 2.83.
     */
    public com.google.android.m4b.maps.model.LatLngBounds getCircleLatLngBounds(DBBoundaryData circleArea)
    {
        double boundingBoxSide = Math.hypot(getRadiusInKilometer(circleArea), getRadiusInKilometer(circleArea));

        com.google.android.m4b.maps.model.LatLng southWest = MapUtils.computeOffset(getLatLngCenter(circleArea,1), boundingBoxSide, 225);
        com.google.android.m4b.maps.model.LatLng northEast = MapUtils.computeOffset(getLatLngCenter(circleArea,1), boundingBoxSide, 45);

        return (new com.google.android.m4b.maps.model.LatLngBounds.Builder()).include(southWest).include(northEast).build();
    }
    /**
     * Parses the stored radius string and divides by 1000. For example, "1500" gives 1.5. A
     * non-numeric string throws NumberFormatException.
     */
    public double getRadiusInKilometer(DBBoundaryData circleArea)
    {
        return Double.valueOf(circleArea.getRadius())/1000;
    }
    /**
     * Keeps only the text before the first '.' and parses it as a whole number. For example,
     * "1500.75" gives "1500", which is 1500. If there is no '.', or it is the first character, the
     * whole string is parsed.
     */
    public long getFirstRadius(DBBoundaryData circleArea)
    {
        String str = circleArea.getRadius();
        int postion;
        String copy_str;
        postion = str.indexOf(".");
        if(postion > 0)
        {
            copy_str = str.substring(0,postion);
        }
        else
        {
           copy_str = str;
        }
        return Long.valueOf(copy_str);

    }
    /**
     * Checks the map before the record, so a missing map is logged even when the record is null. A
     * null record returns silently.
     */
    public void drawRectangle(DBBoundaryData rectangleArea)
    {
        if (aMap == null)
        {
            L.e("Tying to draw geofence rectangle - google map null");
            return;
        }

        if(rectangleArea == null){
            return;
        }

        com.amap.api.maps.model.LatLng southWest = Tools.GetGaoDeLatLng(getSouthWestLatLng(rectangleArea));
        com.amap.api.maps.model.LatLng eastWest = Tools.GetGaoDeLatLng(getEastWestLatLng(rectangleArea));
        com.amap.api.maps.model.LatLng northEast = Tools.GetGaoDeLatLng(getNorthEastLatLng(rectangleArea));
        com.amap.api.maps.model.LatLng northSouth = Tools.GetGaoDeLatLng(getNorthSouthLatLng(rectangleArea));
        // Both values here are the stored strings divided by 1000, for example "2000" becomes 2.0.
        if(getHeightInKilometer(rectangleArea) < 3000 && getWidthInMeter(rectangleArea) < 3000)
        {
            aMap.addPolygon(new com.amap.api.maps.model.PolygonOptions()
                    .add(southWest, eastWest, northEast, northSouth)
                    .fillColor(FILL_COLOR)
                    .strokeColor(STROKE_COLOR)
                    .strokeWidth(STROKE_WIDTH));
        }

        com.amap.api.maps.model.LatLngBounds rectangleBounds = new com.amap.api.maps.model.LatLngBounds(southWest,
                northEast);

        zoomToBoundary(rectangleBounds, false, 50);
        addMapMarker(Tools.GetGaoDeLatLng(getLatLngCenter(rectangleArea,0)), true);
    }
    /**
     * Each corner getter shifts the centre horizontally by half the width, then vertically by half
     * the height. This one uses headings 270 then 180. The four getters give the polygon's vertex
     * order around the rectangle: 270/180, 90/180, 90/0, 270/0.
     */
    public com.google.android.m4b.maps.model.LatLng getSouthWestLatLng(DBBoundaryData rectangleArea)
    {
        com.google.android.m4b.maps.model.LatLng southWest = MapUtils.computeOffset(getLatLngCenter(rectangleArea,0), getHalfWidthInMeter(rectangleArea), 270);

        return MapUtils.computeOffset(southWest, getHalfOfHeightInMeter(rectangleArea), 180);
    }

    public com.google.android.m4b.maps.model.LatLng getEastWestLatLng(DBBoundaryData rectangleArea)
    {
        com.google.android.m4b.maps.model.LatLng eastWest = MapUtils.computeOffset(getLatLngCenter(rectangleArea,0), getHalfWidthInMeter(rectangleArea), 90);
        return MapUtils.computeOffset(eastWest, getHalfOfHeightInMeter(rectangleArea), 180);
    }

    public com.google.android.m4b.maps.model.LatLng getNorthEastLatLng(DBBoundaryData rectangleArea)
    {
        com.google.android.m4b.maps.model.LatLng northEast = MapUtils.computeOffset(getLatLngCenter(rectangleArea,0), getHalfWidthInMeter(rectangleArea), 90);
        return MapUtils.computeOffset(northEast, getHalfOfHeightInMeter(rectangleArea), 0);
    }

    public com.google.android.m4b.maps.model.LatLng getNorthSouthLatLng(DBBoundaryData rectangleArea)
    {
        com.google.android.m4b.maps.model.LatLng southNorth = MapUtils.computeOffset(getLatLngCenter(rectangleArea,0), getHalfWidthInMeter(rectangleArea), 270);
        return MapUtils.computeOffset(southNorth, getHalfOfHeightInMeter(rectangleArea), 0);
    }
    /**
     * i_type 0 reads the rectangle coordinate fields and 1 the circle fields. Any other value
     * returns null. The strings are parsed with Double.valueOf.
     */
    public com.google.android.m4b.maps.model.LatLng getLatLngCenter(DBBoundaryData rectangleArea,int i_type)
    {
        com.google.android.m4b.maps.model.LatLng new_ltlg = null;

        if(i_type == 0)
        {
            new_ltlg = new com.google.android.m4b.maps.model.LatLng(Double.valueOf(rectangleArea.getRectangleLatitude()), Double.valueOf(rectangleArea.getRectangleLongitude()));
        }
        else if(i_type == 1)
        {
            new_ltlg = new com.google.android.m4b.maps.model.LatLng(Double.valueOf(rectangleArea.getCircleLatitude()), Double.valueOf(rectangleArea.getCircleLongitude()));
        }
        return new_ltlg;
    }
    private double getHalfWidthInMeter(DBBoundaryData rectangleArea)
    {
        return getWidthInMeter(rectangleArea) / 2;
    }

    public double getWidthInMeter(DBBoundaryData rectangleArea)
    {
        return Double.valueOf(rectangleArea.getRectangleWidth())/1000;
    }

    private double getHalfOfHeightInMeter(DBBoundaryData rectangleArea)
    {
        return getHeightInKilometer(rectangleArea) / 2;
    }

    public double getHeightInKilometer(DBBoundaryData rectangleArea)
    {
        return Double.valueOf(rectangleArea.getRectangleHeight())/1000;
    }
}
