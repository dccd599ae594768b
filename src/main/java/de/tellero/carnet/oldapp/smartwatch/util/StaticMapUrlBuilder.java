/*
 * Collects the parameters of a static map image request through chained setters, and build() turns
 * them into a request URL. build() passes the finished URL to GoogleSigningHelper.signUrl and
 * returns what that call returns. setTarget must be called before build(), because build reads the
 * target's latitude and longitude. The zoom parameter is left out while unset, and scale defaults
 * to 1.
 */
package de.tellero.carnet.oldapp.smartwatch.util;

import de.tellero.carnet.app.smartwatch.util.GoogleSigningHelper;
import com.google.android.m4b.maps.model.LatLng;

/**
 * Builder used to build static map request urls
 */
public class StaticMapUrlBuilder
{
    private LatLng target;
    private int height;
    private int width;
    /**
     * Boxed so that null can mean "no zoom": build adds the zoom parameter only after setZoom has
     * stored a value.
     */
    private Integer zoom;
    private int scale = 1;

    public StaticMapUrlBuilder setDimension(int height, int width)
    {
        this.height = height;
        this.width = width;

        return this;
    }

    public StaticMapUrlBuilder setTarget(double lat, double lon)
    {
        this.target = new LatLng(lat, lon);

        return this;
    }

    public StaticMapUrlBuilder setZoom(int zoom)
    {
        this.zoom = zoom;

        return this;
    }

    public String build(){
        // Width comes first in the size parameter even though setDimension takes height first, so
        // setDimension(200, 300) gives 300x200.
        String mapDimension = width +"x"+height;
        String latLon = target.latitude+","+target.longitude;

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://maps.googleapis.com/maps/api/staticmap?");
        urlBuilder.append("center=");
        urlBuilder.append(latLon);

        if(zoom != null){
            urlBuilder.append("&zoom=");
            urlBuilder.append(zoom.intValue());
        }
        urlBuilder.append("&format=png&sensor=false&size=");
        urlBuilder.append(mapDimension);
        urlBuilder.append("&maptype=roadmap");
        urlBuilder.append("&style=visibility:simplified");
        urlBuilder.append("&scale=");
        urlBuilder.append(scale);

        GoogleSigningHelper googleSigningHelper = new GoogleSigningHelper();
        return googleSigningHelper.signUrl(urlBuilder.toString());
    }

    public StaticMapUrlBuilder setScale(int scale)
    {
        this.scale = scale;
        return this;
    }
}
