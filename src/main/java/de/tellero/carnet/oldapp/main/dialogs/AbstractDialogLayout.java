/*
 * Base layout for the dialogs: it keeps a title and a message description and renders each into a
 * TextView through setText. Subclasses fill the two TextDefinition fields from their builders and
 * call setText when the dialog is shown.
 */
package de.tellero.carnet.oldapp.main.dialogs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.utils.L;

public abstract class AbstractDialogLayout extends LinearLayout {
    protected TextDefinition titleTextDefinition = new TextDefinition();
    protected TextDefinition messageTextDefinition = new TextDefinition();

    protected AbstractDialogLayout(Context context) {
        super(context);
    }

    protected void setText(TextView textView, TextDefinition textDefinition) {
        if (textView == null || textDefinition == null) {
            L.w("arguments must not be null");
            return;
        }

        textView.setVisibility(VISIBLE);

        // A resource id wins when it was set last. With neither source set, as in a fresh
        // TextDefinition, the view is hidden with GONE.
        if (textDefinition.useResourceId) {
            textView.setText(textDefinition.resourceId);
        } else if (textDefinition.text != null) {
            textView.setText(textDefinition.text);
        } else {
            textView.setVisibility(GONE);
        }
    }

    /**
     * The most recent setter decides which source is used, because each setter flips
     * useResourceId.
     */
    static public class TextDefinition {
        private boolean useResourceId;
        private String text;
        private int resourceId;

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
