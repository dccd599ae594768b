/*
 * Base for the button rows held by MoreButtonContainer: a LinearLayout that fades to half opacity
 * when disabled and can shift its bottom divider.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.tellero.carnet.app.main.ui.DividerView;

public abstract class MoreButton extends LinearLayout {

    public MoreButton(Context context) {
        super(context);
    }

    public MoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be assigned before setMarginLeftOfDivider runs; its layout params must be
     * LinearLayout.LayoutParams.
     */
    DividerView dividerBottom;
    public void setMarginLeftOfDivider(int margin) {
        LayoutParams dividerLayoutParams = (LayoutParams) dividerBottom.getLayoutParams();
        // Sets only the left margin; top, right and bottom become 0.
        dividerLayoutParams.setMargins(margin, 0, 0, 0);
        dividerBottom.setLayoutParams(dividerLayoutParams);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        if (isEnabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.5f);
        }
    }
}
