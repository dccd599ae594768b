// Stand-in for the AMap SDK's com.amap.api.maps.MapView: a view that holds and draws an AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import standin.maps.MapSurface;

public class MapView extends MapSurface {
    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, new AMap());
    }

    MapView(Context context, AttributeSet attrs, AMap map) {
        super(context, attrs);
        this.map = map;
        map.attach(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        invalidate();
    }

    public void onResume() {
        invalidate();
    }

    /**
     * This does nothing here, while the AMap SDK's MapView pauses its map rendering on this call.
     */
    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
