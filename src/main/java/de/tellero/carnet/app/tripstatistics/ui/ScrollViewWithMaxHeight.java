package de.tellero.carnet.app.tripstatistics.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the legacy platform's scroll view that stops growing at a maximum height.
 */
public class ScrollViewWithMaxHeight extends de.tellero.carnet.oldapp.tripstatistics.ui.ScrollViewWithMaxHeight {

    public ScrollViewWithMaxHeight(Context context) {
        super(context);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
