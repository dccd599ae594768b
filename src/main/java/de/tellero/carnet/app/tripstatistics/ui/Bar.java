/*
 * Carries one graph bar: its date, value, fade-out and pressed flags and paint, plus left, top,
 * right and bottom bounds, which stay 0 until set elsewhere because the constructor does not touch
 * them.
 */
package de.tellero.carnet.app.tripstatistics.ui;

import android.graphics.Paint;

// Internal object holding one bar of the graph
class Bar {
    long date;
    float value = 0.0f;
    boolean isFadeOut;
    boolean isPressed;
    Paint paint;
    float left;
    float top;
    float right;
    float bottom;

    Bar(long date, float value, boolean isFadeOut, boolean isPressed, Paint paint) {
        this.value = value;
        this.date = date;
        this.paint = paint;
        this.isFadeOut = isFadeOut;
        this.isPressed = isPressed;
    }
}
