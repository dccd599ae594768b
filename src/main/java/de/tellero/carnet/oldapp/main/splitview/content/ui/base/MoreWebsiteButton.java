/*
 * Button that does nothing on click until initMoreWebsiteButton sets a listener; after that, each
 * click sends a view intent for the given URI.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.oldapp.utils.L;

/**
 * Opens the place's website in the browser.
 */
public class MoreWebsiteButton extends MoreButton {

    public MoreWebsiteButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Calling this again replaces the listener, so the most recent URI is the one opened.
     */
    public void initMoreWebsiteButton(final Uri website) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, website);
                // Needed to start an activity from a context that may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // When no app handles the URI, the exception is logged and the click has no
                    // effect.
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    L.w(e, "No browser for %s", website);
                }
            }
        });
    }
}
