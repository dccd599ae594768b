/*
 * Callback that receives a vehicle location split into country, province, city and address.
 */
package com.qualatra.vw.bo.carinfo;

public interface VehicleAddressListener {
	public void onSuccess(String country, String province,String city,String address);
}
