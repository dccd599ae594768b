/*
 * Keeps RetainingBundle objects in one shared map keyed by string id: putBundles stores or
 * replaces a bundle, and popBundle returns it once and then removes it.
 */
package de.ixmevex.quartettappkit.fragment.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class RetainingInstanceHolder {
    private final Map<String, RetainingBundle> bundles = new HashMap<>();

    RetainingInstanceHolder() {

    }

    public static RetainingInstanceHolder getInstance() {
        return Holder.instance;
    }

    /**
     * Returns null for an unknown id, and also for a second pop of the same id.
     */
    public RetainingBundle popBundle(String id){
        if(bundles.containsKey(id)){
            return bundles.remove(id);
        }
        return null;
    }

    public void putBundles(String id, RetainingBundle bundle){
        bundles.put(id,bundle);
    }

    private static class Holder {
        static final RetainingInstanceHolder instance = new RetainingInstanceHolder();
    }
}
