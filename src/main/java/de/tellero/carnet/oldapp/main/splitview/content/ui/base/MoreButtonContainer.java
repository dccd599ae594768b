/*
 * Vertical container that sets the bottom divider of its last visible MoreButton flush with the
 * left edge.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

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

    public void setDividerMarginLeftForLastMoreButton() {
        // Scans children from the end, skipping views that are not MoreButtons and MoreButtons
        // that are INVISIBLE or GONE. Only the first match is changed and other buttons keep their
        // margins; with no match, only a warning is logged.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View currentChild = getChildAt(i);
            if (currentChild instanceof MoreButton && currentChild.getVisibility() == View.VISIBLE) {
                ((MoreButton) currentChild).setMarginLeftOfDivider(0);
                return;
            }
        }
        L.w("No MoreButtons in MoreButtonContainer found.");
    }

}
