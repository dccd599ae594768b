/*
 * Search-related messages: a show or hide flag, an empty marker, a pair of old and new GeoModel
 * selections, and an int index. Each payload is set in the constructor and only read afterwards.
 */
package de.tellero.carnet.app.main.cnevents;

import de.tellero.carnet.app.main.cnsearch.model.GeoModel;

public class Search {

    public static class SearchManagerShowMoreOptionBoxEvent {
        private final boolean show;

        public SearchManagerShowMoreOptionBoxEvent(boolean show) {
            this.show = show;
        }

        public boolean isShow() {
            return show;
        }
    }

    public static class NewResultSelectedEvent {
    }

    public static class UpdateSelectedEvent {
        /**
         * Package-private, with no setters. Either model may be null, because the constructor does
         * not check them.
         */
        GeoModel old;
        GeoModel newModel;
        public UpdateSelectedEvent(GeoModel old, GeoModel newModel) {
            this.old = old;
            this.newModel = newModel;

        }
        public GeoModel getOld(){return old;}
        public GeoModel getNew(){return newModel;}
    }

    public static class SelectedEvent {
        /**
         * Any int is accepted, including negative values; no bounds are checked here.
         */
        int index;
        public SelectedEvent(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }


}
