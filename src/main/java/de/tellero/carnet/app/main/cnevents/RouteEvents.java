/*
 * Route-related messages. RouteUpdatedEvent and RouteUpdatedEvent1 have the same fields and
 * constructors, each carrying a RouteMapObject, a Route and an isChoseNewOrigin flag.
 * CreateNewMarker carries a GeoModel with a boolean, and TimeViewState only groups two empty state
 * classes. The update classes can be built empty and filled through setters, or filled by the
 * constructors, where the two-argument form delegates to the three-argument one with the flag
 * false.
 */
package de.tellero.carnet.app.main.cnevents;

import de.tellero.carnet.app.main.cnroute.RouteMapObject;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsplitview.map.model.Route;

public class RouteEvents {

    public static class RouteUpdatedEvent {

        private RouteMapObject routeMapObject;
        private Route route;
        private boolean isChoseNewOrigin;


        /**
         * Leaves routeMapObject and route null and the flag false. Only the two objects can be set
         * afterwards, since isChoseNewOrigin has no setter.
         */
        public RouteUpdatedEvent() {
        }

        public RouteUpdatedEvent(RouteMapObject routeMapObject, Route route) {
            // Delegates with isChoseNewOrigin false, so every constructor path except the
            // no-argument one runs the same assignments.
            this(routeMapObject, route, false);
        }

        public RouteUpdatedEvent(RouteMapObject routeMapObject, Route route, boolean isChoseNewOrigin) {
            this.routeMapObject = routeMapObject;
            this.route = route;
            this.isChoseNewOrigin = isChoseNewOrigin;
        }


        public boolean isChoseNewOrigin() {
            return isChoseNewOrigin;
        }


        public RouteMapObject getRouteMapObject() {
            return routeMapObject;
        }

        public void setRouteMapObject(RouteMapObject routeMapObject) {
            this.routeMapObject = routeMapObject;
        }

        public Route getRoute() {
            return route;
        }

        public void setRoute(Route route) {
            this.route = route;
        }
    }

    /**
     * Same fields and behaviour as RouteUpdatedEvent; a receiver tells the two apart by type only.
     */
    public static class RouteUpdatedEvent1 {

        private RouteMapObject routeMapObject;
        private Route route;
        private boolean isChoseNewOrigin;


        /**
         * As with RouteUpdatedEvent, this leaves both objects null and the flag false, and the
         * flag cannot be changed later.
         */
        public RouteUpdatedEvent1() {
        }

        public RouteUpdatedEvent1(RouteMapObject routeMapObject, Route route) {
            this(routeMapObject, route, false);
        }

        public RouteUpdatedEvent1(RouteMapObject routeMapObject, Route route, boolean isChoseNewOrigin) {
            this.routeMapObject = routeMapObject;
            this.route = route;
            this.isChoseNewOrigin = isChoseNewOrigin;
        }


        public boolean isChoseNewOrigin() {
            return isChoseNewOrigin;
        }


        public RouteMapObject getRouteMapObject() {
            return routeMapObject;
        }

        public void setRouteMapObject(RouteMapObject routeMapObject) {
            this.routeMapObject = routeMapObject;
        }

        public Route getRoute() {
            return route;
        }

        public void setRoute(Route route) {
            this.route = route;
        }
    }

    /**
     * Field-less marker; the type alone is the message.
     */
    public static class setGeoCoderTextViewsetMaxLines {
    }
    public static class CreateNewMarker{

        private GeoModel mGeoModel;
        /**
         * Unlike the route flags above, this one has a setter and can be changed after
         * construction.
         */
        private boolean isCreateNewMarker;

        /**
         * Both values are required here; there is no constructor without them, and the model is
         * not null-checked.
         */
        public CreateNewMarker(GeoModel mGeoModel, boolean isCreateNewMarker) {
            this.mGeoModel = mGeoModel;
            this.isCreateNewMarker = isCreateNewMarker;
        }

        public boolean isCreateNewMarker() {
            return isCreateNewMarker;
        }

        public void setCreateNewMarker(boolean createNewMarker) {
            isCreateNewMarker = createNewMarker;
        }

        public GeoModel getGeoModel(){
            return mGeoModel;
        }

        public void setGeoModel(GeoModel geoModel){
            mGeoModel=geoModel;
        }

    }

    /**
     * Holds no state itself and only namespaces the two empty classes below.
     */
    public static class TimeViewState {
        public static class TimeLoadingState {

        }

        public static class TimeErrorState {

        }

    }
}
