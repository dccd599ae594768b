/*
 * Vertical list of rows that can remove the left inset of the divider under its last visible
 * MoreButton.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.oldapp.utils.L;

public class MoreButtonContainer extends LinearLayout {

    public MoreButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setDividerMarginLeftForLastMoreButton(){
        // Walks from the last child backwards, skipping hidden views and other view types, so only
        // the bottom-most visible MoreButton changes; if there is none, a warning is logged.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof MoreButton && child.getVisibility() == VISIBLE) {
                ((MoreButton) child).setMarginLeftOfDivider(0);
                return;
            }
        }
        L.w("No MoreButtons in MoreButtonContainer found.");
    }
}
