/*
 * Keeps a process-wide, synchronized map from URL to a softly held Drawable, so the garbage
 * collector may free images under memory pressure. A freed entry reads as missing and may be
 * replaced. It stays in the map until it is deleted or the cache is cleared.
 */
package com.qualatra.common.data;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {
	
    private static Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
 
    /**
     * Returns null both for an unknown URL and for one whose drawable has already been collected.
     */
    public static synchronized Drawable getDrawable(String Url) {
        if (imageCache.containsKey(Url)) {
            SoftReference<Drawable> softReference = imageCache.get(Url);
            if (softReference.get() != null)
                return softReference.get();
        }
        return null;
    }
 
    public static synchronized void putDrawable(String Url, Drawable p_drawable) {
        // The first put wins; later puts for that URL are ignored until its drawable is
        // cleared.
        if (!(imageCache.containsKey(Url)) || imageCache.get(Url).get() == null) {
            imageCache.put(Url, new SoftReference<Drawable>(p_drawable));
        }
    }
 
    /**
     * Removing only the map entry lets the drawable itself be collected once nothing else holds
     * it.
     */
    public static synchronized void delDrawable(String Url) {
        if (imageCache.containsKey(Url)) {
            imageCache.remove(Url);
        }
    }
 
    public static synchronized void clear() {
        imageCache.clear(); // 清空imageCache，等待垃圾回收器的调度
    }

}
