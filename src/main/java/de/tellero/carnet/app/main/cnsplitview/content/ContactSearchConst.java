/*
 * Holds one process-wide contact selection and flag, shared by all callers through a lazily
 * created instance; ContactContent.bind reads the selection and resets the flag.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.contacts.ContactGeoModel;

public class ContactSearchConst {
    private static ContactSearchConst contactSearchConst;
    private boolean isContact=false;
    private ContactGeoModel geoModelSelected;
    private ContactSearchConst(){

    }

    /**
     * Creates the instance on the first call; later calls return that same one.
     */
    public static ContactSearchConst getInstence(){
        if (contactSearchConst==null){
            contactSearchConst=new ContactSearchConst();
        }
        return contactSearchConst;
    }

    /**
     * Returns the stored ContactGeoModel typed as GeoModel; null until setGeoModelSelected is
     * called.
     */
    public  GeoModel getGeoModelSelected() {
        return geoModelSelected;
    }

    public  void setGeoModelSelected(ContactGeoModel geoModelSelected) {
        this.geoModelSelected = geoModelSelected;
        
    }

    public boolean isContact() {
        return isContact;
    }

    public void setContact(boolean contact) {
        isContact = contact;
    }
}
