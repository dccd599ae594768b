// Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdate: a camera move, applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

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
