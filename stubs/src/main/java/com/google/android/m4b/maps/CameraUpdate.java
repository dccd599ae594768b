// Stand-in for the Google Maps for Business SDK's com.google.android.m4b.maps.CameraUpdate: a camera move, applied by GoogleMap.moveCamera/animateCamera.
package com.google.android.m4b.maps;

import standin.maps.Geo;

public final class CameraUpdate {
    interface Move {
        void apply(Geo.Camera camera);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
