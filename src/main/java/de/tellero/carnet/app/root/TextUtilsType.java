/*
 * The public method loads the typeface once and hands that same instance to a private overload,
 * which walks the view tree depth first.
 */
package de.tellero.carnet.app.root;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets one font from the assets on every TextView under a view.
 */
public class TextUtilsType {

    public static void replaceFont(View view, String fontPath) {
        // Loaded once and shared by every TextView below, instead of being read from the assets
        // for each view.
        replaceFont(view, Typeface.createFromAsset(view.getContext().getAssets(), fontPath));
    }

    private static void replaceFont(View view, Typeface typeface) {
        // Buttons and EditTexts are TextViews too and get the font. A TextView is not a ViewGroup,
        // so its branch never recurses.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                replaceFont(group.getChildAt(i), typeface);
            }
        }
    }
}
