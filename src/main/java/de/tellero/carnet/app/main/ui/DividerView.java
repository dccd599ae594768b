/*
 * A plain View that, once init runs, paints its background with backgroundColor, which
 * DividerView_ fills from a color resource.
 */
package de.tellero.carnet.app.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DividerView extends View {
    int backgroundColor;

    public DividerView(Context context) {
        super(context);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void init() {
        this.setBackgroundColor(backgroundColor);
    }
}
