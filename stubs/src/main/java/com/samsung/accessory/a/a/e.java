// Stands in for an internal class of the Samsung Accessory SDK (com.samsung.accessory.a.a.e, never
// public on any registry): a pool of buffers holding at most a limit of bytes in all.
package com.samsung.accessory.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class e {
    final String name;
    private int limit;
    private int pooledBytes;
    private final List<a_2> free = new ArrayList<a_2>();

    public e(Context context, String name, int limit) {
        this.name = name;
        this.limit = limit;
    }

    synchronized void setLimit(int limit) {
        this.limit = limit;
        while (pooledBytes > limit && !free.isEmpty()) {
            pooledBytes -= free.remove(free.size() - 1).d();
        }
    }

    /** A free buffer of at least size bytes, or a new one. */
    synchronized a_2 obtain(int size) {
        for (int i = 0; i < free.size(); i++) {
            if (free.get(i).d() >= size) {
                a_2 buffer = free.remove(i);
                pooledBytes -= buffer.d();
                return buffer;
            }
        }
        return new a_2(size, this);
    }

    /** Kept for reuse while the pool stays within its limit. */
    synchronized void release(a_2 buffer) {
        if (pooledBytes + buffer.d() <= limit) {
            free.add(buffer);
            pooledBytes += buffer.d();
        }
    }
}
