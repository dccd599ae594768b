/*
 * Four immutable message types pair an add or delete action with either a GooglePlaceGeoModel or a
 * ContactGeoModel. Each takes its payload in the constructor and hands it back through a getter,
 * with no logic of its own. Only the contact-add message also carries a long id.
 */
package de.tellero.carnet.app.main.cnevents;

import de.tellero.carnet.app.main.cnsearch.model.contacts.ContactGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;

public class CollectionEvents {

    public static class DeleteCollectionEvent{
        /**
         * Stored exactly as passed; there is no null check, so a receiver calling getGeoModel may
         * get null.
         */
        private final GooglePlaceGeoModel geoModel;

        public GooglePlaceGeoModel getGeoModel() {
            return geoModel;
        }

        public DeleteCollectionEvent(GooglePlaceGeoModel geoModel) {
            this.geoModel = geoModel;
        }

    }

    public static class AddCollectionEvent{

        private final GooglePlaceGeoModel geoModel;

        public GooglePlaceGeoModel getGeoModel() {
            return geoModel;
        }

        public AddCollectionEvent(GooglePlaceGeoModel geoModel) {
            this.geoModel = geoModel;
        }
    }


    public static class DeleteCollectionContactEvent{

        private final ContactGeoModel geoModel;

        public ContactGeoModel getGeoModel() {
            return geoModel;
        }

        public DeleteCollectionContactEvent(ContactGeoModel geoModel) {
            this.geoModel = geoModel;
        }

    }

    public static class AddCollectionContactEvent{

        /**
         * Not final, unlike geoModel, but there is no setter, so the value is fixed once the
         * constructor has run.
         */
        private long id;
        private final ContactGeoModel geoModel;

        public long getId() {
            return id;
        }

        public ContactGeoModel getGeoModel() {
            return geoModel;
        }

        /**
         * The model comes first and the id second, the reverse of the field order above.
         */
        public AddCollectionContactEvent(ContactGeoModel geoModel,long id) {
            this.geoModel = geoModel;
            this.id=id;
        }
    }
}
