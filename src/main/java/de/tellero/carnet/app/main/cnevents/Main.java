/*
 * Defines the screen states and the messages that switch between them. InteractionMode lists the
 * states and groups them with predicate methods, and SpecialContent lists placeholder contents.
 * The nested classes are message objects: most are empty markers, while others carry a mode, a
 * fragment, a geo model, a flag, a position or a string. Payloads go in through constructors, and
 * a few fields (index, clearBackstack, selectName) also have setters so a sender can adjust an
 * object after creating it.
 */
package de.tellero.carnet.app.main.cnevents;

import androidx.fragment.app.Fragment;

import de.tellero.carnet.app.main.cnsearch.model.GeoModel;

public class Main {

    public enum InteractionMode {
        INITIAL,
        DEALRES_INITIAL,
        DEALRES_NO_LPP,
        APPOINTMENT_LIST,
        APPOINTMENT_DETAIL,
        ROUTE_NO_RESULT,
        ROUTE_TO_CONTEXT_MODEL,
        ROUTE_TO_LAST_PARKING_POSITION,
        ROUTE_TO_FAVORITE,
        SEARCH_LOADING,
        SEARCH_LOADING_ERROR,
        SEARCH_NO_RESULT,
        SEARCH_SINGLE_RESULT,
        SEARCH_MULTI_RESULT,
        SEARCH_CHARGING_POI,
        DEALRES_OPINTION,
        FAVORITE_HOME_OPINTION,
        FAVORITE_WORK_OPINTION;

        /**
         * True for every route, search and time-manager mode; for example ROUTE_TO_FAVORITE and
         * SEARCH_LOADING return true. INITIAL, DEALRES_INITIAL, DEALRES_NO_LPP, ROUTE_NO_RESULT,
         * SEARCH_CHARGING_POI and the three *_OPINTION modes return false, because none of the
         * groups below includes them.
         */
        public boolean supportsTransitionToInitial() {
            return isRouteMode() || isSearchMode() || isTimeManagerMode();
        }

        /**
         * APPOINTMENT_DETAIL counts as a route mode here, while APPOINTMENT_LIST is matched only
         * by isTimeManagerMode.
         */
        public boolean isRouteMode() {
            return this == APPOINTMENT_DETAIL || this == ROUTE_TO_CONTEXT_MODEL
                    || this == ROUTE_TO_LAST_PARKING_POSITION || this == ROUTE_TO_FAVORITE;
        }

        public boolean isTimeManagerMode() {
            return this == APPOINTMENT_LIST;
        }

        /**
         * SEARCH_CHARGING_POI is not in this list despite its prefix. A newly added search
         * constant is not treated as a search mode until it is listed here.
         */
        public boolean isSearchMode() {
            return this == SEARCH_SINGLE_RESULT || this == SEARCH_MULTI_RESULT || this == SEARCH_NO_RESULT
                    || this == SEARCH_LOADING || this == SEARCH_LOADING_ERROR;
        }

        /**
         * Matches only INITIAL; DEALRES_INITIAL is a separate state and returns false.
         */
        public boolean isInitial() {
            return this == INITIAL;
        }

    }

    public enum SpecialContent {
        CURRENT_DEVICE_POSITION,
        LAST_PARKING_POSITION,
        DEALRES_NO_LAST_PARKING_POSITION,
        DEALRES_EMPTY,
        EMPTY,NO_POSITION
    }

    public static class ChangeInteractionModeEvent {

        /**
         * Defaults to 0 and changes only through setIndex; neither constructor sets it.
         */
        private int index = 0;
        private InteractionMode context;

        public ChangeInteractionModeEvent(InteractionMode context) {
            this.context = context;
        }

        /**
         * Stays null when the single-argument constructor is used, so callers of getOtherContext
         * must handle null.
         */
        private InteractionMode otherContext;

        public ChangeInteractionModeEvent(InteractionMode context, InteractionMode otherContext) {
            this.context = context;
            this.otherContext = otherContext;
        }

        public InteractionMode getNewContext() {
            return context;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public InteractionMode getOtherContext() {
            return otherContext;
        }
    }

    public static class CloseSplitViewEvent {
    }

    public static class SpecialContentEvent {
        private SpecialContent specialContent;
        /**
         * Null when the one-argument constructor is used.
         */
        private InteractionMode interactionMode;

        public SpecialContentEvent(SpecialContent specialContent) {
            this.specialContent = specialContent;
        }

