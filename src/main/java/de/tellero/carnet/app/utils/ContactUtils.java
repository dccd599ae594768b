/*
 * Searches the device contacts by display name and turns each postal address of each match into a
 * ContactGeoModel. A first query lists the matching contacts sorted by name. For every row, a
 * second query reads that contact's structured postal rows, and each row becomes one list entry
 * with the contact's name and photo URI. Contacts without a postal address add nothing, and a
 * contact with two addresses appears twice.
 */
package de.tellero.carnet.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.contacts.ContactGeoModel;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    public static List<GeoModel> getContactDetailsForQuery(Context context, String query) {
        List<GeoModel> contactList = new ArrayList<GeoModel>();
        // First get list of contacts
        final String[] selectUser = new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI};
        final String selection = ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?";
        // The query is wrapped in % wildcards so it matches anywhere in the name. An empty query
        // gives "%%", which matches every name, and any % or _ inside the query also acts as a
        // wildcard.
        final String[] selectionArgs = new String[]{"%" + query + "%"};
        final String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " ASC";

        // The sixth argument is the cancellation signal, left null.
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                selectUser,
                selection,
                selectionArgs,
                sortOrder, null);

        // A null cursor or an empty result skips the loop, and the method returns an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {

                // Indexes 0 to 2 follow the order of the selectUser projection.
                String contactID = cursor.getString(0);
                String name = cursor.getString(1);
                String photoUri = cursor.getString(2);

                Uri uri = null;
                // A stored text "null" is treated like a missing photo, so the model gets a null
                // URI.
                if (photoUri != null && !"null".equals(photoUri)) {
                    uri = Uri.parse(photoUri);
                }

                // Filtering on the postal MIME type keeps the contact's phone, e-mail and other
                // data rows out of the result.
                Cursor detailsCursor = context.getContentResolver()
                        .query(
                                ContactsContract.Data.CONTENT_URI,
                                new String[]{
                                        ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                                        ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                                        ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                                        ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
                                        ContactsContract.CommonDataKinds.StructuredPostal.REGION

                                },
                                ContactsContract.Data.CONTACT_ID
                                        + "=?"
                                        + " AND "
                                        + ContactsContract.Data.MIMETYPE
                                        + "=?",
                                new String[]{String.valueOf(contactID),
                                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE},
                                null);

                if (detailsCursor != null && detailsCursor.moveToFirst()) {

                    do {
                        String postCode = detailsCursor.getString(detailsCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                        String city = detailsCursor.getString(detailsCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                        String street = detailsCursor.getString(detailsCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                        String country = detailsCursor.getString(detailsCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                        String region = detailsCursor.getString(detailsCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));

                        DestinationAddress destinationAddress = new DestinationAddress();

                        destinationAddress.setStreet(street);
                        destinationAddress.setZipCode(postCode);
                        destinationAddress.setCity(city);
                        destinationAddress.setCountry(country);
                        destinationAddress.setRegion(region);
                        ContactGeoModel geoModel = new ContactGeoModel(uri, name, destinationAddress);
                        contactList.add(geoModel);
                    } while (detailsCursor.moveToNext());

                }

                // Each details cursor is closed before moving to the next contact, and safeClose
                // accepts null.
                safeClose(detailsCursor);
            } while (cursor.moveToNext());

        }
        safeClose(cursor);

        return contactList;
    }

    /**
     * Closes any Closeable, does nothing for null, and swallows exceptions so a failing close
     * never reaches the caller.
     */
    private static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // ignore
        }
    }
}
