/*
 * Groups the main screen's event types as static nested classes, plus two enums. Most classes only
 * hold values set in their constructors. ShowFragmentEvent also has a clearBackstack flag that is
 * changed through its setter after construction. InteractionMode holds the only logic: it sorts
 * its constants into route, search and time-manager groups, which supportsTransitionToInitial
 * combines.
 */
package de.tellero.carnet.app.main.events;

import androidx.fragment.app.Fragment;

public class Main {

    /**
     * Asks for a fragment to be shown under a tag, optionally as an overlay and optionally
     * clearing the back stack.
     */
    public static class ShowFragmentEvent {
        private final Fragment fragment;
        private final String tag;
        private boolean showAsOverlay;
        /**
         * No constructor sets this, so it stays false unless setClearBackstack is called before
         * the event is passed on.
         */
        private boolean clearBackstack;

        //default to non-overlay and clear back stack false
        public ShowFragmentEvent(final Fragment fragment, final String tag) {
            this(fragment, tag, false);
        }

        //default to clear back stack false
        public ShowFragmentEvent(final Fragment fragment, final String tag, final boolean showAsOverlay) {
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

        public void setClearBackstack(final boolean clearBackstack) {
            this.clearBackstack = clearBackstack;
        }
    }

    public static class UpdateToolbarEvent {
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


    public static class PopFragmentEvent {
    }

    public static class ShowMainMenuEvent {
    }

    public static class MenuItemClickEvent {
    }

    public static class ShowSplitViewEvent {
    }

    public static class SpecialContentEvent {
        private SpecialContent specialContent;

        public SpecialContentEvent(final SpecialContent content) {
            specialContent = content;
        }

        public SpecialContent getSpecialContent() {
            return specialContent;
        }
    }

    public enum SpecialContent {
        CURRENT_DEVICE_POSITION,
        LAST_PARKING_POSITION,
        EMPTY,
    }

    /**
     * Carries the requested InteractionMode; the field and getter speak of a context, but the
     * value is the mode passed to the constructor.
     */
    public static class ChangeInteractionModeEvent {
        private InteractionMode context;

        public ChangeInteractionModeEvent(final InteractionMode e) {
            this.context = e;
        }

        public InteractionMode getNewContext() {
            return context;
        }
    }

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
         * True for every constant except INITIAL, because each of the other ten belongs to exactly
         * one of the three groups. Example: SEARCH_NO_RESULT is a search mode, so it returns true,
         * while INITIAL returns false.
         */
        public boolean supportsTransitionToInitial() {
            return isRouteMode() || isSearchMode() || isTimeManagerMode();
        }

        /**
         * APPOINTMENT_DETAIL counts as a route mode but APPOINTMENT_LIST does not; the list is the
         * time-manager mode instead.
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

        /**
         * All five SEARCH_ constants count as search mode, including the loading and error states.
         */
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


}
