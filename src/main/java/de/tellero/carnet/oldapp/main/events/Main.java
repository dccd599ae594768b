/*
 * Event types exchanged between the main screen components, grouped as static nested classes of
 * Main. Each event either has no fields and signals by its type alone, or wraps values given to
 * its constructor and read back through getters. InteractionMode sorts the user's current mode
 * into route, search and time-manager groups. ShowFragmentEvent is the only one with a field that
 * can change after construction.
 */
package de.tellero.carnet.oldapp.main.events;

import androidx.fragment.app.Fragment;

/**
 * Events exchanged between the main screen components.
 */
public class Main {

    public static class ShowSplitViewEvent {
        public ShowSplitViewEvent() {
        }
    }

    public static class ShowMainMenuEvent {
        public ShowMainMenuEvent() {
        }
    }

    public static class UpdateToolbarEvent {
        public UpdateToolbarEvent() {
        }
    }

    /**
     * Notifies about a menu item click.
     */
    public static class MenuItemClickEvent {

    }

    /**
     * Carries the new interaction mode / context for the user.
     */
    public static class ChangeInteractionModeEvent {

        /**
         * Holds the mode passed to the constructor; getNewContext returns this same value.
         */
        private InteractionMode context;

        public ChangeInteractionModeEvent(InteractionMode newInteractionContext) {
            this.context = newInteractionContext;
        }

        public InteractionMode getNewContext() {
            return context;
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

    public static class EnableNavigationDrawerMenu {
        private boolean enabled;

        public EnableNavigationDrawerMenu(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Each predicate tests membership in a fixed set of constants. A new constant belongs to no
     * group until it is added to one of the checks below.
     */
    public enum InteractionMode {
        INITIAL,

        APPOINTMENT_LIST,
        APPOINTMENT_DETAIL,

        ROUTE_TO_CONTEXT_MODEL,
        ROUTE_TO_LAST_PARKING_POSITION,
        ROUTE_TO_FAVORITE,

        SEARCH_LOADING,
        SEARCH_LOADING_ERROR,
        SEARCH_NO_RESULT,
        SEARCH_SINGLE_RESULT,
        SEARCH_MULTI_RESULT;

        /**
         * Every route, search and time-manager mode is covered, so this is true for every constant
         * except INITIAL. For example, SEARCH_NO_RESULT is true through isSearchMode and INITIAL
         * is false for all three checks.
         */
        public boolean supportsTransitionToInitial() {
            return isRouteMode() || isSearchMode() || isTimeManagerMode();
        }

        /**
         * APPOINTMENT_DETAIL counts as a route mode here, while APPOINTMENT_LIST counts only as a
         * time-manager mode.
         */
        public boolean isRouteMode() {
            return this == APPOINTMENT_DETAIL
                    || this == ROUTE_TO_CONTEXT_MODEL
                    || this == ROUTE_TO_LAST_PARKING_POSITION
                    || this == ROUTE_TO_FAVORITE;
        }

        public boolean isTimeManagerMode() {
            return this == APPOINTMENT_LIST;
        }

        public boolean isSearchMode() {
            return this == SEARCH_SINGLE_RESULT
                    || this == SEARCH_MULTI_RESULT
                    || this == SEARCH_NO_RESULT
                    || this == SEARCH_LOADING
                    || this == SEARCH_LOADING_ERROR;
        }

        public boolean isInitial() {
            return this == INITIAL;
        }
    }

    public enum SpecialContent {

        CURRENT_DEVICE_POSITION,
        LAST_PARKING_POSITION,

        EMPTY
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

    /**
     * Asks for a fragment to be shown under a tag. The overlay choice is fixed at construction,
     * while clearing the back stack can be switched on afterwards.
     */
    public static class ShowFragmentEvent {

        private final Fragment fragment;

        private final String tag;

        private boolean showAsOverlay;

        /**
         * Not set by either constructor, so it is false unless setClearBackstack is called after
         * construction.
         */
        private boolean clearBackstack;

        public ShowFragmentEvent(Fragment fragment, String tag) {
            // Delegates with showAsOverlay false, so this form never asks for an overlay.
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

    public static class PopFragmentEvent {
        public PopFragmentEvent() {
        }
    }
}
