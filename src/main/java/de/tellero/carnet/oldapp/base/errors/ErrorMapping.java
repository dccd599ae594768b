/*
 * Maps error codes to a pair of integers. With like-comparison enabled, a code that has no exact
 * key falls back to a substring match. For example, a key "404" matches the code "E404X".
 */
package de.tellero.carnet.oldapp.base.errors;

import android.util.Pair;

import java.util.HashMap;

public class ErrorMapping extends HashMap<String, Pair<Integer, Integer>> {
    private boolean supportsLikeComparision;
    public ErrorMapping() {
    }
    public ErrorMapping(boolean supportsLikeComparision) {
        this.supportsLikeComparision = supportsLikeComparision;
    }
    @Override
    public Pair<Integer, Integer> get(Object currentErrorCode) {
        // A null code returns null before the map is consulted.
        if (currentErrorCode == null) {
            return null;
        }
        Pair<Integer, Integer> messageIds = super.get(currentErrorCode);
        if (messageIds == null && supportsLikeComparision) {
            return find(currentErrorCode.toString());
        }
        return messageIds;
    }

    // Returns the mapping of the first known code contained in the given code
    private Pair<Integer, Integer> find(String currentErrorCode) {
        // HashMap iteration order is unspecified, so when several keys are contained in the code,
        // which one wins is not fixed.
        for (String knownErrorCode : keySet()) {
            if (currentErrorCode.contains(knownErrorCode)) {
                return super.get(knownErrorCode);
            }
        }
        return null;
    }
}
