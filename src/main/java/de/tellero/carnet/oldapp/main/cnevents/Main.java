/*
 * Groups app-wide event classes, most of them either empty markers or holders of one value set in
 * the constructor, together with two enums. ShowFragmentEvent carries a fragment, its tag and an
 * overlay flag, and a back-stack clearing flag that can only be set after construction.
 * InteractionMode sorts its constants into route, search and appointment list groups;
 * supportsTransitionToInitial is built from those groups.
 */
package de.tellero.carnet.oldapp.main.cnevents;

import androidx.fragment.app.Fragment;

public class Main {

    public static class startDemoEvent {
        /**
         * Package-private and not final, so code in this package can change the position after
         * construction.
         */
        int position;

        public startDemoEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class ShowMainMenuEvent {
    }

    public static class ShowSplitViewEvent {

    }

    public static class ShowDealresEvent {

    }

    public static class CloseDealresEvent {

    }

    public static class MenuItemClickEvent {
    }

    public static class ChangeInteractionModeEvent {
        /**
         * Despite its name, the field holds the new InteractionMode, and getNewContext returns it.
         */
        private InteractionMode context;

        public ChangeInteractionModeEvent(InteractionMode context) {
            this.context = context;
        }

        public InteractionMode getNewContext() {
            return context;
        }
    }

    public static class SpecialContentEvent {
        private SpecialContent specialContent;

        public SpecialContentEvent(SpecialContent specialContent) {
            this.specialContent = specialContent;
        }

        public SpecialContent getSpecialContent() {
            return specialContent;
        }
    }

    public static class PopFragmentEvent {
    }

    public static class UpdateToolbarEvent {
    }

    public static class ShowFragmentEvent {
        private final Fragment fragment;
        private final String tag;
        /**
         * The two-argument constructor passes false here.
         */
        private boolean showAsOverlay;
        /**
         * No constructor sets this, so it stays false unless setClearBackstack is called before
         * the event is handled.
         */
        private boolean clearBackstack;

        public ShowFragmentEvent(Fragment fragment, String tag) {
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

    public static class EnableNavigationDrawerMenu {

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

    public enum SpecialContent {
        CURRENT_DEVICE_POSITION, LAST_PARKING_POSITION, EMPTY
    }

    public enum InteractionMode {
        INITIAL, APPOINTMENT_LIST, APPOINTMENT_DETAIL,
        ROUTE_TO_CONTEXT_MODEL, ROUTE_TO_LAST_PARKING_POSITION,
        ROUTE_TO_FAVORITE, SEARCH_LOADING, SEARCH_LOADING_ERROR, SEARCH_NO_RESULT, SEARCH_SINGLE_RESULT,
        SEARCH_MULTI_RESULT;

        /**
         * Checked against all eleven constants, this is true for every mode except INITIAL. A new
         * constant returns false here unless it is added to one of the three groups.
         */
        public boolean supportsTransitionToInitial() {
            return isRouteMode() || isSearchMode() || isTimeManagerMode();
        }

        public boolean isRouteMode() {
            // APPOINTMENT_DETAIL counts as a route mode even though its name has no ROUTE in it.
            return this == APPOINTMENT_DETAIL || this == ROUTE_TO_CONTEXT_MODEL ||
                    this == ROUTE_TO_LAST_PARKING_POSITION || this == ROUTE_TO_FAVORITE;
        }

        public boolean isTimeManagerMode() {
            return this == APPOINTMENT_LIST;
        }

        public boolean isSearchMode() {
            // The loading, error and no-result states count as search modes, as well as the two
            // result states.
            return this == SEARCH_SINGLE_RESULT || this == SEARCH_MULTI_RESULT ||
                    this == SEARCH_NO_RESULT || this == SEARCH_LOADING || this == SEARCH_LOADING_ERROR;
        }

        public boolean isInitial() {
            return this == INITIAL;
        }
    }
}
