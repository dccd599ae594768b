package de.tellero.carnet.oldapp.tripstatistics.ui;

/**
 * One label of the graph's value axis: its text and where GraphView draws it.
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
