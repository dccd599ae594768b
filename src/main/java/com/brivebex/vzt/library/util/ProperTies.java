package com.brivebex.vzt.library.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the library settings from the asset config/vzt.properties (charge-point operator ids and
 * the like). A missing file gives empty properties.
 */
public class ProperTies {
    public static final String FILE = "config/vzt.properties";

    private ProperTies() {
    }

    public static Properties getProperties(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(FILE)) {
            properties.load(in);
        } catch (IOException e) {
            Log.w("ProperTies", "no " + FILE);
        }
        return properties;
    }
}
