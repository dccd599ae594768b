/*
 * Callback that receives an address split into street, postal code, city and country.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

public interface VehicleAddressListener {

    void onSuccess(String street, String postalCode, String city, String country);
}
