package de.tellero.carnet.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view in the app's text font (assets/fonts). If the font can't be loaded the system font
 * stays.
 */
public class CustomFontTextView extends TextView {

    static final String FONT = "fonts/VWTextCarUI-Regular.ttf";

    public CustomFontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), FONT));
        } catch (RuntimeException e) {
            // keep the default typeface
        }
    }
}
