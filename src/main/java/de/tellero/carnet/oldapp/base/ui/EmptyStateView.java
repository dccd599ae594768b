/*
 * Shows an icon and a text label for an empty screen. The class never assigns iconView or
 * textLabel, so both must be set before setText or setIconImage is called.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmptyStateView extends LinearLayout {

    ImageView iconView;
    TextView textLabel;

    public EmptyStateView(Context context) {
        super(context);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        textLabel.setText(text);
    }

    public void setIconImage(int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * Always returns false, so this layout never takes touches away from its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
