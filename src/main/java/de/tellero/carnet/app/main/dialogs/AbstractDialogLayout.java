/*
 * Base LinearLayout for the dialogs, holding title and message definitions and applying them to
 * TextViews. A TextDefinition keeps either a string or a resource id, whichever was set last, and
 * setText fills or hides a view from it.
 */
package de.tellero.carnet.app.main.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.utils.L;

public abstract class AbstractDialogLayout extends LinearLayout {

    protected TextDefinition titleTextDefinition = new TextDefinition();
    protected TextDefinition messageTextDefinition = new TextDefinition();

    protected AbstractDialogLayout(Context context) {
        super(context);
    }

    /**
     * Null arguments only log a warning. A resource id wins if it was set last; otherwise a
     * non-null string is shown; with neither, the view is set GONE, so an untouched definition
     * collapses its view.
     */
    protected void setText(TextView textView, TextDefinition textDefinition) {
        if (textView == null || textDefinition == null) {
            L.w("arguments must not be null");
            return;
        }

        textView.setVisibility(View.VISIBLE);
        if (textDefinition.useResourceId) {
            textView.setText(textDefinition.resourceId);
        } else if (textDefinition.text != null) {
            textView.setText(textDefinition.text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * useResourceId records which setter ran last, so calling setText after setResourceId switches
     * back to the string.
     */
    public static class TextDefinition {
        private String text;
        private int resourceId;
        private boolean useResourceId;

        public void setText(String text) {
            this.text = text;
            this.useResourceId = false;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
            this.useResourceId = true;
        }
    }

}
