/*
 * Searches the device contacts whose display name contains the query and returns one
 * ContactGeoModel per postal address found. An outer query over the contacts table, sorted by
 * name, gives id, name and thumbnail; for each contact a second query over the data table reads
 * its postal rows. Contacts without an address add nothing, so the list holds addresses grouped by
 * contact in name order, and it is empty rather than null when nothing matches.
 */
package de.tellero.carnet.oldapp.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.contacts.ContactGeoModel;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class ContactUtils {
    public static List<GeoModel> getContactDetailsForQuery(Context context, String queryString) {
        List<GeoModel> addressList = new ArrayList<>();

        // Column order here fixes the indexes 0, 1 and 2 read from the cursor below.
        final String[] PROJECTION = new String[]{
                "_id",
                "display_name",
                "photo_thumb_uri"
        };

        // The query is a bound argument, not part of the SQL text; wrapping it in % makes LIKE
        // match it anywhere in the name, so "ann" finds "Joanna". A null query becomes "%null%",
        // and % or _ in the query still act as wildcards.
        final String SELECTION = "display_name LIKE ?";
        final String[] SELECT_ARGS = new String[]{
                "%" + queryString + "%"
        };

        final String SORT_ORDER = "display_name ASC";

        ContentResolver cr = context.getContentResolver();

        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
                PROJECTION,
                SELECTION,
                SELECT_ARGS,
                SORT_ORDER,
                null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Holds the contact's _id, which the inner query compares with the postal rows'
                // CONTACT_ID.
                String lookupKey = cursor.getString(0);
                String name = cursor.getString(1);
                String photoThumbUriString = cursor.getString(2);

                Uri photoThumbUri = null;
                // A missing thumbnail and the literal text "null" are both treated as no photo.
                if (photoThumbUriString != null && !"null".equals(photoThumbUriString)) {
                    photoThumbUri = Uri.parse(photoThumbUriString);
                }

                // Fetches only this contact's rows of the postal-address MIME type, so phone
                // numbers and other data rows are left out.
                Cursor innerCursor = cr.query(ContactsContract.Data.CONTENT_URI,
                        new String[]{
                                ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                                ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                                ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                                ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
                                ContactsContract.CommonDataKinds.StructuredPostal.REGION
                        },
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                        new String[]{
                                String.valueOf(lookupKey),
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
                        },
                        null);


                if (innerCursor != null && innerCursor.moveToFirst()) {
                    do {
                        // Each column is found by name; all five are in the projection above, so
                        // getColumnIndex finds every one.
                        String zipCode = innerCursor.getString(innerCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                        String city = innerCursor.getString(innerCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                        String street = innerCursor.getString(innerCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                        String country = innerCursor.getString(innerCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                        String region = innerCursor.getString(innerCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));

                        DestinationAddress destinationAddress = new DestinationAddress();
                        destinationAddress.setStreet(street);
                        destinationAddress.setZipCode(zipCode);
                        destinationAddress.setCity(city);
                        destinationAddress.setCountry(country);
                        destinationAddress.setRegion(region);

                        // Name and thumbnail are shared by all entries of one contact, while each
                        // address row gets its own DestinationAddress; a contact with two
                        // addresses yields two entries.
                        ContactGeoModel contactGeoModel = new ContactGeoModel(photoThumbUri, name, destinationAddress);
                        addressList.add(contactGeoModel);

                    } while (innerCursor.moveToNext());
                }
                // Closed before the next contact is read, so at most one inner cursor is open at a
                // time.
                safeClose(innerCursor);
            } while (cursor.moveToNext());
        }
        safeClose(cursor);

        return addressList;
    }

    /**
     * Ignores null and swallows any exception from close, so closing never discards the list
     * already built.
     */
    private static void safeClose(Closeable toClose) {
        if (toClose == null) {
            return;
        }
        try {
            toClose.close();
        } catch (Exception ignored) {

        }
    }
}
