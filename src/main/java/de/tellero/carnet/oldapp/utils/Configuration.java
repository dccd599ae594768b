/*
 * Merges two property assets into one Properties object: config/build.properties, then
 * config/build.user.properties, so keys in the user file override the same keys from the first.
 * init runs once the context is injected, which Configuration_ does; if the first file is missing
 * or unreadable the second is never tried, and any failure keeps what was loaded before it.
 */
package de.tellero.carnet.oldapp.utils;

import android.content.Context;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.RootContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class Configuration {

    private Properties properties = new Properties();

    @RootContext
    Context context;

    @AfterInject
    void init() {

        InputStream inputStream;
        try {
            inputStream = context.getAssets().open("config/build.properties");
        } catch (IOException e) {
            // no such configuration, keep the empty properties
            return;
        }

        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            properties = new Properties();
            try {
                properties.load(inputStreamReader);
            } finally {
                inputStreamReader.close();
            }
        } catch (IOException e) {
            return;
        }

        try {
            inputStream = context.getAssets().open("config/build.user.properties");
        } catch (IOException e) {
            // no user configuration, we'll continue with just reading environment configuration
            return;
        }

        InputStreamReader userInputStreamReader = null;
        try {
            userInputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            try {
                properties.load(userInputStreamReader);
            } finally {
                userInputStreamReader.close();
            }
        } catch (IOException e) {
            return;
        }
    }

    /**
     * True only for the exact value "true"; "TRUE", "yes" or a missing key give false.
     */
    public boolean is(String property) {
        return "true".equals(properties.get(property));
    }

    public boolean isDefault(String property){
        return isDefault(property, false);
    }

    /**
     * A missing key yields opt, while a present key still needs the exact value "true"; for
     * example opt true with value "1" gives false.
     */
    public boolean isDefault(String property, boolean opt){
        Object prop = properties.get(property);

        if (prop == null) {
            return opt;
        }

        return "true".equals(prop);
    }

    /**
     * Null for a missing key; Properties.load stores only Strings, so the cast holds for loaded
     * values.
     */
    public String get(String property) {
        return (String) properties.get(property);
    }
}
