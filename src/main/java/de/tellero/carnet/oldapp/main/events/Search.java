package de.tellero.carnet.oldapp.main.events;

public class Search {

    /**
     * Tells whether the more-options box of the search manager should be shown.
     */
    public static class SearchManagerShowMoreOptionBoxEvent {

        private final boolean show;

        public SearchManagerShowMoreOptionBoxEvent(boolean show) {
            this.show = show;
        }

        public boolean isShow() {
            return show;
        }
    }

    /**
     * Empty marker. Subscribers react to its type alone, with no result attached.
     */
    public static class NewResultSelectedEvent {
    }
}
