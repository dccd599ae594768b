package de.tellero.carnet.app.tripstatistics.ui;

/**
 * A label of the graph's value axis: its text and where it is drawn.
 */
class AxisLabel {

    final String text;
    final float x;
    final float y;

    AxisLabel(String text, float x, float y) {
        this.text = text;
        this.x = x;
        this.y = y;
    }
}
