/*
 * Vertical container that makes the bottom divider of its last visible MoreButton start at the
 * left edge.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.app.utils.L;

public class MoreButtonContainer extends LinearLayout {

    public MoreButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDividerMarginLeftForLastMoreButton() {
        // Scans from the end over direct children only and skips hidden ones. The last visible
        // MoreButton gets margin 0, earlier buttons keep theirs, and with none found it only logs.
        for(int i = getChildCount() - 1; i >= 0; i--) {
            View currentChild = getChildAt(i);
            if(currentChild instanceof MoreButton && currentChild.getVisibility() == VISIBLE) {
                MoreButton lastMoreButton = (MoreButton) getChildAt(i);
                lastMoreButton.setMarginLeftOfDivider(0);
                return;
            }
        }
        L.w("No MoreButtons in MoreButtonContainer found.");
    }
}
