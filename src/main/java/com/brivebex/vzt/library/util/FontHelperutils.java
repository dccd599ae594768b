/*
 * Loads four typefaces from the app's assets and uses reflection to write them into the static
 * Typeface fields DEFAULT, DEFAULT_BOLD, SANS_SERIF and MONOSPACE. Text drawn with those constants
 * afterwards uses the bundled fonts. Call it once, early, before views read the constants, because
 * objects that already hold the old typeface keep it.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

import org.xutils.common.util.LogUtil;

public class FontHelperutils {

    /**
     * Paths are relative to the assets folder. If any file is missing, createFromAsset throws and
     * none of the fields gets replaced.
     */
    private static final String DEFAULT_FONT = "fonts/VWTextCarUI-Regular.ttf";
    private static final String DEFAULT_FONT_BOLD = "fonts/VWTextCarUI-Bold.ttf";
    private static final String DEFAULT_FONT_LIGHT = "fonts/VWTextCarUI-Light.ttf";
    private static final String HEADLINE_FONT = "fonts/VWHeadCarUI-Regular.ttf";


    private FontHelperutils() {
    }

    public static void setDefaultFonts(Context context) {
        try {
            Typeface defaultFont = Typeface.createFromAsset(context.getAssets(), DEFAULT_FONT);
            Typeface defaultFontBold = Typeface.createFromAsset(context.getAssets(), DEFAULT_FONT_BOLD);
            Typeface defaultFontLight = Typeface.createFromAsset(context.getAssets(), DEFAULT_FONT_LIGHT);
            Typeface headlineFont = Typeface.createFromAsset(context.getAssets(), HEADLINE_FONT);

            // Each field is made accessible before being set, because these static fields cannot
            // normally be assigned from outside Typeface.
            Field defaultFontField = Typeface.class.getDeclaredField("DEFAULT");
            defaultFontField.setAccessible(true);
            defaultFontField.set(null, defaultFont);

            Field defaultFontBoldField = Typeface.class.getDeclaredField("DEFAULT_BOLD");
            defaultFontBoldField.setAccessible(true);
            defaultFontBoldField.set(null, defaultFontBold);

            Field defaultFontLightField = Typeface.class.getDeclaredField("SANS_SERIF");
            defaultFontLightField.setAccessible(true);
            defaultFontLightField.set(null, defaultFontLight);

            Field headlineFontField = Typeface.class.getDeclaredField("MONOSPACE");
            headlineFontField.setAccessible(true);
            headlineFontField.set(null, headlineFont);
        } catch (Exception exception) {
            LogUtil.e("Could not set default fonts");
        }
    }
}
