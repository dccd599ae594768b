/*
 * Loads build settings from two asset property files and answers string and boolean look-ups on
 * them. The package-visible context must be set before init() runs. Both files load into the same
 * Properties, so keys in the second file override those in the first.
 */
package de.tellero.carnet.app.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class Configuration {

	Context context;

	private Properties properties;

	public Configuration() {
		super();
		properties = new Properties();
	}

	/**
	 * If either asset is missing, the IOException ends loading silently and keeps whatever the
	 * first file supplied.
	 */
	void init() {
		InputStream inputStream;
		InputStreamReader inputStreamReader;
		try {
			inputStream = context.getAssets().open("config/build.properties");
			inputStreamReader = new InputStreamReader(inputStream, "UTF-8");

			properties = new Properties();

			try {
				properties.load(inputStreamReader);
			} finally {
				inputStreamReader.close();
			}
			inputStream = context.getAssets().open("config/build.user.properties");
			inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
			try {
				properties.load(inputStreamReader);
			} finally {
				inputStreamReader.close();
			}
		} catch(IOException ignored) {
		}
	}

	/**
	 * Only the exact string "true" counts, so "TRUE" or a missing key gives false.
	 */
	public boolean is(String key) {
		return "true".equals(properties.get(key));
	}

	public boolean isDefault(String key) {
		return isDefault(key, false);
	}

	public boolean isDefault(String key, boolean defaultValue) {
		Object result = properties.get(key);
		return result == null ? defaultValue : "true".equals(result);
	}

	public String get(String key) {
		return (String) properties.get(key);
	}
}
