package com.qualatra.vw.net.business.forecastbylocation.bean;

/**
 * Holds a single current weather value as a String.
 */
public class NICurrentWeather {
	private String weather;

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}
}
