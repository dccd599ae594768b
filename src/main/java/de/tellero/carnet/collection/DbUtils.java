/*
 * Checks whether a place is saved in the current user's collection. A place with the CONTACT type
 * is looked up by numeric id in the contact table; every other place is looked up by its id string
 * in poi_id. Rows are always filtered by the signed-in user's email.
 */
package de.tellero.carnet.collection;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.utils.UtilsBase;

public class DbUtils extends UtilsBase {

    /**
     * Has only static members and cannot be instantiated.
     */
    private DbUtils() {
    }


    public static boolean isCollection(GooglePlaceGeoModel geoModel) {
        // Returns false without touching the database when no user is signed in or the user's
        // email is empty.
        if (AccountManager_
                .getInstance_(getContext())
                .getCurrentUser() == null
                || TextUtils.isEmpty(
                        AccountManager_
                                .getInstance_(getContext())
                                .getCurrentUser()
                        .getEmail()))
        {
            return false;
        }

        boolean isCollection = false;
        if (geoModel.getOldType() == GeoModel.GeoModelType.CONTACT) {
            // The place id is parsed as a long, so an id that is not numeric throws
            // NumberFormatException here.
            CollectionContactDb collectionContactDb = SQLite.select()
                    .from(CollectionContactDb.class)
                    .where(CollectionContactDb_Table.user_id.is(AccountManager_.getInstance_(getContext()).getCurrentUser().getEmail()),
                            CollectionContactDb_Table.id.is(Long.parseLong(geoModel.getId())))
                    .querySingle();

            // querySingle gives null when no row matches; exists() then checks again that the
            // row's key is present in the table.
            if (collectionContactDb != null && collectionContactDb.exists()) {
                isCollection = true;
            }
        } else {
            CollectionDb collectionDb = SQLite.select()
                    .from(CollectionDb.class)
                    .where(CollectionDb_Table.user_id.is(AccountManager_.getInstance_(getContext()).getCurrentUser().getEmail()),
                            CollectionDb_Table.poi_id.is(geoModel.getId()))
                    .querySingle();

            if (collectionDb != null && collectionDb.exists()) {
                isCollection = true;
            }
        }

        return isCollection;
    }


}
