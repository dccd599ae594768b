/*
 * Loads four typefaces from the app's font assets and writes them over Typeface's static DEFAULT,
 * DEFAULT_BOLD, SANS_SERIF and MONOSPACE fields through reflection. Later code that reads those
 * fields then gets the app fonts. Any failure is caught as a single Exception and logged, so the
 * call never throws.
 */
package de.tellero.carnet.oldapp.main.helper;

import android.content.Context;
import android.graphics.Typeface;

import de.tellero.carnet.oldapp.utils.L;

import java.lang.reflect.Field;

/**
 * Helper to modify and initialize fonts
 */
public class FontHelper {

    private static final String DEFAULT_FONT = "fonts/VWTextCarUI-Regular.ttf";

    private static final String DEFAULT_FONT_BOLD = "fonts/VWTextCarUI-Bold.ttf";

    private static final String DEFAULT_FONT_LIGHT = "fonts/VWTextCarUI-Light.ttf";

    private static final String HEADLINE_FONT = "fonts/VWHeadCarUI-Regular.ttf";

    // no instance
    private FontHelper() {

    }

    /**
     * Replaces the default typefaces with the app fonts via reflection.
     */
    public static void setDefaultFonts(final Context context) {
        try {
            // All four assets are loaded before any field is written. A missing asset therefore
            // aborts before any Typeface field changes, while a failure during the reflective
            // writes leaves the fields set so far already replaced.
            Typeface defaultFont = Typeface.createFromAsset(context.getAssets(), DEFAULT_FONT);
            Typeface defaultFontBold = Typeface.createFromAsset(context.getAssets(), DEFAULT_FONT_BOLD);
            Typeface defaultFontLight = Typeface.createFromAsset(context.getAssets(), DEFAULT_FONT_LIGHT);
            Typeface defaultFontMonospace = Typeface.createFromAsset(context.getAssets(), HEADLINE_FONT);

            Field defaultFontField = Typeface.class.getDeclaredField("DEFAULT");
            // setAccessible(true) lifts the access check, and set with a null target writes the
            // static field.
            defaultFontField.setAccessible(true);
            defaultFontField.set(null, defaultFont);

            Field defaultFontBoldField = Typeface.class.getDeclaredField("DEFAULT_BOLD");
            defaultFontBoldField.setAccessible(true);
            defaultFontBoldField.set(null, defaultFontBold);

            Field sansSerifField = Typeface.class.getDeclaredField("SANS_SERIF");
            sansSerifField.setAccessible(true);
            // SANS_SERIF receives the light font, not the regular one.
            sansSerifField.set(null, defaultFontLight);

            Field monospaceField = Typeface.class.getDeclaredField("MONOSPACE");
            monospaceField.setAccessible(true);
            // MONOSPACE receives the headline font loaded above.
            monospaceField.set(null, defaultFontMonospace);

        } catch (Exception e) {
            L.e(e, "Could not set default fonts");
        }
    }

}
