/*
 * Translates a preference key string into a new marker object whose class names the setting that
 * changed, or null when the key is unknown. The four key strings must be assigned before init
 * builds the lookup map. getPreferenceObjectForKey must not run before init, since prefMapping is
 * null until then.
 */
package de.tellero.carnet.app.pref.event;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PreferenceChange {

    private static final int KEY_MAP_PRESENTATION = 1;
    private static final int KEY_DISTANCE = 2;
    private static final int KEY_UNITS = 3;
    private static final int KEY_SEARCH_HISTORY = 4;

    Context context;

    Map<String, Integer> prefMapping;

    String mapPresentationKey;

    String distanceKey;

    String unitsKey;

    String searchHistoryKey;


    /**
     * If the keys are still null here, all four puts land on the single null key and only
     * KEY_SEARCH_HISTORY remains; equal key strings likewise keep only the last put.
     */
    public void init() {
        prefMapping = new HashMap<>();
        prefMapping.put(mapPresentationKey, KEY_MAP_PRESENTATION);
        prefMapping.put(unitsKey, KEY_UNITS);
        prefMapping.put(distanceKey, KEY_DISTANCE);
        prefMapping.put(searchHistoryKey, KEY_SEARCH_HISTORY);
    }

    public Object getPreferenceObjectForKey(String key) {
        Integer k = prefMapping.get(key);

        if (k == null)
            return null;

        // Example: the units key maps to 3, so a new Units instance is returned; each call creates
        // a fresh object.
        if(k.intValue() == KEY_MAP_PRESENTATION)
            return new MapPresentation();
        else if(k.intValue() == KEY_DISTANCE)
            return new Distance();
        else if(k.intValue() == KEY_UNITS)
            return new Units();
        else if(k.intValue() == KEY_SEARCH_HISTORY)
            return new DeleteSearchHistory();

        return null;
    }

    public static class MapPresentation {
    }

    public static class Distance {
    }

    public static class Units {
    }

    public static class DeleteSearchHistory {
    }
}
