// Stand-in for the Google Maps for Business SDK's com.google.android.m4b.maps.SupportMapFragment: a fragment showing a
// map view; getMapAsync answers (on the main thread) once the view is made.
package com.google.android.m4b.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;
import standin.maps.MapSurface;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private MapSurface view;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = new MapSurface(inflater.getContext(), null);
            map.attach(view);
        }
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        main.post(this::ready);
        return view;
    }

    private void ready() {
        List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (OnMapReadyCallback c : callbacks) c.onMapReady(map);
    }

    /**
     * The SDK throws when this is called off the main thread; this stub accepts any thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (view != null) main.post(this::ready);
    }
}
