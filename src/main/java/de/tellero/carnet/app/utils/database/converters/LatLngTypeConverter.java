/*
 * Converts a map position to one text column as "latitude,longitude" and back, passing null
 * through in both directions.
 */
package de.tellero.carnet.app.utils.database.converters;

import com.google.android.m4b.maps.model.LatLng;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * Stores a map position in one text column as "latitude,longitude".
 */
public class LatLngTypeConverter extends TypeConverter<String, LatLng> {

    @Override
    public String getDBValue(LatLng model) {
        return model == null ? null : model.latitude + "," + model.longitude;
    }

    @Override
    public LatLng getModelValue(String data) {
        if (data == null) {
            return null;
        }
        String[] parts = data.split(",");
        // split drops trailing empty strings, so "52.5," yields one part and gives null. A part
        // that is not a number makes parseDouble throw NumberFormatException.
        if (parts.length != 2) {
            return null;
        }
        return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }
}
