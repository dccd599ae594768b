package com.brivebex.vzt.library.base;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins two lists by key: work calls onKeySame for every item of the first list and the item of
 * the second list with the same key (the last one when several share a key).
 */
public abstract class KeyListHelper<K, A extends KeyListHelper.KeyAble<K>, B extends KeyListHelper.KeyAble<K>> {

    /** An item that can be joined by its key. */
    public interface KeyAble<K> {
        K getKey();
    }

    protected abstract void onKeySame(A a, B b);

    public void work(List<A> first, List<B> second) {
        if (first == null || second == null) {
            return;
        }
        Map<K, B> byKey = new HashMap<>();
        for (B b : second) {
            if (b != null && b.getKey() != null) {
                byKey.put(b.getKey(), b);
            }
        }
        for (A a : first) {
            if (a == null) {
                continue;
            }
            B b = byKey.get(a.getKey());
            if (b != null) {
                onKeySame(a, b);
            }
        }
    }
}