        public SpecialContentEvent(SpecialContent specialContent, InteractionMode interactionMode) {
            this.specialContent = specialContent;
            this.interactionMode = interactionMode;
        }

        public SpecialContent getSpecialContent() {
            return specialContent;
        }

        public InteractionMode getInteractionMode() {
            return interactionMode;
        }
    }

    public static class ShowFragmentEvent {

        private final Fragment fragment;
        private final String tag;
        /**
         * Both flags default to false: showAsOverlay unless given to the three-argument
         * constructor, and clearBackstack unless setClearBackstack is called after construction.
         */
        private boolean showAsOverlay;
        private boolean clearBackstack;

        public ShowFragmentEvent(Fragment fragment, String tag) {
            // Delegates with showAsOverlay false, so both constructors share one assignment path.
            this(fragment, tag, false);
        }

        public ShowFragmentEvent(Fragment fragment, String tag, boolean showAsOverlay) {
            this.fragment = fragment;
            this.tag = tag;
            this.showAsOverlay = showAsOverlay;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getTag() {
            return tag;
        }

        public boolean showAsOverlay() {
            return showAsOverlay;
        }

        public boolean isClearBackstack() {
            return clearBackstack;
        }

        public void setClearBackstack(boolean clearBackstack) {
            this.clearBackstack = clearBackstack;
        }
    }

    /**
     * This and the following field-less classes are markers: the type alone is the message.
     */
    public static class PopFragmentEvent {
    }

    public static class MenuItemClickEvent {
    }

    public static class UpdateToolbarEvent {
    }

    public static class UpdateVehicleListEvent {
    }

    public static class UpdateVehicleListUIEvent {
    }

    public static class ShowMainMenuEvent {
    }

    public static class ShowSplitViewEvent {
    }

    public static class ShowDealresEvent {
    }

    public static class CloseDealersForSetAsGeoEvent {
        /**
         * Stored as given, without a null check, and read back through getGeoModel.
         */
        private GeoModel model;

        public CloseDealersForSetAsGeoEvent(GeoModel model) {
            this.model = model;
        }

        public GeoModel getGeoModel() {
            return model;
        }
    }

    public static class CloseDealresEvent {
    }

    public static class CloseDealresStateEvent {
    }

    public static class ShowSearchButEvent {
    }

    public static class EnableNavigationDrawerMenu {
        /**
         * Set once in the constructor; there is no setter.
         */
        private boolean enabled;

        public EnableNavigationDrawerMenu(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class EnableSplitView {
        private boolean enabled;

        public EnableSplitView(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class CloseDrawerEvent {
    }

    public static class PopFragmentAndUserGarageEvent {
    }

    public static class PopFragmentAndEnrollmentVinVerificationEvent {
    }

    public static class VehicleSwitchEvent {
    }

    public static class PopUserGarageToLoginEvent {
    }

    public static class ResetLoginEvent {

    }

    public static class startDemoEvent{
        /**
         * Package-private and set only by the constructor; any int is accepted, with no range
         * check.
         */
        int position;

        public int getPosition() {
            return position;
        }

        public startDemoEvent(int position){
            this.position=position;
        }

    }

    public static class showDemoEvent{
        int position;

        public int getPosition() {
            return position;
        }

        public showDemoEvent(int position){
            this.position=position;
        }

    }

    public static class savePNSEvent{
        /**
         * Package-private and stored without a null check.
         */
        String msg;

        public savePNSEvent(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class deleteAddCarEvent{

    }

    public static class registerPushuEvent{

    }

    public static class ContanctSearchResultEvent{

        /**
         * Public and not final, so code can read or replace it directly as well as through
         * getGeoModel.
         */
        public GeoModel geoModel;

        public ContanctSearchResultEvent(GeoModel geoModel) {
            this.geoModel = geoModel;
        }

        public GeoModel getGeoModel() {
            return geoModel;
        }
    }

    public static class DealresUIUpdateEvent {

    }

    public static class UpdateSearchViewInputEvent {
        /**
         * Starts as null. The no-argument constructor leaves it null until setSelectName is
         * called.
         */
        private String selectName=null;

        public String getSelectName() {
            return selectName;
        }

        public void setSelectName(String selectName) {
            this.selectName = selectName;
        }

        public UpdateSearchViewInputEvent(String selectName) {
            this.selectName=selectName;
        }

        public UpdateSearchViewInputEvent(){

        }
    }

    public static class MenuItemPublicChargingEvent{}

    public static class OpenChargingListEvent{}

    public static class OpenScanAgain{}

}
