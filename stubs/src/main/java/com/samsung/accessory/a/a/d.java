// Stands in for an internal class of the Samsung Accessory SDK (com.samsung.accessory.a.a.d, never
// public on any registry): the one buffer pool of the process.
package com.samsung.accessory.a.a;

import android.app.ActivityManager;
import android.content.Context;

public final class d {
    private static e pool;

    private d() {
    }

    /** Whether the pool is made. */
    public static synchronized boolean a() {
        return pool != null;
    }

    /** Whether the device has little memory. */
    public static boolean a(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    public static synchronized void a(e newPool) {
        pool = newPool;
    }

    public static synchronized String b() {
        return pool == null ? null : pool.name;
    }

    public static synchronized void c(int limit) {
        if (pool != null) {
            pool.setLimit(limit);
        }
    }

    /** A buffer from the pool (a plain one before the pool is made). */
    public static synchronized a_2 a(int size) {
        return pool == null ? new a_2(size, null) : pool.obtain(size);
    }

    /** A buffer outside the pool. */
    public static a_2 b(int size) {
        return new a_2(size, null);
    }
}
