/*
 * Defines two event types, one for adding a place to the collection and one for removing it; each
 * holds the given CnGooglePlaceGeoModel in a final field fixed by its constructor.
 */
package de.tellero.carnet.oldapp.main.cnevents;

import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;

public class CollectionEvents {
    public static class AddCollectionEvent {
        private final CnGooglePlaceGeoModel geoModel;

        public CnGooglePlaceGeoModel getGeoModel() {
            return geoModel;
        }

        public AddCollectionEvent(CnGooglePlaceGeoModel geoModel) {
            this.geoModel = geoModel;
        }
    }

    public static class DeleteCollectionEvent {
        private final CnGooglePlaceGeoModel geoModel;

        public CnGooglePlaceGeoModel getGeoModel() {
            return geoModel;
        }

        public DeleteCollectionEvent(CnGooglePlaceGeoModel geoModel) {
            this.geoModel = geoModel;
        }
    }
}
