/*
 * Contract for a key-value store of boolean flags, with lookup, presence check, removal and full
 * clearing.
 */
package de.tellero.carnet.oldapp.utils.cache;

public interface IMemoryCache {

    public void init();

    public void put(String key, boolean value);

    public boolean getBoolean(String key);

    public boolean contain(String key);

    public void remove(String key);

    public void clear();

}
