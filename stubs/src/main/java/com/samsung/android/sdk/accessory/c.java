// Stands in for an internal class of the Samsung Accessory SDK (com.samsung.android.sdk.accessory.c,
// never public on any registry): the hooks through which the SDK reaches its buffer pool; the tree's
// com.samsung.accessory.a.a.b implements them and installs itself in a.
package com.samsung.android.sdk.accessory;

import android.content.Context;

import com.samsung.accessory.a.a.a_2;

public abstract class c {
    /** The installed hooks. */
    protected static c a;

    /** The pool's name. */
    protected abstract String a();

    /** Sets the pool's limit in bytes. */
    protected abstract void a(int newBufferLimitSize);

    /** Makes the pool, once. */
    protected abstract void a(Context context);

    /** Sets how many bytes of the buffer hold data. */
    protected abstract void a(a_2 buffer, int newDataLength);

    protected abstract void a(a_2 buffer, byte[] data, int off, int length) throws com.samsung.accessory.a.a.c;

    /** Whether the buffer came from the pool. */
    protected abstract boolean a(a_2 buffer);

    /** A buffer from the pool. */
    protected abstract a_2 b(int size);

    /** Gives the buffer back. */
    protected abstract void b(a_2 buffer);

    /** A buffer outside the pool. */
    protected abstract a_2 c(int size);

    protected abstract byte[] c(a_2 buffer);

    protected abstract int d(a_2 buffer);

    protected abstract int e(a_2 buffer);

    protected abstract byte[] f(a_2 buffer);
}
