// Stands in for an internal class of the Samsung Accessory SDK (com.samsung.accessory.a.a's buffer,
// never public on any registry): a byte buffer of fixed capacity, from a pool or not.
package com.samsung.accessory.a.a;

public class a_2 {
    private final byte[] data;
    private final e pool;
    private int length;

    a_2(int capacity, e pool) {
        this.data = new byte[capacity];
        this.pool = pool;
    }

    /** Sets how many bytes hold data. */
    public void a(int newDataLength) {
        if (newDataLength < 0 || newDataLength > data.length) {
            throw new IllegalArgumentException("length " + newDataLength + " outside 0.." + data.length);
        }
        length = newDataLength;
    }

    /** Puts the bytes at the start of the buffer. */
    public void a(byte[] src, int off, int len) throws c {
        if (len > data.length) {
            throw new c("data of " + len + " bytes exceeds buffer of " + data.length);
        }
        System.arraycopy(src, off, data, 0, len);
        length = len;
    }

    public boolean f() {
        return pool != null;
    }

    /** Back to its pool (if it has one). */
    public void e() {
        length = 0;
        if (pool != null) {
            pool.release(this);
        }
    }

    public byte[] a() {
        return data;
    }

    public int c() {
        return length;
    }

    public int d() {
        return data.length;
    }

    /** A copy of the data bytes. */
    public byte[] b() {
        byte[] copy = new byte[length];
        System.arraycopy(data, 0, copy, 0, length);
        return copy;
    }
}
