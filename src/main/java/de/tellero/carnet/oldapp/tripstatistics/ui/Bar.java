package de.tellero.carnet.oldapp.tripstatistics.ui;

import android.graphics.Paint;

/**
 * One bar of the graph. top, left, bottom and right start at 0 and are not set by the constructor.
 */
class Bar {

    float value = 0; // value of the bar
    Paint paint; // paint that draws the bar
    long date; // date of the bar
    float top, left, bottom, right; // pixel position of the bar
    boolean isPressed;
    boolean isFadeOut;

    Bar(long date, float value, boolean isFadeOut, boolean isPressed, Paint paint) {
        this.value = value;
        this.date = date;
        this.paint = paint;
        this.isFadeOut = isFadeOut;
        this.isPressed = isPressed;
    }
}
