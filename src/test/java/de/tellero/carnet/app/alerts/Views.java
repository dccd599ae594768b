package de.tellero.carnet.app.alerts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds a shown view in a tree by its type and (for text views) its text. */
final class Views {
    private Views() {
    }

    static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
