// Stand-in helper shared by the AMap and Google Maps for Business stand-ins (not part of either SDK):
// great-circle distance and the Web Mercator camera maths that their maps and projections use.
package standin.maps;

public final class Geo {
    public static final double EARTH_RADIUS_M = 6371008.8;
    public static final double TILE = 256;

    private Geo() {}

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** World pixel x of a longitude at zoom 0. */
    public static double x(double lon) {
        return (lon + 180) / 360 * TILE;
    }

    /** World pixel y of a latitude at zoom 0. */
    public static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * TILE;
    }

    public static double lon(double x) {
        return x / TILE * 360 - 180;
    }

    public static double lat(double y) {
        double n = Math.PI - 2 * Math.PI * y / TILE;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** A camera over a view of the given size: target, zoom and bearing, projecting both ways. */
    public static final class Camera {
        public double lat, lon, zoom, bearing, tilt;
        public int width, height;
        /** Screen point the target is shown at (the view's centre unless moved). */
        public double centerX, centerY;

        public Camera(double lat, double lon, double zoom, double bearing, double tilt, int width, int height) {
            this.lat = lat; this.lon = lon; this.zoom = zoom; this.bearing = bearing; this.tilt = tilt;
            this.width = width > 0 ? width : 256; this.height = height > 0 ? height : 256;
            centerX = this.width / 2.0; centerY = this.height / 2.0;
        }

        private double scale() {
            return Math.pow(2, zoom);
        }

        /** Screen point {x, y} of a coordinate. */
        public double[] toScreen(double pLat, double pLon) {
            double s = scale();
            double dx = (x(pLon) - x(lon)) * s, dy = (y(pLat) - y(lat)) * s;
            double r = Math.toRadians(-bearing), c = Math.cos(r), n = Math.sin(r);
            return new double[] {centerX + dx * c - dy * n, centerY + dx * n + dy * c};
        }

        /** Coordinate {lat, lon} under a screen point. */
        public double[] fromScreen(double sx, double sy) {
            double s = scale();
            double dx = sx - centerX, dy = sy - centerY;
            double r = Math.toRadians(bearing), c = Math.cos(r), n = Math.sin(r);
            double wx = x(lon) + (dx * c - dy * n) / s, wy = y(lat) + (dx * n + dy * c) / s;
            return new double[] {lat(wy), lon(wx)};
        }

        /** Moves the target by a number of screen pixels. */
        public void scrollBy(double px, double py) {
            double[] t = fromScreen(centerX + px, centerY + py);
            lat = t[0]; lon = t[1];
        }

        /** Centres the given box (south, west, north, east) in the view less the paddings (left out where wider than the view), zooming to fit. */
        public void fit(double south, double west, double north, double east, int left, int right, int top, int bottom, double minZoom, double maxZoom) {
            if (left + right >= width) left = right = 0;
            if (top + bottom >= height) top = bottom = 0;
            double w = width - left - right, h = height - top - bottom;
            double spanX = Math.max(1e-9, x(east) - x(west)), spanY = Math.max(1e-9, y(south) - y(north));
            zoom = Math.max(minZoom, Math.min(maxZoom, Math.min(Math.log(w / spanX), Math.log(h / spanY)) / Math.log(2)));
            bearing = 0;
            double s = scale();
            double cx = (x(east) + x(west)) / 2 + (centerX - left - w / 2) / s, cy = (y(south) + y(north)) / 2 + (centerY - top - h / 2) / s;
            lat = lat(cy); lon = lon(cx);
        }

        /** Metres covered by one screen pixel at the target. */
        public double metresPerPixel() {
            return Math.cos(Math.toRadians(lat)) * 2 * Math.PI * EARTH_RADIUS_M / (TILE * scale());
        }
    }
}
