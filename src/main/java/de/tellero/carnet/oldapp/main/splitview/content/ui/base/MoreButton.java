/*
 * Abstract row button whose bottom divider can be indented from the left and which dims itself to
 * half opacity while disabled.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.tellero.carnet.oldapp.main.ui.DividerView;

public abstract class MoreButton extends LinearLayout {


    DividerView dividerBottom;


    public MoreButton(Context context) {
        super(context);
    }

    public MoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarginLeftOfDivider(int marginLeft) {
        // dividerBottom must be set and sit in a LinearLayout; all four margins are replaced, so
        // any top, right or bottom margin becomes 0.
        LayoutParams layoutParams =  ((LayoutParams) dividerBottom.getLayoutParams());
        layoutParams.setMargins(marginLeft, 0, 0, 0);
        dividerBottom.setLayoutParams(layoutParams);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the look changes here: alpha 1.0 when enabled and 0.5 when disabled.
        if (enabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.5f);
        }
    }
}
