/*
 * Message types around the map view. Most are empty markers, and the others each wrap one payload:
 * a SlidingUpPanelLayout.PanelState, a LatLng, a pair of integer zoom levels, a list of
 * GooglePlaceGeoModel, or a page string. Payloads come in through constructors and are read
 * through getters. refreshNewSearchDataEvent also has a setter, and pageNum exposes a public
 * field.
 */
package de.tellero.carnet.app.main.cnevents;

import com.amap.api.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;

import java.util.List;

public class MapEvents {


    public static class RouteSelectedEvent {
    }


    public static class SplitViewExpandedEvent {
        /**
         * Holds whichever panel state the sender passes; nothing here restricts it to particular
         * states.
         */
        private SlidingUpPanelLayout.PanelState panelState;

        public SplitViewExpandedEvent(SlidingUpPanelLayout.PanelState panelState) {
            this.panelState = panelState;
        }

        public SlidingUpPanelLayout.PanelState getPanelState() {
            return panelState;
        }
    }

    public static class ReloadAppointmentsAndZoom{

    }

    public static class UpdateCenterOfGoogleMapsEvent {

        /**
         * Has the same shape as UpdateCenterAddressOfGoogleMapsEvent below, so only the class type
         * tells a receiver which one it got.
         */
        private LatLng mapCenter;

        public UpdateCenterOfGoogleMapsEvent(LatLng mapCenter) {
            this.mapCenter = mapCenter;
        }

        public LatLng getCenterOfMap() {
            return mapCenter;
        }

    }
    public static class ZoomChangeSearchEvent{

        private int old_zoom;
        private int new_zoom;

        public int getOld_zoom() {
            return old_zoom;
        }

        public int getNew_zoom() {
            return new_zoom;
        }

        /**
         * Parameters come old then new. The body assigns them in the other order, which does not
         * change the result; for example (12, 14) gives getOld_zoom 12 and getNew_zoom 14.
         */
        public ZoomChangeSearchEvent(int old_zoom,int new_zoom){
            this.new_zoom=new_zoom;
            this.old_zoom=old_zoom;
        }


    }


    public static class UpdateCenterAddressOfGoogleMapsEvent {

        private LatLng mapCenter;

        public UpdateCenterAddressOfGoogleMapsEvent(LatLng mapCenter) {
            this.mapCenter = mapCenter;
        }

        public LatLng getCenterOfMap() {
            return mapCenter;
        }

    }
    public static class MapReadyEvent {
    }

    /**
     * This marker and those up to refreshDataEvent carry no fields.
     */
    public static class ClearSearchEvent{

    }
    public static class ClearAllSearchEvent{

    }
    public static class beforeSearchEvent{

    }
    public static class nextSearchEvent{

    }

    public static class nextGeoSearchEvent{

    }
    public static class nextFavoriteSearchEvent{

    }
    public static class refreshDataEvent{

    }

    public static class refreshNewSearchDataEvent {
        /**
         * The reference is stored as passed and not copied, so later changes the sender makes to
         * the list are visible through getList.
         */
        List<GooglePlaceGeoModel> list;

        public refreshNewSearchDataEvent(List<GooglePlaceGeoModel> list){
            this.list=list;
        }

        public List<GooglePlaceGeoModel> getList() {
            return list;
        }

        public void setList(List<GooglePlaceGeoModel> list) {
            this.list = list;
        }
    }

    public static class pageNum{
        /**
         * The page is held as a String and never parsed here. The field is public, so it can also
         * be changed without the getter.
         */
        public String page;

        public String getPage() {
            return page;
        }

        public pageNum(String page){
            this.page=page;
        }
    }

    public static class ClearGeoEditSearchEvent {

    }

    public static class ClearGeoEditSearchTwoEvent {

    }


    public static class SetMultiSourceSearchListenerEvent {
    }
}
