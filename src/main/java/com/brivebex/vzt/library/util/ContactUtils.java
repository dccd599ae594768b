/*
 * Searches the device contacts for display names containing query and returns at most five
 * entries, one per postal address found. For each matching contact, taken in name order, a second
 * query reads its structured postal rows, and each row becomes a ContactGeoModel holding the
 * contact's name, thumbnail Uri and a DestinationAddress. Contacts without a postal address add
 * nothing, and both cursors are closed through safeClose.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.brivebex.vzt.library.bean.ContactGeoModel;
import com.brivebex.vzt.library.bean.DestinationAddress;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    public static List<ContactGeoModel> getContactDetailsForQuery( Context context,String query) {
        List<ContactGeoModel> results=new ArrayList<>();
        String[] PROJECTION = new String[]{
                ContactsContract.Contacts.Entity._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
        };
        String SELECTION = ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?";
        // query is bound as a LIKE argument between % wildcards, so it matches anywhere in the
        // name; % or _ inside query still act as wildcards.
        String[] SELECTION_ARGS = { "%"+ query +"%"};
        String SORT_ORDER = ContactsContract.Contacts.DISPLAY_NAME + " ASC";
        Cursor query1 = context.getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI, PROJECTION, SELECTION, SELECTION_ARGS, SORT_ORDER, null);
        if (query1!=null&& query1.moveToFirst()){
            do{
                String id =query1.getString(0);
                String name =query1.getString(1);
                String photo =query1.getString(2);
                Uri thumbnailUri=null;
                // A null or literal "null" thumbnail string leaves thumbnailUri null.
                if(photo!=null&&!"null".equals(photo))thumbnailUri= Uri.parse(photo);
                // Rows are filtered by this contact's id and the postal MIME type, so the
                // contact's phone, email and other data rows are skipped.
                Cursor cursor2 = context.getContentResolver()
                        .query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.StructuredPostal.STREET, ContactsContract.CommonDataKinds.StructuredPostal.CITY, ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                                        ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, ContactsContract.CommonDataKinds.StructuredPostal.REGION},
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=? AND " +
                                        ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE + "=?",
                                new String[]{String.valueOf(id),ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE}, null);
                if (cursor2!=null&&cursor2.moveToFirst()){
                    do{
                        String zip = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                        String city = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                        String street=cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                        String country = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                        String region = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                        DestinationAddress address=new DestinationAddress();
                        address.setStreet(street);
                        address.setZipCode(zip);
                        address.setCity(city);
                        address.setCountry(country);
                        address.setRegion(region);
                        ContactGeoModel model=new ContactGeoModel(thumbnailUri,name,address);
                        results.add(model);
                    }while(cursor2.moveToNext());
                }
                // Each inner cursor is closed before moving to the next contact.
                safeClose(cursor2);
            }while(query1.moveToNext());
        }
        safeClose(query1);
        // Every match is read before the cut; subList returns a view backed by results holding the
        // first five entries.
        if(results.size()>5) return results.subList(0,5);
        return results;
    }
    /**
     * Null is ignored and any exception from close is swallowed.
     */
    private static void safeClose(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
        }
    }

}
