/*
 * Holds two search event types: one carries a show flag fixed at construction, and the other is an
 * empty marker.
 */
package de.tellero.carnet.app.main.events;

public class Search {
    public static class SearchManagerShowMoreOptionBoxEvent {
        private final boolean show;

        public SearchManagerShowMoreOptionBoxEvent(final boolean show) {
            this.show = show;
        }

        public boolean isShow() {
            return show;
        }
    }

    public static class NewResultSelectedEvent {
    }
}
