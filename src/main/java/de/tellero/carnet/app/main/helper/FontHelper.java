/*
 * Replaces four of the platform's static Typeface defaults with fonts loaded from the app's
 * assets, writing the static fields through reflection. Typefaces read from these fields after the
 * call get the asset fonts; ones fetched earlier keep the old objects.
 */
package de.tellero.carnet.app.main.helper;

import android.content.Context;
import android.graphics.Typeface;

import de.tellero.carnet.app.utils.L;

import java.lang.reflect.Field;

public class FontHelper {

    private static final String DEFAULT_FONT = "fonts/VWTextCarUI-Regular.ttf";
    private static final String DEFAULT_FONT_BOLD = "fonts/VWTextCarUI-Bold.ttf";
    private static final String DEFAULT_FONT_LIGHT = "fonts/VWTextCarUI-Light.ttf";

    private static final String HEADLINE_FONT = "fonts/VWHeadCarUI-Regular.ttf";

    private FontHelper() {
    }

    public static void setDefaultFonts(Context context) {
        try {
            final Typeface normal = Typeface.createFromAsset(context.getAssets(), DEFAULT_FONT);
            final Typeface bold = Typeface.createFromAsset(context.getAssets(), DEFAULT_FONT_BOLD);
            final Typeface italic = Typeface.createFromAsset(context.getAssets(), DEFAULT_FONT_LIGHT);
            // The light font is written into SANS_SERIF and the headline font into MONOSPACE,
            // whatever the local names suggest.
            final Typeface boldItalic = Typeface.createFromAsset(context.getAssets(), HEADLINE_FONT);

            Field defaultField = Typeface.class.getDeclaredField("DEFAULT");
            defaultField.setAccessible(true);
            defaultField.set(null, normal);

            defaultField = Typeface.class.getDeclaredField("DEFAULT_BOLD");
            defaultField.setAccessible(true);
            defaultField.set(null, bold);

            defaultField = Typeface.class.getDeclaredField("SANS_SERIF");
            defaultField.setAccessible(true);
            defaultField.set(null, italic);

            defaultField = Typeface.class.getDeclaredField("MONOSPACE");
            defaultField.setAccessible(true);
            defaultField.set(null, boldItalic);
        } catch (Exception e) {
            L.e(e, "Could not set default fonts");
        }
    }
}
