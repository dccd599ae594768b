// Stands in for an internal class of the Samsung Accessory SDK (com.samsung.accessory.a.a.c, never
// public on any registry): data does not fit a buffer.
package com.samsung.accessory.a.a;

public class c extends Exception {
    public c(String message) {
        super(message);
    }
}
