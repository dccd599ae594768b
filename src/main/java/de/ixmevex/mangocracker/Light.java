/*
 * Holds a light colour as floats from 0 to 1 plus a flux value.
 */
package de.ixmevex.mangocracker;

import android.graphics.Color;

public class Light {
    private float red;
    private float green;
    private float blue;

    private float flux;

    public Light(final float red, final float green, final float blue, final float flux) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.flux = flux;
    }

    /**
     * Takes a packed ARGB int and divides each channel by 255, so 0xFFFF8000 gives red 1.0, green
     * about 0.502 and blue 0. Alpha is ignored.
     */
    public Light(final int color, final float flux) {
        this.red = Color.red(color) / 255.0f;
        this.green = Color.green(color) / 255.0f;
        this.blue = Color.blue(color) / 255.0f;
        this.flux = flux;
    }
}
