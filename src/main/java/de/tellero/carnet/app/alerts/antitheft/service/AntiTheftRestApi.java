/*
 * Retrofit declaration of the anti-theft alarm history request for one vehicle, returning the XML
 * response as AntiTheftAlerts.
 */
package de.tellero.carnet.app.alerts.antitheft.service;

import de.tellero.carnet.app.alerts.antitheft.model.AntiTheftAlerts;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface AntiTheftRestApi {
	/**
	 * Accepts the history media type and two error media types in XML, all as UTF-8.
	 */
	@Headers({
			  "Accept: application/vnd.vwg.mbb.dwaPushHistory_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml" ,
			  "Accept-charset: UTF-8" })
	@GET("/bs/dwap/v1/{brand}/{country}/vehicles/{vin}/history")
	Call<AntiTheftAlerts> getAntiTheftAlerts(@Path("vin") String vin);
}
