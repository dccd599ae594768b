package de.ixmevex.quartettappkit.fragment.lifecycle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The retained field values of one fragment instance, by field name.
 */
public class RetainingBundle {
    private final Map<String, Object> objects = new HashMap<>();

    public void putObject(String name, Object value) {
        objects.put(name, value);
    }

    public Object getObject(String name) {
        return objects.get(name);
    }

    public Set<String> getRetainedObjectNames() {
        return objects.keySet();
    }
}
