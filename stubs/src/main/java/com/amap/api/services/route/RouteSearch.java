// Stand-in for the AMap SDK's com.amap.api.services.route.RouteSearch: computes driving and walking routes as straight
// legs from the start through the given waypoints to the target, with distances and durations at a steady speed.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import standin.maps.Geo;

public class RouteSearch {
    /** Average speeds in metres per second. */
    private static final float DRIVE_SPEED = 40f / 3.6f, WALK_SPEED = 5f / 3.6f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }


    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        /**
         * The mode, avoid polygons and avoid road are stored but never read, so each route runs
         * straight through its stops; in AMap they pick the driving strategy and the areas and
         * road the route keeps out of.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this(fromAndTo, 0);
        }

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** The points the route goes through, start and target included. */
    private static List<LatLonPoint> stops(FromAndTo fromAndTo, List<LatLonPoint> via) throws AMapException {
        if (fromAndTo == null || fromAndTo.from == null || fromAndTo.to == null) {
            throw new AMapException("route needs a start and a target", AMapException.CODE_AMAP_INVALID_PARAMS);
        }
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(fromAndTo.from);
        if (via != null) stops.addAll(via);
        stops.add(fromAndTo.to);
        return stops;
    }

    private static float metres(LatLonPoint a, LatLonPoint b) {
        return (float) Geo.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    /**
     * Answers at once from straight lines between the stops, with no network request, unlike AMap,
     * whose synchronous call asks its route service and so must run off the main thread.
     */
    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) throws AMapException {
        if (query == null) throw new AMapException("no query", AMapException.CODE_AMAP_INVALID_PARAMS);
        List<LatLonPoint> stops = stops(query.fromAndTo, query.passedByPoints);
        List<DriveStep> steps = new ArrayList<>();
        for (int i = 0; i + 1 < stops.size(); i++) {
            float d = metres(stops.get(i), stops.get(i + 1));
            steps.add(new DriveStep(Arrays.asList(stops.get(i), stops.get(i + 1)), d, d / DRIVE_SPEED));
        }
        return new DriveRouteResult(query.fromAndTo.from, query.fromAndTo.to, Collections.singletonList(new DrivePath(steps)));
    }

    public WalkRouteResult calculateWalkRoute(WalkRouteQuery query) throws AMapException {
        if (query == null) throw new AMapException("no query", AMapException.CODE_AMAP_INVALID_PARAMS);
        List<LatLonPoint> stops = stops(query.fromAndTo, null);
        List<WalkStep> steps = new ArrayList<>();
        for (int i = 0; i + 1 < stops.size(); i++) {
            float d = metres(stops.get(i), stops.get(i + 1));
            steps.add(new WalkStep(Arrays.asList(stops.get(i), stops.get(i + 1)), d, d / WALK_SPEED));
        }
        return new WalkRouteResult(query.fromAndTo.from, query.fromAndTo.to, Collections.singletonList(new WalkPath(steps)));
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        main.post(() -> {
            if (listener == null) return;
            try {
                listener.onDriveRouteSearched(calculateDriveRoute(query), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                listener.onDriveRouteSearched(null, e.getErrorCode());
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        main.post(() -> {
            if (listener == null) return;
            try {
                listener.onWalkRouteSearched(calculateWalkRoute(query), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                listener.onWalkRouteSearched(null, e.getErrorCode());
            }
        });
    }
}
