/*
 * Starts an ACTION_VIEW activity for a given URI when clicked, and logs instead of failing when no
 * app can handle it.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.app.utils.L;

/**
 * Opens a place's website in the browser.
 */
public class MoreWebsiteButton extends MoreButton {

    public MoreWebsiteButton(Context context) {
        super(context);
        initUI();
    }

    public MoreWebsiteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    private void initUI() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * A null address leaves the button without a listener.
     */
    public void initMoreWebsiteButton(final Uri website) {
        // Any listener set earlier stays in place in this case.
        if (website == null) {
            L.w("Trying to init WebsiteButton with a null reference");
            return;
        }
        // A later call with another URI replaces this listener, since a view keeps only one click
        // listener.
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, website);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    L.e("Did not find any Activity that can open the website %s", website);
                }
            }
        });
    }
}
