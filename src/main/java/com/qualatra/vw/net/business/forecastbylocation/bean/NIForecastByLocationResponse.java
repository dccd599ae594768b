/*
 * Response bean holding the single current-weather record from a forecast-by-location reply; it
 * stays null until a currentWeather element is parsed.
 */
package com.qualatra.vw.net.business.forecastbylocation.bean;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseResponse;

public class NIForecastByLocationResponse extends NIXmlBaseResponse {

	private NICurrentWeather currentWeather;

	public NICurrentWeather getCurrentWeather() {
		return currentWeather;
	}

	public void setCurrentWeather(NICurrentWeather currentWeather) {
		this.currentWeather = currentWeather;
	}

}
