/*
 * Turns a preference key string into a new marker object that names which of four settings
 * changed. The four key fields must be filled before init() builds the lookup map. After that,
 * getPreferenceObjectForKey returns a new MapPresentation, Distance, Units or DeleteSearchHistory,
 * or null for a key that is not in the map.
 */
package de.tellero.carnet.oldapp.pref.event;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PreferenceChange {
    Context context;

    private static final int KEY_MAP_PRESENTATION = 1;
    private static final int KEY_DISTANCE = 2;
    private static final int KEY_UNITS = 3;
    private static final int KEY_SEARCH_HISTORY = 4;

    String mapPresentationKey;
    String distanceKey;
    String unitsKey;
    String searchHistoryKey;

    Map<String, Integer> prefMapping;

    /**
     * If two key fields hold the same string, the later put wins. A null key field becomes a null
     * map key, which HashMap accepts.
     */
    public void init() {
        prefMapping = new HashMap<String, Integer>();
        prefMapping.put(mapPresentationKey, KEY_MAP_PRESENTATION);
        prefMapping.put(unitsKey, KEY_UNITS);
        prefMapping.put(distanceKey, KEY_DISTANCE);
        prefMapping.put(searchHistoryKey, KEY_SEARCH_HISTORY);
    }

    /**
     * init() must have run first, or prefMapping is null. Each call returns a new instance, so
     * results are never shared between calls.
     */
    public Object getPreferenceObjectForKey(String key) {
        Object retObject = null;

        Integer preferenceKey = prefMapping.get(key);
        if(preferenceKey != null) {
            switch (preferenceKey) {
                case KEY_MAP_PRESENTATION:
                    retObject = new MapPresentation();
                    break;

                case KEY_DISTANCE:
                    retObject = new Distance();
                    break;

                case KEY_UNITS:
                    retObject = new Units();
                    break;

                case KEY_SEARCH_HISTORY:
                    retObject = new DeleteSearchHistory();
                    break;
            }
        }

        return retObject;
    }

    /**
     * These marker classes hold no fields, so only their type tells the four settings apart.
     */
    public static class MapPresentation {

    }

    public static class Distance {

    }

    public static class Units {

    }

    public static class DeleteSearchHistory {

    }
}
