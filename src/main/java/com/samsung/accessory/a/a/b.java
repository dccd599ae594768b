/*
 * Fills in the abstract hooks of its superclass with thin forwarding methods: each hook calls
 * either a static method on d or a method on the a_2 buffer it is given. The only logic of its own
 * is in a(Context), which runs a one-time setup guarded by d.a().
 */
package com.samsung.accessory.a.a;

import android.content.Context;

class b extends com.samsung.android.sdk.accessory.c {

    // Static Initializer
    static {
        // Stores the single instance in the inherited static field a as soon as the class loads.
        a = new b();
    }

    // Protected Methods
    @Override
    protected final String a() {
        return d.b();
    }

    @Override
    protected final void a(int newBufferLimitSize) {
        d.c(newBufferLimitSize);
    }

    @Override
    protected final void a(Context context) {
        // Returns early when d.a() is true, so repeated calls do not set things up again.
        if (d.a())
            return;

        // 7340032 is 7 × 1048576; when d.a(context) is true the limit drops to 2621440, which is
        // 2.5 × 1048576.
        int defaultBufferLimitSize = 7340032;

        if (d.a(context))
            defaultBufferLimitSize = 2621440;

        d.a(new e(context, "SaBufferPool-SDK", defaultBufferLimitSize));
    }

    @Override
    protected final void a(a_2 buffer, int newdataLength) {
        buffer.a(newdataLength);
    }

    @Override
    protected final void a(a_2 buffer, byte[] data, int off, int length) throws c {
        buffer.a(data, off, length);
    }

    @Override
    protected final boolean a(a_2 buffer) {
        return buffer.f();
    }

    @Override
    protected final a_2 b(int size) {
        return d.a(size);
    }

    @Override
    protected final void b(a_2 buffer) {
        buffer.e();
    }

    @Override
    protected final a_2 c(int size) {
        return d.b(size);
    }

    @Override
    protected final byte[] c(a_2 buffer) {
        return buffer.a();
    }

    @Override
    protected final int d(a_2 buffer) {
        return buffer.c();
    }

    @Override
    protected final int e(a_2 buffer) {
        return buffer.d();
    }

    @Override
    protected final byte[] f(a_2 buffer) {
        return buffer.b();
    }
}
