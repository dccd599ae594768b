package de.tellero.carnet.app.base.errors;

import android.util.Pair;

import java.util.HashMap;

/**
 * Hashmap as Error mapping with default error message ids. <br>
 * Special mechanism: We can map a like comparison. So a error code 21232.90 can
 * be found, if we have a key 21232.9 or 21 or any other identifier.
 */
public class ErrorMapping extends HashMap<String, Pair<Integer, Integer>> {

    private boolean supportsLikeComparision;

    public ErrorMapping() {
    }

    public ErrorMapping(boolean supportsLikeComparision) {
        this.supportsLikeComparision = supportsLikeComparision;
    }

    /**
     * A null code returns null without a lookup. If the exact key is missing and like comparison
     * is on, the code's toString() is matched by substring.
     */
    @Override
    public Pair<Integer, Integer> get(Object currentErrorCode) {
        if (currentErrorCode == null) {
            return null;
        }
        // Direct comparison
        Pair<Integer, Integer> messageIds = super.get(currentErrorCode);
        if ((messageIds == null) && (supportsLikeComparision)) {
            return find(currentErrorCode.toString());
        }
        return messageIds;
    }

    /**
     * Any key contained anywhere in the code matches, e.g. key "232" matches "21232.90". When
     * several keys match, HashMap iteration order decides which one wins.
     */
    private Pair<Integer, Integer> find(String currentErrorCode) {
        // Substring search over the known error codes
        for (String knownErrorCode : keySet()) {
            if (currentErrorCode.contains(knownErrorCode)) {
                return super.get(knownErrorCode);
            }
        }
        return null;
    }

}
