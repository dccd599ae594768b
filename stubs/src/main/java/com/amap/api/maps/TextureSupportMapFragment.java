// Stand-in for the AMap SDK's com.amap.api.maps.TextureSupportMapFragment: a fragment showing a map view; its AMap
// exists from the fragment's creation (callers take it before the fragment is attached) and is drawn once the view is made.
package com.amap.api.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

public class TextureSupportMapFragment extends Fragment {
    private final AMap map = new AMap();
    private MapView mapView;

    public static TextureSupportMapFragment newInstance() {
        return new TextureSupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mapView == null) mapView = new MapView(inflater.getContext(), null, map);
        if (mapView.getParent() instanceof ViewGroup) ((ViewGroup) mapView.getParent()).removeView(mapView);
        return mapView;
    }

    public AMap getMap() {
        return map;
    }
}
